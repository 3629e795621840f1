/*
 * Base for screens driven by the SDK manager: onResume registers the screen as data receiver and
 * network listener, and onPause removes both, listener first. Subclasses override dataReceive and
 * the network hooks; error shows a toast and then runs the shared handling, whose boolean result a
 * subclass can check before adding its own.
 */
package com.velrotro.mideachina;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.BaseActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.listener.DataRecevie;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.wifidemo.XPGNetstatusListener;
import com.velrotro.wifidemo.XPGWifiAdmin;

/**
 * Base of the screens that talk to the SDK manager. While resumed, the screen is the manager's
 * data receiver and listens to network changes, so replies and errors of its requests reach its
 * dataReceive and error.
 */
public class MAirBaseActivity extends BaseActivity implements DataRecevie, XPGNetstatusListener {

	protected SmartBoxSDKManager smartBoxManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set once per instance; onResume and onPause use it without a null check.
		smartBoxManager = SmartBoxSDKManager.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume because onPause cleared it to null.
		smartBoxManager.setDataReceive(this);
		XPGWifiAdmin.getInstance(getApplicationContext()).registerXPGNetStatusListener(
				getApplicationContext(), this);
	}

	@Override
	protected void onPause() {
		XPGWifiAdmin.getInstance(getApplicationContext()).unregisterXPGNetStatusListener(this);
		// Cleared when leaving, so replies are not handed to a screen that is no longer in front.
		smartBoxManager.setDataReceive(null);
		super.onPause();
	}

	@Override
	public void dataReceive(MMessage mmessage) {
	}

	/**
	 * Shows the error's text, then lets baseErrorAction deal with the errors every screen shares.
	 */
	@Override
	public void error(MError merror) {
		toastErrorInfo(merror);
		baseErrorAction(merror);
	}

	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo) {
		// A null info means no active network and is treated as a disconnect.
		if (info != null && info.isConnected()) {
			netReconnected();
		} else {
			netDisconnected();
		}
	}

	@Override
	public void conntivityStatusChange(boolean status) {
	}

	/**
	 * Hook for subclasses; does nothing here.
	 */
	protected void netReconnected() {
	}

	/**
	 * A request waiting for its reply will not get it: the loading dialog and timer stop.
	 */
	protected void netDisconnected() {
		stopTimerAndLoadingDialog();
	}

	protected void logout() {
		application.logout();
	}

	protected void backToLogin() {
		logout();
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP finishes the screens above an existing login screen instead of stacking a new
		// one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Handles the errors that end the request the same way on every screen: no network on the
	 * phone (NO_NET_ERROR) stops the loading dialog, an expired login goes back to the login screen.
	 * 
	 * @return true when the error was handled here
	 */
	protected boolean baseErrorAction(MError merror) {
		switch (merror.getErrorCode()) {
		case MError.NO_NET_ERROR:
			stopTimerAndLoadingDialog();
			return true;
		case MError.Login_Over_Time:
			stopTimerAndLoadingDialog();
			backToLogin();
			return true;
		default:
			return false;
		}
	}

	protected void toastErrorInfo(MError merror) {
		String text = application.getErrorString(merror.getErrorCode());
		// A code without text falls back to a generic resource string formatted with the code's
		// number.
		if (TextUtils.isEmpty(text)) {
			text = getString(R.string.error_code_unknown, merror.getErrorCode());
		}
		// The application context is used, so the toast does not depend on this screen staying
		// alive.
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Whether the phone rings aloud (not silent or vibrate).
	 */
	protected boolean isPhoneSoundOn() {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate modes both give false.
		return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	protected String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// On lookup failure an empty string is returned instead of throwing.
			return "";
		}
	}

	protected void startLocation() {
		// Start and stop act on the application's shared location client, so pairing them is left
		// to the caller.
		application.getmLocationClient().start();
	}

	protected void stopLocation() {
		application.getmLocationClient().stop();
	}
}
