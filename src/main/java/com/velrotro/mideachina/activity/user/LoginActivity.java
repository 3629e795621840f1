/*
 * The entry screen, where the user picks how the app controls appliances. Cloud login checks the
 * input and the network, sets control model 2, starts the timeout timer and dialog, and calls
 * smartBoxManager.userLogin. Reply code 0 saves the login preferences, stores the user locally
 * with an encrypted password, and opens the device list or the device setup screen. The LAN,
 * infrared and demo paths need no network; they switch to the local user, set their model and
 * navigate. Auto login can run once, from initData, when the caller allows it, the box is checked
 * and a remembered password was filled in.
 */
package com.velrotro.mideachina.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.MAirBaseActivity;
import com.velrotro.mideachina.MainActivity;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.device.DeviceConfigerActivity;
import com.velrotro.mideachina.activity.device.LocalSmartBoxListAcitivity;
import com.velrotro.mideachina.activity.infrared.InfraredControlListActivity;
import com.velrotro.mideachina.activity.wifi.WifiSettingActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.util.AES128_Util;
import com.velrotro.wifidemo.XPGWifiAdmin;

/**
 * 登录界面: cloud login (control model 2) with remembered password and auto login, local LAN
 * mode (model 1), infrared mode (model 3), experience mode (model 4), and the links to register,
 * forgot password and network setup.
 */
public class LoginActivity extends MAirBaseActivity {

