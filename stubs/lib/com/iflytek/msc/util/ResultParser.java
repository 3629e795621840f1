// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Results are plain text here (no semantic part).
package com.iflytek.msc.util;

import com.iflytek.speech.RecognizerResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ResultParser {
	public static boolean isLastResult = false;

	public static String getText(byte[] data, String encoding) throws UnsupportedEncodingException {
		return data == null ? "" : new String(data, encoding);
	}

	public static void parseSemanteme(RecognizerResult result, byte[] data, String encoding) {
	}

	public static ArrayList<RecognizerResult> parseResults(byte[] data, String encoding)
			throws UnsupportedEncodingException {
		ArrayList<RecognizerResult> list = new ArrayList<RecognizerResult>();
		if (data != null && data.length > 0) {
			RecognizerResult r = new RecognizerResult();
			r.text = getText(data, encoding);
			list.add(r);
		}
		return list;
	}

	public static ArrayList<RecognizerResult> parseLocalResults(byte[] data, String encoding)
			throws UnsupportedEncodingException {
		return parseResults(data, encoding);
	}
}
