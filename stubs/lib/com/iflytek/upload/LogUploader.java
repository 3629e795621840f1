// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// The log server is not reachable from this host: upload() sends nothing.
package com.iflytek.upload;

import android.content.Context;

public class LogUploader {
	private static final LogUploader INSTANCE = new LogUploader();

	public static LogUploader getInstance() {
		return INSTANCE;
	}

	public void upload(Context context) {
	}
}
