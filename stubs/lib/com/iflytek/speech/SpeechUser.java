// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// The login server is a cloud service that this host does not have: login ends with an error.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechUser {
	private static final SpeechUser USER = new SpeechUser();

	public static SpeechUser getUser() {
		return USER;
	}

	public void login(Context context, String user, String password, String params, final SpeechListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onEnd(new SpeechError(SpeechError.SERVER_FAILURE, 20003));
				}
			});
		}
	}
}
