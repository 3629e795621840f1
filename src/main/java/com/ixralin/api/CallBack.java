/*
 * Two hooks: onResult receives a status and value, onProgressUpdate a type and progress value.
 */
package com.ixralin.api;

public abstract class CallBack<T> {

	public abstract void onResult(int param, T t);

	public abstract void onProgressUpdate(int type, T total);

}
