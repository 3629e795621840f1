/*
 * Computes MD5 over a series of parts fed into one digest, where a null text or a null or empty
 * byte range adds nothing. Every call makes a fresh MessageDigest, so no state carries over
 * between calls; the string overloads give hex through CharTools, getMD5Byte and getMd5Char the
 * raw 16 bytes.
 */
package com.selmeria.utility;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 signs and keys: each getMD5String digests its parts one after another (texts as UTF-8)
 * and gives the lower-case hex of the digest.
 */
public class MD5Util
{
	private static MessageDigest newDigest()
	{
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			// Rethrown unchecked, so callers need no handling for a missing algorithm.
			throw new IllegalStateException(e);
		}
	}

	private static void update(MessageDigest md, String s)
	{
		// A null part adds nothing, so getMD5String("a", null) equals getMD5String("a").
		if (s == null)
			return;
		try {
			md.update(s.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			md.update(s.getBytes());
		}
	}

	private static void update(MessageDigest md, byte[] data, int offset, int len)
	{
		// A null array or a length of 0 or less is skipped, which is how b3 may be null.
		if (data != null && len > 0)
			md.update(data, offset, len);
	}

	public static String getMD5String(String s)
	{
		return getMD5String(s, null, 0, 0, null);
	}

	public static String getMD5String(String s1, String s2)
	{
		// s2 is fed right after s1 with no separator, so ("ab", "c") and ("a", "bc") give the same
		// digest.
		return getMD5String(s1, null, 0, 0, s2);
	}

	public static String getMD5String(String s1, String s2, String s3)
	{
		MessageDigest md = newDigest();
		update(md, s1);
		update(md, s2);
		update(md, s3);
		return CharTools.md5BytesToString(md.digest());
	}

	public static String getMD5String(byte[] data, int offset, int len, String sKey)
	{
		return getMD5String(null, data, offset, len, sKey);
	}

	public static String getMD5String(String sHead, byte[] data, int offset, int len, String sKey)
	{
		MessageDigest md = newDigest();
		update(md, sHead);
		update(md, data, offset, len);
		update(md, sKey);
		return CharTools.md5BytesToString(md.digest());
	}

	public static byte[] getMD5Byte(byte[] data, int offset, int len)
	{
		MessageDigest md = newDigest();
		update(md, data, offset, len);
		return md.digest();
	}

	/** 16-byte MD5 of up to three byte ranges one after another (b3 may be null). */
	public static byte[] getMd5Char(byte[] b1, int o1, int l1, byte[] b2, int o2, int l2,
			byte[] b3, int o3, int l3)
	{
		MessageDigest md = newDigest();
		update(md, b1, o1, l1);
		update(md, b2, o2, l2);
		update(md, b3, o3, l3);
		return md.digest();
	}

	/** The password as protocol 1 stores it: the same as ServiceProtocol.encPassWord. */
	public static String getEncPassWord(String sUser, String sPass)
	{
		return com.selmeria.protocol.ServiceProtocol.encPassWord(sUser, sPass);
	}
}
