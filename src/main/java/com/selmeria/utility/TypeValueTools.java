/*
 * Converts text, and in one overload any object, to primitive numbers, falling back to the
 * caller's default when the input is null or does not parse; int and float go through CharTools,
 * the others parse here.
 */
package com.selmeria.utility;

/**
 * Text to number conversion with a default for missing or unreadable values.
 */
public class TypeValueTools
{
	public static int toInt(String s, int nDef)
	{
		return CharTools.string2Int(s, nDef);
	}

	/** A Boolean gives 1 or 0, a number its int value, anything else its text parsed (bDef as 1/0). */
	public static int toInt(Object obj, boolean bDef)
	{
		if (obj instanceof Boolean)
			return ((Boolean) obj) ? 1 : 0;
		if (obj instanceof Number)
			return ((Number) obj).intValue();
		// Other objects are parsed from their toString, so the Character '7' gives 7 and "yes"
		// gives bDef as 1 or 0.
		return toInt(obj == null ? null : obj.toString(), bDef ? 1 : 0);
	}

	public static double toDouble(String s, double dDef)
	{
		if (s == null)
			return dDef;
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return dDef;
		}
	}

	public static float toFloat(String s, float fDef)
	{
		return CharTools.string2Float(s, fDef);
	}

	public static long toLong(String s, long lDef)
	{
		if (s == null)
			return lDef;
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return lDef;
		}
	}

	public static short toShort(String s, short nDef)
	{
		if (s == null)
			return nDef;
		try {
			return Short.parseShort(s.trim());
		} catch (NumberFormatException e) {
			return nDef;
		}
	}
}
