// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Speech synthesis is a cloud service that this host does not have: playText plays nothing and
// ends with an error; the player stays idle.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.record.PcmPlayer;

public class SynthesizerPlayer {
	private String voiceName;
	private int volume = 50;

	public static SynthesizerPlayer createSynthesizerPlayer(Context context, String params) {
		return new SynthesizerPlayer();
	}

	public void setVoiceName(String name) {
		voiceName = name;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public PcmPlayer.PLAY_STATE getState() {
		return PcmPlayer.PLAY_STATE.INIT;
	}

	public void playText(String text, String params, final SpeechListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onEnd(new SpeechError(SpeechError.SERVER_FAILURE, 20003));
				}
			});
		}
	}

	public void cancel() {
	}

	public void Destory() {
	}
}
