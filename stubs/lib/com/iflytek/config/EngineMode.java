// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Only the cloud engine exists in this stand-in.
package com.iflytek.config;

import com.iflytek.param.Params;

public class EngineMode {
	public static boolean isLocal(Params params) {
		return false;
	}
}
