/*
 * Keeps each activity passed to addActivity in a list, in registration order; nothing in this
 * class reads or removes them.
 */
package com.velrotro.xbox;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * Application of the utility demos: every demo screen registers itself here when created.
 */
public class UtilityDemosMyApp extends Application {
	private List<Activity> activityList = new LinkedList<Activity>();

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
