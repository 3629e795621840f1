/*
 * Converts between date text and Date values, moves times between the device zone and UTC, and
 * formats times and temperatures for display. Every formatter is built per call with
 * Locale.ENGLISH, so no instance is shared between threads, and digits and AM/PM markers come out
 * the same on any device locale. Parsing goes through parse, which turns any failure into null,
 * and the public readers then replace that null with a default.
 */
package com.velrotro.mideachina.util;

import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.manager.MSharePreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date, time and temperature text helpers. None of them throws: a text that does not parse gives
 * new Date(0) where a Date is asked for, and "" from the UTC conversions.
 */
public class DateUtil {

	private static final String RECORD_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String DAY_FORMAT = "yyyy-MM-dd";

	/**
	 * Any exception, including the one null text causes, ends in null; with zone null the
	 * formatter uses the device's default zone.
	 */
	private static Date parse(String text, String format, TimeZone zone) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
			if (zone != null) {
				sdf.setTimeZone(zone);
			}
			return sdf.parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	private static Date parseOrZero(String text, String format) {
		Date date = parse(text, format, null);
		return date == null ? new Date(0) : date;
	}

	/**
	 * Calendar.add rolls over months and years and accepts negative counts, so adding 1 to the
	 * last day of a month gives the first of the next, and -1 goes back a day.
	 */
	public static Date addDayofDate(Date date, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}

	/**
	 * 峰谷节电当天日期 yyyy-MM-dd
	 */
	public static String getCurrFengGuDate() {
		return getCurrentTime(DAY_FORMAT);
	}

	public static String getCurrentTime(String format) {
		return getTargetDateStr(new Date(), format);
	}

	/**
	 * The current time cut to the given format, e.g. today's midnight for "yyyy-MM-dd".
	 */
	public static Date getCurrentTimeDate(String format) {
		// Formatting and then parsing drops every field the format lacks, so with "HH:mm" the date
		// part falls back to the epoch day.
		return parseOrZero(getCurrentTime(format), format);
	}

	public static Date getDatewithFormat(String time, String format) {
		return parseOrZero(time, format);
	}

	public static String getEndDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// getActualMaximum gives 28 to 31 depending on the month and leap year, so February in a
		// leap year ends on the 29th.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		return getTargetDateStr(calendar.getTime(), DAY_FORMAT);
	}

	public static String getFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return getTargetDateStr(calendar.getTime(), DAY_FORMAT);
	}

	/**
	 * 服务进度的时间: "yyyy-MM-dd HH:mm:ss", or a date alone.
	 */
	public static Date getFuWuJinDu(String time) {
		// The full form must be tried first: parse accepts a leading match, so the day format
		// would also accept a full timestamp and drop its time. Text holding only a date fails the
		// full form and falls through to the day format.
		Date date = parse(time, RECORD_FORMAT, null);
		return date == null ? parseOrZero(time, DAY_FORMAT) : date;
	}

	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss", the form getTargetTime(String) reads.
	 */
	public static String getmCurrentTime() {
		return getCurrentTime(RECORD_FORMAT);
	}

	public static long getMilliSecond() {
		return System.currentTimeMillis();
	}

	public static Date getRecordDate(String time) {
		return parseOrZero(time, RECORD_FORMAT);
	}

	public static Date getTargetDate(String time, String format) {
		return parseOrZero(time, format);
	}

	public static String getTargetDateStr(Date date, String format) {
		return new SimpleDateFormat(format, Locale.ENGLISH).format(date);
	}

	/**
	 * Reads a time written by getmCurrentTime.
	 */
	public static Date getTargetTime(String time) {
		return parseOrZero(time, RECORD_FORMAT);
	}

	public static Date getTargetTime(String time, String format) {
		return parseOrZero(time, format);
	}

	public static String local2UTC(String time, String inFormat, String outFormat) {
		// The text is read in the device zone and written in UTC: with the device at UTC+8,
		// "08:00" read and written as "HH:mm" becomes "00:00".
		Date date = parse(time, inFormat, null);
		if (date == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(outFormat, Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(date);
	}

	public static String utc2Local(String time, String inFormat, String outFormat) {
		// The reverse of local2UTC: the text is read as UTC and written in the device zone, so
		// "00:00" becomes "08:00" at UTC+8.
		Date date = parse(time, inFormat, TimeZone.getTimeZone("UTC"));
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(outFormat, Locale.ENGLISH).format(date);
	}

	/**
	 * Shows a "HH:mm" time in the unit chosen in the software settings.
	 */
	public static String showTime(String time) {
		return showTime(time, MSharePreferences.getInstance().getTimeUnit());
	}

	/**
	 * timeUnit 0 shows a "HH:mm" time on the 12-hour clock ("03:05 PM"); any other unit, or a
	 * text that does not parse, shows it as given.
	 */
	public static String showTime(String time, int timeUnit) {
		// The 12-hour clock shows hour 0 as 12, so "00:30" becomes "12:30 AM".
		if (timeUnit == 0) {
			Date date = parse(time, "HH:mm", null);
			if (date != null) {
				return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
			}
		}
		return time;
	}

	/**
	 * A set-point temperature (17 to 30 in half degrees) through the tables MApplication fills:
	 * mode 1 gives Fahrenheit for a Celsius value (AContent.degree), mode 0 Celsius for a
	 * Fahrenheit value (AContent.degree2). A value that is not in the table is returned as given.
	 */
	public static String showTempreture(String value, int mode) {
		String key = value;
		try {
			// Normalizing through double makes "26" and "26.0" the same key, "26.0", before the
			// lookup.
			key = String.valueOf(Double.parseDouble(value));
		} catch (Exception e) {
			return value;
		}
		if (mode == 1 && AContent.degree != null && AContent.degree.containsKey(key)) {
			return AContent.degree.get(key);
		}
		if (mode == 0 && AContent.degree2 != null && AContent.degree2.containsKey(key)) {
			return AContent.degree2.get(key);
		}
		return value;
	}

	/**
	 * A measured Celsius temperature outside the set-point tables: mode 1 shows it in whole
	 * degrees Fahrenheit, any other mode as it is.
	 */
	public static String showTempretureOutOfRange(double value, int mode) {
		if (mode == 1) {
			// Rounded to the nearest whole degree: 37.5 gives 99.5 and then 100.
			return String.valueOf(Math.round(value * 9 / 5 + 32));
		}
		return String.valueOf(value);
	}
}
