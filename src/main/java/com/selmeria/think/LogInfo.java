/*
 * Gates Android logging behind two static flags that any code can flip at run time: debug lines
 * need isDebug, error lines, with or without a throwable, need isError, and both start on.
 */
package com.selmeria.think;

import android.util.Log;

/**
 * SDK log switch: debug and error lines go to the Android log while the flags are on.
 */
public class LogInfo {
	public static boolean isDebug = true;
	public static boolean isError = true;

	public static void debug(String tag, String msg) {
		if (isDebug)
			Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		if (isError)
			Log.e(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (isError)
			Log.e(tag, msg, tr);
	}
}
