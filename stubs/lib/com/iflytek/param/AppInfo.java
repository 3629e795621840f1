// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// The app id comes from the recogniser's init parameters.
package com.iflytek.param;

import android.content.Context;

import com.iflytek.msc.util.MscConfig;

public class AppInfo {
	public static String getAppId() {
		return MscConfig.getParams(null).getString("appid", "");
	}

	public static String getMd5() {
		return "";
	}

	/** No WAP proxy on this host. */
	public static String getWapProxy(Context context) {
		return "none";
	}
}
