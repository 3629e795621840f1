package com.velrotro.mideachina.util;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES128_Util {
	public static final String ASCII = "US-ASCII"; // 编码
	/**
	 * cipher.init accepts only 16, 24 or 32 key bytes; any other length makes every encrypt and
	 * decrypt call return null.
	 */
	public static byte[] keyBytes = "REPLACE_WITH_KEY".getBytes();
	public static byte[] ivKey = new byte[16];
	

	public static void main(String[] args) {
		String text = "111122223333444";
		text = doEncrypt(text);
		System.out.println("doEncrypt: " + text);
		text = decrypt(text);
		System.out.println("decrypt: " + text);

	}

	public static String doEncrypt(String data) {
		if (data == null) {
			return "";
		}

		String strEncrypted = null;
		// pad with spaces to a block boundary, as the cipher uses no padding
		if (data.length() < 16) {
			StringBuffer tmp = new StringBuffer();
			tmp.append(data);
			for (int i = 0; i < 16 - data.length(); i++) {
				tmp.append(" ");
			}
			data = tmp.toString();
		} else if (data.length() < 32) {
			StringBuffer tmp = new StringBuffer();
			tmp.append(data);
			for (int i = 0; i < 32 - data.length(); i++) {
				tmp.append(" ");
			}
			data = tmp.toString();
		}

		try {
			// US-ASCII encoding turns characters outside ASCII into '?', so they do not survive a
			// round trip.
			byte[] bytes = data.getBytes(ASCII);
			IvParameterSpec ivSpec = new IvParameterSpec(ivKey);
			SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher= Cipher.getInstance("AES/CBC/NOPadding");
			cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

			byte[] encrypted = cipher.doFinal(bytes);
			strEncrypted = hexEncode(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return strEncrypted;
	}

	public static String hexEncode(byte[] input) {
		if ((input == null) || (input.length == 0)) {
			return "";
		}

		int len = input.length;
		StringBuilder builder = new StringBuilder(2 * len);
		for (int idx = 0; idx < len; ++idx) {
			int inVal = input[idx] & 0xFF;
			// Pads single-digit values so every byte takes two characters, e.g. 10 becomes "0a".
			if (inVal < 16) {
				builder.append("0");
			}
			builder.append(Integer.toHexString(inVal));
		}

		return builder.toString();
	}

	public static String decrypt(String data) {
		String result = "";
		// null or "" returns ""; any failure after this point returns null.
		if (!TextUtils.isEmpty(data)) {
			result = null;
			try {
				IvParameterSpec ivSpec = new IvParameterSpec(ivKey);
				SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
				Cipher cipher = Cipher.getInstance("AES/CBC/NOPadding");
				cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);

				byte[] cleartext = cipher.doFinal(hex2byte(data));

				result = new String(cleartext);
				// trim removes any leading or trailing whitespace of the original text too, not
				// just the padding.
				result=result.trim();
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	public static byte[] hex2byte(String str) {
		if (str == null) {
			return null;
		}
		// A null or odd-length input returns null, which makes decrypt end in its catch block and
		// return null.
		if (str.length() % 2 == 1) {
			return null;
		} else {
			byte[] b = new byte[str.length() / 2];
			int j = 0;

			for (int i = 0; i != str.length() / 2; i++) {
				// parseInt throws NumberFormatException for a pair that is not hex.
				b[i] = (byte) Integer.parseInt(str.substring(j, j + 2), 16);
				j += 2;
			}

			return b;
		}
	}
	
    public static String convert2Unicode(String value) {
        value = (value == null) ? "": value;
        StringBuffer sb = new StringBuffer(1000);
        sb.setLength(0);   
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            sb.append("\\u");
            String str= Integer.toHexString(c >>> 8);
            if(str.length()==1){
            	sb.append("0");
            }   sb.append(str);             
            str= Integer.toHexString(c & 0XFF);
            if(str.length()==1){
            	sb.append("0");
            }            
            sb.append(str);  
        }
        return new String(sb);
    }
}
