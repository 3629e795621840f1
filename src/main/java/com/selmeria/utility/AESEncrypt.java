/*
 * Wraps the JCE AES cipher: every call builds a fresh cipher from the key's UTF-8 bytes and runs a
 * single doFinal, reporting any failure as -1 or null instead of throwing.
 */
package com.selmeria.utility;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS#5 padding) with a 16-character key, as used by the LAN V1 frames and the
 * cloud data key.
 */
public class AESEncrypt
{
	private static Cipher getCipher(int mode, String sKey) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key bytes are used as they are, so a key text whose UTF-8 form is not a valid AES
		// key length, such as 15 bytes, fails here and the caller gets the error value.
		cipher.init(mode, new SecretKeySpec(sKey.getBytes("utf-8"), "AES"));
		return cipher;
	}

	/** Encrypts src[offset..offset+len) into dst at dstOffset; returns the cipher length, -1 on error. */
	public static int encryptDataEx(String sKey, byte[] src, int offset, int len, byte[] dst, int dstOffset)
	{
		try {
			// dst needs room for the padded output, since PKCS#5 always adds 1 to 16 bytes, e.g.
			// 16 plain bytes become 32.
			return getCipher(Cipher.ENCRYPT_MODE, sKey).doFinal(src, offset, len, dst, dstOffset);
		} catch (Exception e) {
			return -1;
		}
	}

	public static byte[] encryptData(String sKey, byte[] src, int offset, int len)
	{
		try {
			return getCipher(Cipher.ENCRYPT_MODE, sKey).doFinal(src, offset, len);
		} catch (Exception e) {
			return null;
		}
	}

	/** Returns the plain bytes, or null when the key or the data is wrong. */
	public static byte[] decryptData(String sKey, byte[] src, int offset, int len)
	{
		try {
			return getCipher(Cipher.DECRYPT_MODE, sKey).doFinal(src, offset, len);
		} catch (Exception e) {
			return null;
		}
	}
}
