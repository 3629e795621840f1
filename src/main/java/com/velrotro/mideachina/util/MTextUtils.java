/*
 * Builds small HTML snippets that wrap text in a font tag of a given colour, and upper-cases the
 * first character of a string, all through static methods.
 */
package com.velrotro.mideachina.util;

public class MTextUtils {

	private static final String FONT_COLOR = "<font color=\"";
	private static final String STRING = "\">";
	public static final String BLUE = "#4388bc";
	public static final String Orange = "#E69A2C";
	private static final String FONT = "</font>";

	public MTextUtils() {
	}

	/**
	 * The colour and text are inserted as given, without escaping: getColorText("#4388bc", "Hi")
	 * returns <font color="#4388bc">Hi</font>.
	 */
	public static String getColorText(String color, String text) {

		StringBuilder stringBuilder = new StringBuilder(FONT_COLOR);
		stringBuilder.append(color);
		stringBuilder.append(STRING);
		stringBuilder.append(text);
		stringBuilder.append(FONT);

		return stringBuilder.toString();
	}

	/**
	 * size 目前未使用
	 */
	public static String getColorTextAndSize(String color, int size, String text) {

		// The output is the same as getColorText(color, text).
		StringBuilder stringBuilder = new StringBuilder(FONT_COLOR);
		stringBuilder.append(color);
		stringBuilder.append(STRING);
		stringBuilder.append(text);
		stringBuilder.append(FONT);
		return stringBuilder.toString();
	}

	/**
	 * 使第一个字母大写
	 */
	public static String getFirstCharUpper(String model) {
		// For "abc" this returns "Abc". An empty string makes substring(0, 1) throw
		// StringIndexOutOfBoundsException.
		String firstString = model.substring(0, 1);
		String lastString = model.substring(1);

		return new StringBuilder(firstString.toUpperCase()).append(lastString)
				.toString();

	}

	public static String getFirstUpperText(String s) {
		String firstString = s.substring(0, 1);
		String lastString = s.substring(1);
		return new StringBuilder(firstString.toUpperCase()).append(lastString)
				.toString();
	}

}
