/*
 * Picks one of the three string classes by a static locale that defaults to simplified Chinese;
 * setLocale changes it for every later getText, getErrorText and getLanguage call.
 */
package com.iflytek.i18n;

import java.util.Locale;

public class Messages
{
	/**
	 * ParamBuilder reads this skin name and sends the literal "null" when it is null or empty.
	 */
	public static String skin = null;
	
	private static boolean debug = false;

	private static Locale locale = Locale.CHINA;

	private Messages()
	{
	}

	public static String getText(int id)
	{
		String strings[] = SimplifiedChineseStrings.errorStrings;

		if (locale.equals(Locale.US))
		{
			strings = EnglishStrings.errorStrings;
		}
		else if (locale.equals(Locale.TRADITIONAL_CHINESE))
		{
			strings = TraditionalChineseStrings.errorStrings;
		}

		// Code 0 and codes past the end fall back to the unexpected-error title; for example 26 is
		// out of range in a 26-entry array.
		if(id > 0 && id < strings.length)
			return strings[id];
		else
			return Messages.getErrorText(1);
	}

	public static void setLocale(Locale locale)
	{
		// A null or unsupported locale is ignored, so the previous locale stays.
		if (locale != null
				&& (locale.equals(Locale.US) || locale.equals(Locale.CHINA) || locale
						.equals(Locale.TRADITIONAL_CHINESE)))
		{
			Messages.locale = locale;
		}
	}
	
	public static boolean isDebug() 
	{
		return debug;
	}
	
	public static String getLanguage()
	{
		// Gives forms such as zh_CN or en_US, which ParamBuilder sends as "lang".
		return locale.toString();
	}

	public static String getErrorText(int code)
	{
		String strings[] = SimplifiedChineseStrings.errorTitles;
		if (locale.equals(Locale.US))
		{
			strings = EnglishStrings.errorTitles;
		}
		else if (locale.equals(Locale.TRADITIONAL_CHINESE))
		{
			strings = TraditionalChineseStrings.errorTitles;
		}

		if (code >= 0 && code < strings.length)
		{
			return strings[code];
		}
		else
		{
			return "";
		}
	}
}
