package com.velrotro.xbox;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Application of the utility demos: every demo screen registers itself here when created. The
 * screens are held weakly, so a destroyed screen is not kept in memory.
 */
public class UtilityDemosMyApp extends Application {
	private Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
