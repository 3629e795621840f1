// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// The SDK-wide parameters: the init parameters the recogniser was created with.
package com.iflytek.msc.util;

import com.iflytek.param.Params;

public class MscConfig {
	private static Params params = new Params(null);

	public static Params getParams(String key) {
		return params;
	}

	public static void setParams(String text) {
		params = new Params(text);
	}
}
