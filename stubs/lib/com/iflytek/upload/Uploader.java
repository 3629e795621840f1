// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// State of the statistics uploader: no upload server is reachable, so nothing is sent.
package com.iflytek.upload;

import com.iflytek.msc.util.HttpRequest;

public class Uploader {
	public static int initStatus = 0;

	HttpRequest pendingRequest;
}
