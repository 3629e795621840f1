/*
 * Mutable static state shared across the app: a mode switch, the service base address, temperature
 * limits, lookup tables, a model list and two flags noting that a screen was reached after
 * changing the password or user name. Nothing here guards access, so every reader sees whatever
 * value was last assigned.
 */
package com.velrotro.mideachina;

import com.velrotro.mideachina.bean.MAirCheckItem;

import java.util.HashMap;

/**
 * App-wide settings and tables. The temperature limits are switched between Celsius and
 * Fahrenheit at run time; the tables are filled by MApplication.
 */
public class AContent {

	/**
	 * true uses AirSDKDebug (canned replies) instead of the real SDK.
	 */
	public static boolean Test_Mode = false;

	/**
	 * Base address of the cloud service, e.g. "http://127.0.0.1:8080". A setting: the Java system
	 * property SERVER_ADDRESS, read when this class loads.
	 */
	public static String SERVER_ADDRESS = System.getProperty("SERVER_ADDRESS", "YOUR_SERVER_ADDRESS");

	/**
	 * The starting values are the Celsius limits 17 and 30; nothing in this class changes them, so
	 * they hold until other code reassigns them.
	 */
	public static int MinTemperature = 17;
	public static int MaxTemperature = 30;
	/**
	 * Smallest distance between the two set points of a temperature range.
	 */
	public static int TemperatureGap = 4;

	/**
	 * Set point Celsius -> Fahrenheit ("17.0" -> "62") and back ("62.0" -> "17.0").
	 */
	public static HashMap<String, String> degree;
	public static HashMap<String, String> degree2;
	/**
	 * Sleep curve Celsius -> Fahrenheit ("16" -> "60") and back.
	 */
	public static HashMap<String, String> shushui_degree_S_H;
	public static HashMap<String, String> shushui_degree_H_S;

	/**
	 * Error text by error code; it stays null until filled, so a lookup made earlier throws
	 * NullPointerException.
	 */
	public static HashMap<Integer, String> errorMap;
	/**
	 * Self-check items by upper-case key, with the ranges they are judged against.
	 */
	public static HashMap<String, MAirCheckItem> testNameMap;

	/**
	 * Upper-case fragments of the models (Build.MODEL) of phones that have an infrared emitter.
	 */
	public static String[] hongWaiShouJiList = { "GT-I9500", "GT-I9502", "GT-I9505",
			"GT-I9508", "SM-G900", "SM-N900", "SM-N910", "HTC ONE", "HTC 802", "MI 4",
			"MI NOTE", "HM NOTE" };

	/**
	 * Both flags start false and, being static, keep their value until reset or until the process
	 * ends.
	 */
	public static boolean IS_FROM_UPDATE_PWD = false;
	public static boolean IS_FROM_UPDATE_USERNAME = false;
}