	private EditText nameEdt, pwdEdt;
	private CheckBox remeberPwdCb, autoLoginCb;
	private Button loginBtn, bendiLoginBtn, infraredBtn, configurationBtn;
	private TextView forgetPwdTv, createUserTv, experienceTv;
	private UserDao userDao;
	/**
	 * false when the caller comes back here after logout, a password or name change
	 */
	private boolean isAutoLogin;
	/**
	 * opened from the device setup: after login the add-device menu opens again
	 */
	private boolean isFromWifiConfiger;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// The extra defaults to true; callers pass false to stop an automatic login on return.
		isAutoLogin = getIntent().getBooleanExtra("AUTO_LOGIN", true);
		isFromWifiConfiger = getIntent().getBooleanExtra("EXTRA_WIFI_CONFIGER", false);
		init();
	}

	@Override
	protected void initUI() {
		super.initUI();
		nameEdt = (EditText) findViewById(R.id.login_name_edt);
		pwdEdt = (EditText) findViewById(R.id.login_pwd_edt);
		remeberPwdCb = (CheckBox) findViewById(R.id.remeber_pwd_cb);
		autoLoginCb = (CheckBox) findViewById(R.id.auto_login_cb);
		loginBtn = (Button) findViewById(R.id.login_btn);
		bendiLoginBtn = (Button) findViewById(R.id.bendi_login_btn);
		infraredBtn = (Button) findViewById(R.id.login_infrared_btn);
		configurationBtn = (Button) findViewById(R.id.configuration_sb);
		forgetPwdTv = (TextView) findViewById(R.id.forget_pwd_tv);
		createUserTv = (TextView) findViewById(R.id.create_user_tv);
		experienceTv = (TextView) findViewById(R.id.login_user_experience_tv);
	}

	@Override
	protected void initData() {
		super.initData();
		userDao = new UserDao();
		// 记住的用户名和密码
		nameEdt.setText(mSharePreferences.getUserName());
		if (mSharePreferences.isRemeberPwd()) {
			// The password field is filled only when remembering is on, which is what the
			// auto-login check relies on.
			pwdEdt.setText(mSharePreferences.getUserPwd());
		}
		remeberPwdCb.setChecked(mSharePreferences.isRemeberPwd());
		autoLoginCb.setChecked(mSharePreferences.isAuto());
		// back from a password or user name change: the user logs in again by hand
		if (AContent.IS_FROM_UPDATE_PWD || AContent.IS_FROM_UPDATE_USERNAME) {
			// These flags are static. Clearing them means only the first login screen shown after
			// a change skips auto login.
			AContent.IS_FROM_UPDATE_PWD = false;
			AContent.IS_FROM_UPDATE_USERNAME = false;
			isAutoLogin = false;
		}
		// An empty password field, as when the password was not remembered, stops auto login even
		// with the box checked.
		if (isAutoLogin && autoLoginCb.isChecked()
				&& !TextUtils.isEmpty(pwdEdt.getText().toString())) {
			remoteLoginProcess();
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		loginBtn.setOnClickListener(this);
		bendiLoginBtn.setOnClickListener(this);
		infraredBtn.setOnClickListener(this);
		configurationBtn.setOnClickListener(this);
		forgetPwdTv.setOnClickListener(this);
		createUserTv.setOnClickListener(this);
		experienceTv.setOnClickListener(this);
		// 自动登录需要记住密码
		autoLoginCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking auto login forces remember on. Turning remember off later is not
				// blocked here, but the saved password is then "" and auto login cannot start next
				// time.
				if (isChecked) {
					remeberPwdCb.setChecked(true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			remoteLoginProcess();
			break;
		case R.id.bendi_login_btn:
			// 本地局域网控制
			setLocalUser();
			application.setControlModel(1);
			nextAcitivty(LocalSmartBoxListAcitivity.class);
			break;
		case R.id.login_infrared_btn:
			// 手机红外遥控
			setLocalUser();
			application.setControlModel(3);
			nextAcitivty(InfraredControlListActivity.class);
			break;
		case R.id.login_user_experience_tv:
			experienceProcess();
			break;
		case R.id.configuration_sb:
			nextAcitivty(WifiSettingActivity.class);
			break;
		case R.id.forget_pwd_tv:
			nextAcitivty(ForgetPwdActivity.class);
			break;
		case R.id.create_user_tv:
			nextAcitivty(RegisterActivity.class);
			break;
		default:
			break;
		}
	}

	private void remoteLoginProcess() {
		// Input is trimmed, so a name or password of only spaces counts as empty.
		String name = nameEdt.getText().toString().trim();
		String pwd = pwdEdt.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getApplicationContext(), R.string.check_username_input_null_error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(getApplicationContext(), R.string.check_pwd_input_null_error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!XPGWifiAdmin.getInstance(application).checkNetStatus(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
			return;
		}
		MUser user = new MUser();
		user.setName(name);
		user.setPassword(pwd);
		// The model is switched to cloud (2) before the request is sent, whatever the reply turns
		// out to be.
		application.setControlModel(2);
		startOverTimer();
		showLoadingDialog(this, R.string.info_dialog_login);
		smartBoxManager.userLogin(user);
	}

	private void setLocalUser() {
		// If no local user record exists, the current user is left as it was.
		MUser localUser = userDao.findByName("Midea_Air_Local_User");
		if (localUser != null) {
			application.setCurrUser(localUser);
		}
	}

	/**
	 * 体验模式: the local user and a demo air conditioner
	 */
	private void experienceProcess() {
		application.setControlModel(4);
		setLocalUser();
		// The demo appliance is on, at 26.0 degrees with wind 50, and has no timers.
		MAir air = new MAir();
		air.setDemoMode(true);
		air.setStatus(1);
		air.setAirDirection(1);
		air.setTemperature(26.0);
		air.setWindValue(50);
		air.setTimerOn(false);
		air.setTimerOff(false);
		application.setCurrMAir(air);
		application.setDeviceSoundOn(true);
		AirFunCheckManager.getInstance().setAllUser();// 体验模式赋值体验空调
		Intent intentDemo = new Intent(this, MainActivity.class);
		intentDemo.putExtra(Extra_Show_Demo, true);
		startActivity(intentDemo);
	}

	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		switch (mMessage.getAction()) {
		case 0:
			stopTimerAndLoadingDialog();
			MUser retUser = (MUser) mMessage.getArg1();
			Log.i("USER", retUser.toString());
			mSharePreferences.setUserName(retUser.getName());
			mSharePreferences.setIsRemeberPwd(remeberPwdCb.isChecked());
			mSharePreferences.setIsAuto(autoLoginCb.isChecked());
			// Preferences keep the plain password only when remember is checked, otherwise "".
			mSharePreferences.setUserPwd(remeberPwdCb.isChecked() ? retUser.getPassword() : "");
			// The plain password is copied so the object can hold the encrypted form for
			// insertUser and then the plain form again for the application's current user.
			String pwd = new String(retUser.getPassword());// 存入数据库前用户密码进行加密
			retUser.setPassword(AES128_Util.doEncrypt(retUser.getPassword()));
			// A local record for the user is created only when insertUser reports success.
			if (userDao.insertUser(retUser)) {
				smartBoxManager.createLocalUserRecord("", retUser);
			}
			retUser.setPassword(pwd);
			application.setCurrUser(retUser);
			MSharePreferences.getInstance().setPhoneSoundOn(isPhoneSoundOn());
			nextStep();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);
		switch (error.getAction()) {
		case 0:
			stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void overTimer() {
		super.overTimer();
		// The timeout toast is added after the base class's own timeout handling.
		Toast.makeText(getApplicationContext(), R.string.login_timeout, Toast.LENGTH_SHORT).show();
	}

	private void nextStep() {
		Intent intent = new Intent();
		// When opened from device setup, login leads back to the device configuration screen
		// instead of the device list.
		if (isFromWifiConfiger) {
			intent.setClass(this, DeviceConfigerActivity.class);
		} else {
			intent.setClass(this, LoginDeviceListActivity.class);
		}
		startActivity(intent);
	}
}
