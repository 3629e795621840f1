// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// An error: its description is the SDK's message text for errorId (com.iflytek.i18n.Messages).
package com.iflytek.speech;

import com.iflytek.i18n.Messages;

public class SpeechError extends Exception {
	public static final int NETWORK_FAILURE = 1;
	public static final int CONNECT_TIMEOUT = 2;
	public static final int SERVER_FAILURE = 6;
	public static final int UNEXPECTED = 8;
	public static final int RECORD_FAILURE = 9;

	private final int errorId;
	private final int errorCode;

	public SpeechError(int errorId, int errorCode) {
		super(Messages.getText(errorId));
		this.errorId = errorId;
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return Messages.getText(errorId);
	}
}
