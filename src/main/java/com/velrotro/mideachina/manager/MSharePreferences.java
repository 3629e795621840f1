/*
 * Stores the app's settings, login data and list of configured SNs in one private
 * SharedPreferences file named Midea_China_Preferencse. getInstance hands out a single shared
 * object, but its preferences field stays null until init is called with a Context, so any other
 * call made before init throws a NullPointerException. Getters return a fixed default when a key
 * is missing, and every setter commits synchronously. The password passes through AES128_Util on
 * the way in and out, and the SN list is kept as one string of entries, each followed by "-".
 */
package com.velrotro.mideachina.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velrotro.mideachina.util.AES128_Util;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@SuppressLint({ "InlinedApi", "NewApi" })
public class MSharePreferences {

	private static final String Timer_On_On = "ONON";
	// Keys for the hour and minute of the on and off timer, read together by getTimer and written
	// together by setTimer.
	private static final String M_On_M = "MturnOn_M";
	private static final String M_On_H = "MturnOn_H";
	private static final String Timer_Off_On = "OFFON";
	private static final String M_Off_M = "MturnOff_M";
	private static final String M_Off_H = "MturnOff_H";

	private static final String M_AIR_THEME = "MAir_Theme";

	private static MSharePreferences instance;

	private static final String MIDEA_CHINA_PREFERENCSE = "Midea_China_Preferencse";
	private static final String REMEBER_PWD_ISCHECK = "REMEBER_PWD_ISCHECK";// 记录用户密码
	private static final String AUTO_ISCHECK = "AUTO_ISCHECK";// 自动登录
	private static final String DENSITYDPI = "DENSITYDPI";

	private static final String BILL = "Bill";

	private static final String M_POWERUSED = "MPowerUsed_Date";
	private static final String M_TIJIAN="MAir_Check";
	private static final String M_FIRST_LANUCH = "MFirst_Lanuch";
	private static final String M_FIRST_WIFISETTING = "MFirse_wifisetting";

	private static final String AutoGuide = "AutoGuide";

	private static final String M_FIRST_REGISTER = "MFirst_register";
	private static final String MIDEA_CONTROL_MODEL = "Midea_Control_Model";
	private SharedPreferences sharedPreferences;

	// Created lazily on first call; the object cannot be used until init runs.
	public static MSharePreferences getInstance() {
		if (instance == null) {
			instance = new MSharePreferences();
		}
		return instance;
	}

	// Reads the current list and adds sn; because it is a set, a repeat changes nothing. The list
	// is written back with "-" after each entry, e.g. {"A1","B2"} gives "A1-B2-" in HashSet
	// iteration order. An SN that itself contains "-" is read back as separate entries.
	public void addConfigerSN(String sn) {
		Set<String> snList = getConfigerSN();
		StringBuilder sb = new StringBuilder();
		if (snList == null) {
			snList = new HashSet<String>();
		}
		if (!snList.contains(sn)) {
			snList.add(sn);
		}
		String[] str = snList.toArray(new String[0]);
		for (int i = 0; i < str.length; i++) {
			sb.append(str[i]);
			sb.append("-");
		}

		sharedPreferences.edit().putString("SN-LIST", sb.toString()).commit();
		Log.i("ConfigerList",
				"snList: " + snList.size() + " " + sb.toString());
	}

	// Matching is by substring, not equality, so stored "AB12" is removed for sn "AB". If several
	// entries match, only the last one in iteration order is removed; if none match, remove(null)
	// changes nothing and the list is still rewritten.
	public void clearConfigerSN(String sn) {
		StringBuilder sb = new StringBuilder();
		Set<String> snList = getConfigerSN();
		if (snList != null) {
			String removeS = null;
			Iterator<String> iterator = snList.iterator();
			while (iterator.hasNext()) {
				String string = iterator.next();
				if (string.contains(sn)) {
					removeS = string;
				}
			}

			snList.remove(removeS);

			String[] str = snList.toArray(new String[0]);
			for (int i = 0; i < str.length; i++) {
				sb.append(str[i]);
				sb.append("-");
			}

			sharedPreferences.edit().putString("SN-LIST", sb.toString())
					.commit();
			Log.i("ConfigerList", "snList: " + snList.size() + " "
					+ snList.toString());
		}
	}

	// Removes every key in the file, including the user name, password and SN list.
	public void clearData() {
		sharedPreferences.edit().clear().commit();
	}

	public void clearOldData() {
		
	}

	public int getAirMoShi() {
		return sharedPreferences.getInt("AIR_MOSHI", 1);
	}

	public boolean getAirSoundOn() {
		return sharedPreferences.getBoolean("AIR_SOUND_ON", true);
	}
	
	
	public int getAirSpeed() {
		return sharedPreferences.getInt("AIR_speed", 60);
	}

	public int getAirStatus() {
	
		return sharedPreferences.getInt("AIR_STATUS", 1);
	}

	public int getAirTemp() {
		return sharedPreferences.getInt("AIR_TEMP", 26);
	}

