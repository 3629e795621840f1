// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
package com.iflytek;

public class Version {
	public static String getVersion() {
		return "1.0-standin";
	}
}
