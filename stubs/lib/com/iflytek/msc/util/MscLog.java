// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
package com.iflytek.msc.util;

import android.util.Log;

public class MscLog {
	public static void log(String message) {
		Log.d("MSC", message);
	}
}
