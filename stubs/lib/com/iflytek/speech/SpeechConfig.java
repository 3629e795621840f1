// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
package com.iflytek.speech;

public class SpeechConfig {
	public static int getSampleRate() {
		return 16000;
	}

	/** Recorder buffer length in ms. */
	public static int getTimeInterval() {
		return 40;
	}
}
