// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Fails when the phone has no connected network.
package com.iflytek.msc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.iflytek.speech.SpeechError;

public class ConnectionChecker {
	public static void check(Context context) throws SpeechError {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new SpeechError(SpeechError.NETWORK_FAILURE, 20001);
		}
	}
}
