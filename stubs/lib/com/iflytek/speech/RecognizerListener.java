// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
package com.iflytek.speech;

import java.util.ArrayList;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onEndOfSpeech();

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	void onCancel();

	void onEnd(SpeechError error);
}
