// Stand-in for the Umeng analytics SDK (a cloud service, not served by any registry): does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void setAutoLocation(boolean auto) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
