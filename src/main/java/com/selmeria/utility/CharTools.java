/*
 * Small static helpers: lenient text-to-number parsing with a caller default, packing dotted
 * version strings into one comparable int, recognising all-zero ids, and upper-case hex in both
 * directions. Parse failures give the default, 0 or an empty array instead of an exception.
 */
package com.selmeria.utility;

import java.io.UnsupportedEncodingException;

/**
 * String, version and hex helpers shared by the SDK.
 */
public class CharTools
{
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static int string2Int(String s, int nDef)
	{
		if (s == null)
			return nDef;
		try {
			// Only surrounding whitespace is forgiven; "12.5" or "1e3" falls back to nDef.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return nDef;
		}
	}

	public static float string2Float(String s, float fDef)
	{
		if (s == null)
			return fDef;
		try {
			return Float.parseFloat(s.trim());
		} catch (NumberFormatException e) {
			return fDef;
		}
	}

	/** "true"/"false" in any case, or a number (non-zero is true). */
	public static boolean string2Boolean(String s, boolean bDef)
	{
		if (s == null)
			return bDef;
		s = s.trim();
		if (s.equalsIgnoreCase("true"))
			return true;
		if (s.equalsIgnoreCase("false"))
			return false;
		try {
			// Any number is accepted, so "0.0" is false while "-1" and "2.5" are true; other text
			// gives bDef.
			return Double.parseDouble(s) != 0;
		} catch (NumberFormatException e) {
			return bDef;
		}
	}

	/**
	 * "a.b.c.d" -> a<<24 | b<<16 | c<<8 | d, e.g. "2.0" -> 0x02000000, "1.1" -> 0x01010000.
	 * Missing or unreadable parts count as 0.
	 */
	public static int parseVersion2Int(String sVer)
	{
		int nVer = 0;
		if (sVer == null)
			return 0;
		String[] parts = sVer.trim().split("\\.");
		// Exactly four parts are read, extra ones are ignored, and each keeps only its low 8 bits,
		// so "1.2.3.4.5" gives 0x01020304 and "1.256" gives 0x01000000.
		for (int i = 0; i < 4; i++) {
			int n = i < parts.length ? string2Int(parts[i], 0) : 0;
			nVer |= (n & 0xFF) << (24 - 8 * i);
		}
		return nVer;
	}

	/** Protocol 2.0 or later. */
	public static boolean isVer2(String sVer)
	{
		// The packed int orders versions part by part, so "2.0", "2.1" and "3" pass and "1.9" does
		// not; a null text counts as 0 and is therefore a low version.
		return parseVersion2Int(sVer) >= 0x02000000;
	}

	/** Below protocol 2.0. */
	public static boolean isLowVersion(String sVer)
	{
		return parseVersion2Int(sVer) < 0x02000000;
	}

	/** An id is empty when it is null, blank or all zeros ("0", "000000000000"). */
	public static boolean isEmptyId(String sId)
	{
		if (sId == null)
			return true;
		sId = sId.trim();
		// Only the character '0' counts as zero, so an empty or blank id is empty too, while "0x0"
		// is not.
		for (int i = 0; i < sId.length(); i++) {
			if (sId.charAt(i) != '0')
				return false;
		}
		return true;
	}

	public static String toHex(byte[] data, int offset, int len)
	{
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = offset; i < offset + len; i++) {
			sb.append(HEX[(data[i] >> 4) & 0x0F]);
			sb.append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}

	/** Hex of the UTF-8 bytes of a text. */
	public static String toHexString(String s)
	{
		byte[] data;
		try {
			data = s.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			data = s.getBytes();
		}
		return toHex(data, 0, data.length);
	}

	/** Hex text (either case) to bytes; an unreadable text gives an empty array. */
	public static byte[] toByte(String sHex)
	{
		if (sHex == null)
			return new byte[0];
		sHex = sHex.trim();
		// A trailing odd digit is dropped: "ABC" gives the single byte 0xAB.
		int n = sHex.length() / 2;
		byte[] data = new byte[n];
		for (int i = 0; i < n; i++) {
			int h = Character.digit(sHex.charAt(2 * i), 16);
			int l = Character.digit(sHex.charAt(2 * i + 1), 16);
			// One bad digit discards the whole result, not only that byte.
			if (h < 0 || l < 0)
				return new byte[0];
			data[i] = (byte) ((h << 4) | l);
		}
		return data;
	}

	public static byte[] hexToBytes(String sHex)
	{
		return toByte(sHex);
	}

	/** Lower-case hex of an MD5 digest. */
	public static String md5BytesToString(byte[] md5)
	{
		// toHex writes upper-case digits, so the text is lowered afterwards.
		return toHex(md5, 0, md5.length).toLowerCase();
	}

	/** Copies len bytes of src from srcOffset into dst at dstOffset. */
	public static void Memcpy(byte[] dst, byte[] src, int dstOffset, int srcOffset, int len)
	{
		// The destination comes first here, unlike System.arraycopy, so swapping the two arrays
		// copies in the wrong direction.
		System.arraycopy(src, srcOffset, dst, dstOffset, len);
	}
}
