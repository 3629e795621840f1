// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Each startListening runs a RecognizerSession (com.iflytek.msc.recognize) and hands its callbacks
// to the listener on the main thread. With no cloud recogniser on this host a session ends in
// onEnd(error).
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.msc.recognize.RecognizerSession;
import com.iflytek.msc.util.MscConfig;

import java.util.ArrayList;

public class SpeechRecognizer {
	private static SpeechRecognizer recognizer;

	private final Context context;
	private final String initParam;
	private RecognizerSession session;

	private SpeechRecognizer(Context context, String initParam) {
		this.context = context;
		this.initParam = initParam;
	}

	public static SpeechRecognizer createRecognizer(Context context, String initParam) {
		MscConfig.setParams(initParam);
		recognizer = new SpeechRecognizer(context.getApplicationContext(), initParam);
		return recognizer;
	}

	public static SpeechRecognizer getRecognizer() {
		return recognizer;
	}

	public String getInitParam() {
		return initParam;
	}

	public void startListening(RecognizerListener listener, String grammarType, String params, String grammarId) {
		cancel();
		session = new RecognizerSession(context);
		session.startListening(grammarType, params, grammarId, new MainThread(listener));
	}

	public void stopListening() {
		if (session != null) {
			session.stopRecognize();
		}
	}

	public void cancel() {
		if (session != null) {
			session.cancel();
		}
	}

	public void Destory() {
		cancel();
		session = null;
		if (recognizer == this) {
			recognizer = null;
		}
	}

	private static class MainThread implements RecognizerListener {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final RecognizerListener l;

		MainThread(RecognizerListener l) {
			this.l = l;
		}

		public void onBeginOfSpeech() {
			handler.post(new Runnable() { public void run() { l.onBeginOfSpeech(); } });
		}

		public void onVolumeChanged(final int volume) {
			handler.post(new Runnable() { public void run() { l.onVolumeChanged(volume); } });
		}

		public void onEndOfSpeech() {
			handler.post(new Runnable() { public void run() { l.onEndOfSpeech(); } });
		}

		public void onResults(final ArrayList<RecognizerResult> results, final boolean isLast) {
			handler.post(new Runnable() { public void run() { l.onResults(results, isLast); } });
		}

		public void onCancel() {
			handler.post(new Runnable() { public void run() { l.onCancel(); } });
		}

		public void onEnd(final SpeechError error) {
			handler.post(new Runnable() { public void run() { l.onEnd(error); } });
		}
	}
}
