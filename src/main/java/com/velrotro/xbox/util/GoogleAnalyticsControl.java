/*
 * Wraps the shared analytics tracker in static calls so any screen can open a session, log page
 * views and events, and close the session. The key is read only when a session starts, so setKey
 * affects just the next startNewSeesion call. Each page view and event is dispatched as soon as it
 * is recorded.
 */
package com.velrotro.xbox.util;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * GoogleAnalytics的辅助类实现类
 * 
 * 
 */
public class GoogleAnalyticsControl {

	/**
	 * Read only by startNewSeesion and getKey, so changing it never alters a session already
	 * running.
	 */
	private static String key = "UA-00000000-0";
	/**
	 * The tracker is fetched once when the class loads and shared by every static method here.
	 */
	private static GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker
			.getInstance();

	public GoogleAnalyticsControl() {

	}

	public static void startNewSeesion(Context context) {
		tracker.startNewSession(key, context);
	}

	/**
	 * 用于记录Page级别的访问
	 * 
	 * @param page
	 *            :页面名称，一般取MainActivity、SearchActivity之类的父Activity名称(非必需参数)
	 */
	public static void trackPageView(String page) {
		tracker.trackPageView(page);
		// Dispatching right after recording sends this hit now rather than leaving it queued for a
		// later send.
		tracker.dispatch();
	}

	/**
	 * 记录Event级别的访问
	 * 
	 * @param category
	 *            :事件分类(新增功能、优化ListView体验等)
	 * @param action
	 *            :事件响应(用户操作)
	 * @param label
	 *            :描述
	 * @param value
	 *            :事件的权重
	 * 
	 */
	public static void trackEvent(String category, String action,
			String label, int value) {
		tracker.trackEvent(category, action, label, value);
		tracker.dispatch();
	}

	public static void stopSession() {
		tracker.stopSession();
	}

	public static String getKey() {
		return key;
	}

	/**
	 * Takes effect only at the next startNewSeesion, because the running session already holds the
	 * key it was started with.
	 */
	public static void setKey(String key) {
		GoogleAnalyticsControl.key = key;
	}

}
