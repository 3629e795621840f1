// Stand-in for the iFlytek speech SDK (MSC, a cloud recogniser; not served by any registry).
// Usage statistics: this host has no statistics server, so nothing is kept or sent.
package com.iflytek.upload;

import android.content.Context;

public class StatsCollector {
	public static class Tracker {
		public void addEvent(String event) {
		}

		public void addAbortEvent(String event) {
		}

		public void addValue(String key, String value) {
		}

		public void setErrorCode(int code) {
		}
	}

	private static final StatsCollector INSTANCE = new StatsCollector();
	private static final Tracker TRACKER = new Tracker();

	public static StatsCollector getInstance() {
		return INSTANCE;
	}

	public static Tracker getTracker(String name) {
		return TRACKER;
	}

	public void beginSession(String name, String params) {
	}

	public void endSession(Context context, boolean success) {
	}
}
