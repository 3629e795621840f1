// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// The link to the cloud recogniser, which this host does not have: init() fails with "connect to
// server failed", so no session ever gets audio or results; the end-of-session reads give 0/"".
package com.iflytek.msc.recognize;

import android.content.Context;

import com.iflytek.param.Params;
import com.iflytek.speech.SpeechError;

public class ResultBuffer {
	public enum ResultState {
		hasResult, resultOver, noResult
	}

	public static void init(Context context, String initParams) throws SpeechError {
		throw new SpeechError(SpeechError.SERVER_FAILURE, 20003);
	}

	public void beginSession(Context context, String scene, Params params, String grammar, boolean sms)
			throws SpeechError {
		throw new SpeechError(SpeechError.SERVER_FAILURE, 20003);
	}

	public void writeAudio(byte[] audio, int length) throws SpeechError {
		throw new SpeechError(SpeechError.SERVER_FAILURE, 20003);
	}

	public void endAudio() throws SpeechError {
		throw new SpeechError(SpeechError.SERVER_FAILURE, 20003);
	}

	public boolean hasNewResult() {
		return false;
	}

	public ResultState getResultState() {
		return ResultState.noResult;
	}

	public byte[] getResult() {
		return null;
	}

	/** 0 none, 1 speech began, 3 speech ended. */
	public int getAudioStatus() {
		return 0;
	}

	public int getVolume() {
		return 0;
	}

	public int getIntValue(String key) {
		return 0;
	}

	public String getStringValue(String key) {
		return "";
	}

	public void endSession(String reason) {
	}
}