	public int getAirWind() {
		return sharedPreferences.getInt("AIR_Wind", 1);
	}

	// Round-trips the stored text through a double, so "1" comes back as "1.0"; text that does not
	// parse throws NumberFormatException out of this method.
	public String getBill() {
		double double1 = Double.valueOf(sharedPreferences.getString(BILL,
				"0.61"));
		return String.valueOf(double1);
	}

	@SuppressLint("NewApi")
	public Set<String> getConfigerSN() {
		String string = null;
		Set<String> stringSet = null;
		// getStringSet throws ClassCastException when the key holds a String, as addConfigerSN
		// writes, and the catch lets the string read below run. Likewise getString fails and is
		// caught when the key holds a set.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				stringSet = sharedPreferences.getStringSet("SN-LIST", null);
				if(stringSet!=null){
					sharedPreferences.edit().remove("SN-LIST");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			string = sharedPreferences.getString("SN-LIST", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is always a new, non-null set built from the earlier string set, if any, or
		// from the string form; an empty or missing value gives an empty set.
		stringSet = stringSet != null ? new HashSet<String>(stringSet) : new HashSet<String>();
		if (!TextUtils.isEmpty(string)) {
			// String.split drops trailing empty strings, so "A1-B2-" yields A1 and B2, while
			// "A1--B2" would also add an empty entry.
			String[] split = string.split("-");
			for (int i = 0; i < split.length; i++) {
				stringSet.add(split[i]);
			}
		}
		Log.i("ConfigerList",
				"snList: " + stringSet.size() + " " + stringSet.toString());
		return stringSet;
	}

	// -1 is returned when no id has been stored, here and in the other id getters below.
	public long getCurrBoxId() {
		return sharedPreferences.getLong("CURR_BOX_ID", -1);
	}

	public long getCurrDeviceId() {
		return sharedPreferences.getLong("CURR_DEVICE_ID", -1);
	}

	public void getCurrMAirId() {
		sharedPreferences.getLong("CURR_AIR_ID", -1);
	}

	public long getCurrUserId() {
		return sharedPreferences.getLong("CURR_USER_ID", -1);
	}

	public int getCurrentControlModel() {
		return sharedPreferences.getInt(MIDEA_CONTROL_MODEL, -1);
	}

	public int getDbVersion() {
		return sharedPreferences.getInt("dbversion", -1);
	}

	public int getDensityDPI() {
		return sharedPreferences.getInt(DENSITYDPI, -1);
	}

	public boolean getGuideFlag() {
		return sharedPreferences.getBoolean(AutoGuide, false);
	}

	public int getLanguage() {
		return sharedPreferences.getInt("LANGUAGE", 1);
	}

	public String getLastConfigerSN() {
		return sharedPreferences.getString("Configer_SN", "");
	}

	public boolean getPhoneSoundOn() {
		return sharedPreferences.getBoolean("Phone_SOUND_ON", true);
	}

	public String getPowerUsedUpdateDate() {
		return sharedPreferences.getString(M_POWERUSED, "2014-01-01");
	}

	public int getShakeSwitch() {
		return sharedPreferences.getInt("SHAKE_SWITCH", 0);
	}

	public int getSystemOSVoValue() {
		return sharedPreferences.getInt("SYS_OS_VALUE", 0);
	}

	public String getTheme() {
		return sharedPreferences.getString(M_AIR_THEME, "Theme_Blue");
	}

	public int getTimeUnit() {
		return sharedPreferences.getInt("SYS_TIME_UNIT", 1);
	}

	// Order is on hour, on minute, off hour, off minute, each 0 when unset.
	public int[] getTimer() {
		return new int[] {sharedPreferences.getInt(M_On_H, 0),sharedPreferences.getInt(M_On_M, 0),sharedPreferences.getInt(M_Off_H, 0),sharedPreferences.getInt(M_Off_M, 0)};
	}

	public String getUserName() {
		return sharedPreferences.getString("username", "");
	}

	// An empty or missing value is returned as "" without decrypting.
	public String getUserPwd() {
		String string = sharedPreferences.getString("password", "");
		if (!TextUtils.isEmpty(string))
			string = AES128_Util.decrypt(string);
		return string;
	}

	// Must run before any other method; calling it again replaces the preferences handle.
	public void init(Context context) {
		sharedPreferences = context.getSharedPreferences(
				MIDEA_CHINA_PREFERENCSE, context.MODE_PRIVATE);

	}

	public boolean isAuto() {

		return sharedPreferences.getBoolean(AUTO_ISCHECK, false);
	}

	// True until setLanuch writes false, and only clearData brings it back; isFirstRegister works
	// the same way with setRegister.
	public boolean isFirstLanuch() {
		return sharedPreferences.getBoolean(M_FIRST_LANUCH, true);
	}

	public boolean isFirstRegister() {
		return sharedPreferences.getBoolean(M_FIRST_REGISTER, true);
	}

	// Returns the int written by setWifiSetting, 0 when unset, not a boolean.
	public int isFirstWifiSetting() {

		return sharedPreferences.getInt(M_FIRST_WIFISETTING, 0);
	}

	public boolean isRemeberPwd() {
		return sharedPreferences.getBoolean(REMEBER_PWD_ISCHECK, false);
	}

	public void setAirMoShi(int moshi) {
		sharedPreferences.edit().putInt("AIR_MOSHI", moshi).commit();
	}

	public void setAirSoundOn(boolean on) {
		sharedPreferences.edit().putBoolean("AIR_SOUND_ON", on).commit();
	}

	public void setAirSpeed(int speed) {
		sharedPreferences.edit().putInt("AIR_speed", speed).commit();
	}

	public void setAirStatus(int status) {
		sharedPreferences.edit().putInt("AIR_STATUS", status).commit();
	}

	public void setAirTemp(int temp) {
		sharedPreferences.edit().putInt("AIR_TEMP", temp).commit();
	}

	public void setAirWind(int wind) {
		sharedPreferences.edit().putInt("AIR_Wind", wind).commit();
	}

	public void setBill(String s) {
		sharedPreferences.edit().putString(BILL, s).commit();
	}

	public void setCurrBoxId(long boxId) {
		sharedPreferences.edit().putLong("CURR_BOX_ID", boxId).commit();
	}

	public void setCurrDeviceId(long deviceId) {
		sharedPreferences.edit().putLong("CURR_DEVICE_ID", deviceId).commit();
	}

	public void setCurrMAirId(long airId) {
		sharedPreferences.edit().putLong("CURR_AIR_ID", airId).commit();
	}

	public void setCurrUserId(long userId) {
		sharedPreferences.edit().putLong("CURR_USER_ID", userId).commit();
	}

	public void setCurrentControlModel(int model) {
		sharedPreferences.edit().putInt(MIDEA_CONTROL_MODEL, model).commit();
	}

	public void setDataBaseVersion(int versionCode) {
		sharedPreferences.edit().putInt("dbversion", versionCode).commit();
	}

	public void setDensityDPI(int densityDPI) {
		sharedPreferences.edit().putInt(DENSITYDPI, densityDPI).commit();
	}

	public void setGuideFlag(boolean flag) {
		sharedPreferences.edit().putBoolean(AutoGuide, flag).commit();
	}

	public void setIsAuto(boolean isChecked) {
		sharedPreferences.edit().putBoolean(AUTO_ISCHECK, isChecked).commit();
	}

	public void setIsRemeberPwd(boolean isChecked) {
		sharedPreferences.edit().putBoolean(REMEBER_PWD_ISCHECK, isChecked)
				.commit();
	}

	public void setLanguage(int language) {
		sharedPreferences.edit().putInt("LANGUAGE", language).commit();
	}

	public void setLanuch() {
		sharedPreferences.edit().putBoolean(M_FIRST_LANUCH, false).commit();
	}

	public void setLastConfigerSN(String sn) {
		sharedPreferences.edit().putString("Configer_SN", sn).commit();
	}

	public void setPhoneSoundOn(boolean on) {
		sharedPreferences.edit().putBoolean("Phone_SOUND_ON", on).commit();
	}

	public void setPowerUsedUpdateDate(String date) {
		sharedPreferences.edit().putString(M_POWERUSED, date).commit();
	}

	public void setRegister() {
		sharedPreferences.edit().putBoolean(M_FIRST_REGISTER, false).commit();
	}

	public void setShakeSwitch(int position) {
		sharedPreferences.edit().putInt("SHAKE_SWITCH", position).commit();
	}

	public void setSystemOSVoValue(int value) {
		sharedPreferences.edit().putInt("SYS_OS_VALUE", value).commit();
	}

	public void setTheme(String theme) {
		sharedPreferences.edit().putString(M_AIR_THEME, theme).commit();
	}

	public void setTimeUnit(int timeUnit) {
		sharedPreferences.edit().putInt("SYS_TIME_UNIT", timeUnit).commit();
	}

	// Four separate editors and commits, so each value is written to disk on its own.
	public void setTimer(int mAireOn_h, int mAireOn_m, int mAireOff_h,
			int mAireOff_m) {
		sharedPreferences.edit().putInt(M_On_H, mAireOn_h).commit();
		sharedPreferences.edit().putInt(M_On_M, mAireOn_m).commit();
		sharedPreferences.edit().putInt(M_Off_H, mAireOff_h).commit();
		sharedPreferences.edit().putInt(M_Off_M, mAireOff_m).commit();
	}

	public void setUserName(String username) {
		sharedPreferences.edit().putString("username", username).commit();
	}

	// Encrypted only when non-empty, matching getUserPwd, which decrypts only non-empty values.
	public void setUserPwd(String pwd) {
		if (!TextUtils.isEmpty(pwd))
			pwd = AES128_Util.doEncrypt(pwd);
		sharedPreferences.edit().putString("password", pwd).commit();
	}

	public void setWifiSetting(int position) {
		sharedPreferences.edit().putInt(M_FIRST_WIFISETTING, position).commit();

	}

	


}
