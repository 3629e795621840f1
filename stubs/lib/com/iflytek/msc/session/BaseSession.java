// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// A session runs on its own thread: process() is called step by step until the status becomes
// exiting (requestExit, cancel, an error), then onSessionEnd() runs once.
package com.iflytek.msc.session;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.param.Params;
import com.iflytek.speech.SpeechError;

public abstract class BaseSession {
	public enum Status {
		idle, init, start, recording, stoprecord, waitresult, exiting, exited
	}

	protected final Context context;
	protected volatile Status status = Status.idle;
	protected volatile SpeechError error;
	protected volatile boolean userCancelled;
	/** Results as plain text (parameter plain_result). */
	protected boolean rawResult;
	protected long lastResultTime;
	protected int resultTimeout = 20000;
	protected int speechTimeout = 20000;
	private Params params = new Params(null);

	public BaseSession(Context context) {
		this.context = context;
	}

	public Params getParams() {
		return params;
	}

	public void setParams(String text) {
		params = new Params(text);
		rawResult = params.getBoolean("plain_result", false);
	}

	public Status getStatus() {
		return status;
	}

	protected synchronized void setStatus(Status s) {
		if (status != Status.exiting && status != Status.exited) {
			status = s;
		}
	}

	protected synchronized void requestExit() {
		if (status != Status.exited) {
			status = Status.exiting;
		}
	}

	protected void prepare() {
		lastResultTime = SystemClock.elapsedRealtime();
	}

	protected void process() throws Exception {
	}

	protected void checkTimeout(long since, int timeout) throws SpeechError {
		if (SystemClock.elapsedRealtime() - since > timeout) {
			throw new SpeechError(SpeechError.CONNECT_TIMEOUT, 10114);
		}
	}

	public void onError(SpeechError e) {
		error = e;
		requestExit();
	}

	protected void onSessionEnd() {
		status = Status.exited;
	}

	public void cancel() {
		userCancelled = true;
		requestExit();
	}

	protected void startSession() {
		error = null;
		userCancelled = false;
		status = Status.init;
		prepare();
		new Thread("MscSession") {
			@Override
			public void run() {
				while (status != Status.exiting) {
					try {
						process();
					} catch (SpeechError e) {
						onError(e);
					} catch (Exception e) {
						onError(new SpeechError(SpeechError.UNEXPECTED, 20999));
					}
				}
				onSessionEnd();
			}
		}.start();
	}
}
