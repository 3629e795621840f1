/*
 * Handler that passes a status and typed result to callBack on its thread; sendMessage puts the
 * status in arg1 and the result in obj.
 */
package com.ixralin.api;

import android.os.Handler;
import android.os.Message;

public abstract class CallBackHandle<T> extends Handler {

	public abstract void callBack(int msgState, T result);

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			callBack(msg.arg1, (T) msg.obj);
		} else {
			callBack(msg.arg1, null);
		}
	}

	public void sendMessage(int msgState, T result) {
		Message msg = obtainMessage(1, msgState, 0);
		msg.obj = result;
		sendMessage(msg);
	}
}
