/*
 * Forwards messages to the Android log at the matching level, but only while debug is true.
 */
package com.velrotro.xbox.util;

import android.util.Log;

public class LogUtil {

	/**
	 * Being a compile-time false constant, it lets the compiler drop every Log call, so all five
	 * methods do nothing.
	 */
	private final static boolean debug = false;

	public static void e(final String tag, final String log) {
		if (debug)
			Log.e(tag, log);
	}

	public static void d(final String tag, final String log) {
		if (debug)
			Log.d(tag, log);
	}

	public static void i(final String tag, final String log) {
		if (debug)
			Log.i(tag, log);
	}

	public static void v(final String tag, final String log) {
		if (debug)
			Log.v(tag, log);
	}

	public static void w(final String tag, final String log) {
		if (debug)
			Log.w(tag, log);
	}
}
