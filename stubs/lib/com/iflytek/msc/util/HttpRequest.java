// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// A request body held for upload; the wire coding is plain bytes in this stand-in.
package com.iflytek.msc.util;

public class HttpRequest {
	public interface Listener {
		void onResult(HttpRequest request, byte[] response);

		void onError(Exception e);
	}

	private final byte[] data;

	public HttpRequest(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	public static byte[] encodeData(byte[] data) {
		return data;
	}

	public static byte[] decodeData(byte[] data) {
		return data;
	}

	/** An empty reply counts as an error. */
	public static boolean hasError(String response) {
		return response == null || response.length() == 0;
	}
}
