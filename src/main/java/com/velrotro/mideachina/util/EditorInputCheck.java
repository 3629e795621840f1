/*
 * Tests a single char, so surrogate halves, and with them every character beyond the Basic
 * Multilingual Plane, always fail.
 */
package com.velrotro.mideachina.util;

/**
 * Character checks for the text watchers.
 */
public class EditorInputCheck {

	/**
	 * True for a CJK ideograph (the same range InputVerifyUtil accepts, \u4e00 to \u9fa5).
	 */
	public static boolean isChinese(char c) {
		return c >= '\u4e00' && c <= '\u9fa5';
	}
}
