// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Microphone capture: this host records nothing, so starting fails with a recording error.
package com.iflytek.record;

import com.iflytek.speech.SpeechError;

public class PcmRecorder {
	public interface Listener {
		void onRecordData(byte[] buffer, int offset, int length);
	}

	public PcmRecorder(int sampleRate, int intervalMs) {
	}

	public void startRecording(Listener listener) throws SpeechError {
		throw new SpeechError(SpeechError.RECORD_FAILURE, 20006);
	}

	public void stopRecording() {
	}
}
