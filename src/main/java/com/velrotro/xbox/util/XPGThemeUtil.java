/*
 * Keeps a static map from theme names to theme resource ids and the name in use; init must run
 * first.
 */
package com.velrotro.xbox.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class XPGThemeUtil {

	private static String currTheme = null;

	private static Map<String, Integer> themeArray;

	public static void init(Map<String, Integer> array, String initTheme) {
		themeArray = array;
		currTheme = initTheme;
	}

	public static void initActivityTheme(Activity activity) {
		// Throws NullPointerException if the current name is missing from the map, since unboxing
		// the null lookup fails.
		activity.setTheme(themeArray.get(currTheme));
	}

	public static void changetheme(Activity activity, String themeName) {
		if (themeArray.containsKey(themeName)) {
			currTheme = themeName;
			activity.setTheme(themeArray.get(currTheme));
			// The same activity class is finished and restarted so its views are rebuilt under the
			// new theme.
			activity.finish();
			activity.startActivity(new Intent(activity, activity.getClass()));

		}
	}

	public static String getCurrTheme() {
		return currTheme;
	}

}
