/*
 * Switches the locale used for the app's resources, or through the activity manager for the whole
 * system, and reports the current locale. The two ChangeLanguage overloads modify the
 * Configuration held by the Context's Resources and push it back with updateConfiguration.
 * ChangeLanguageNew instead changes the global configuration.
 */
package com.velrotro.mideachina.util;

import android.app.ActivityManagerNative;
import android.app.IActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

public class LanguageUtil {
	/**
	 * 切换语言：0为英文，其他为中文
	 */
	public static void ChangeLanguage(Context con, int extra) {
		Resources resources = con.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		
		// 0 selects English; 1 and every other value select Chinese.
		switch (extra) {
		case 0:
			config.locale = Locale.ENGLISH;
			break;
		case 1:
			config.locale = Locale.CHINESE;
			break;
		default:
			config.locale = Locale.CHINESE;
			break;
		}
		
		// The config object came from these same resources and was changed in place, so this call
		// applies it together with the current display metrics.
		resources.updateConfiguration(config, dm);
	}

	/**
	 * 切换到指定的语言
	 * @param con
	 * @param l
	 */
	public static void ChangeLanguage(Context con, Locale l) {
		Resources resources = con.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		config.locale = l;
		resources.updateConfiguration(config, dm);
	}
	
	/**
	 * 方法：更改语言时调用，一旦语言改变，会在系统设置当中有多一个多语言的配置，而且整个手机应用程序都会受到语言的变化而影响
	 * @param con
	 * @param l
	 */
	public static void ChangeLanguageNew(Context con, Locale l){
		// Goes through the system activity manager, so the new locale affects every app and not
		// just this one.
		IActivityManager iam = ActivityManagerNative.getDefault();
		try {
			Configuration conf = iam.getConfiguration();
			conf.locale = l;
			iam.updateConfiguration(conf);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static String getCurrentLanguage(Context con) {
		Resources resources = con.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Locale lang = config.locale;
		Log.i("language", lang.toString());
		// Returns the locale's toString form, for example "en" for English or "zh" for Chinese.
		return lang.toString();
	}
	
	public static Locale getCurrentLocale(Context con){
		Resources resources = con.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Locale lang = config.locale;
		
		return lang;
	}
}
