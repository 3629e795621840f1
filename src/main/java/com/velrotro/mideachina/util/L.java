package com.velrotro.mideachina.util;

import android.util.Log;

/**
 * Thin wrapper around android.util.Log; every message goes out under one fixed tag, prefixed by
 * the caller's class name.
 */
public class L {

	/**
	 * The standard method of printing error messages.
	 * 
	 * @param obj
	 *            This method gets from where the method is called.
	 * @param msg
	 *            The error message that will be printed.
	 */
	public static void e(Object obj, String msg) {
		final String tag = "MideaChina";
		String bigText = createLogContent(obj, msg);
		Log.e(tag, bigText);
	}

	/**
	 * The standard method of printing info messages.
	 * 
	 * @param msg
	 *            The info message that will be printed.
	 */
	public static void i(String msg) {
		final String tag = "MideaChina";
		Log.i(tag, msg);
	}

	private static String getSrcAddress(Object obj) {
		// The caller passes itself so the log line shows its class; a null obj throws
		// NullPointerException.
		String srcAddress = obj.getClass().getName();
		return srcAddress;
	}

	/**
	 * The standard method of printing info messages.
	 * 
	 * @param obj
	 *            This method gets from where the method is called.
	 * @param msg
	 *            The info message that will be printed.
	 */
	public static void i(Object obj, String msg) {
		final String tag = "MideaChina";
		String bigText = createLogContent(obj, msg);
		Log.i(tag, bigText);
	}

	private static String createLogContent(Object obj, String msg) {
		String srcAddress = getSrcAddress(obj);
		StringBuffer bigText = new StringBuffer();
		// Output format is "full.class.Name : message".
		bigText.append(srcAddress).append(" : ").append(msg);
		return bigText.toString();
	}

	/**
	 * The standard method of printing debug messages.
	 * 
	 * @param obj
	 *            This method gets from where the method is called.
	 * @param msg
	 *            The debug message that will be printed.
	 */
	public static void d(Object obj, String msg) {
		final String tag = "MideaChina";
		String bigText = createLogContent(obj, msg);
		Log.d(tag, bigText);
	}

}
