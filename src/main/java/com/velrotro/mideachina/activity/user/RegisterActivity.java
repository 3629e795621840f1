/*
 * Collects an email and password for a new account, checks them locally and passes them to
 * smartBoxManager.userRegister, with results coming back through dataReceive and error. After a
 * successful registration (action 2), a handler message is posted with a one-second delay. On the
 * first registration that message routes to Wi-Fi or smart-box setup depending on the current
 * SSID; otherwise it logs the new user in, and the login result (action 0) saves the user and
 * opens the device list. The dialog and registeredUser fields carry state from dataReceive to
 * those delayed messages. Two linked text views open the agreement screen or start a demo mode
 * with a preset air conditioner.
 */
package com.velrotro.mideachina.activity.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MainActivity;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.wifi.SmartBoxWifiActivity;
import com.velrotro.mideachina.activity.wifi.WifiSettingActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.util.AES128_Util;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.wifidemo.XPGWifiAdmin;

public class RegisterActivity extends SimpleActivity {

	/**
	 * Holds the message dialog built by showMToast; both navigation branches of the handler
	 * dismiss it and set it back to null before moving on.
	 */
	private Dialog dialog;
	private EditText emailEdt, pwdEdt, pwdConfirmEdt;
	private CheckBox isShowPwdCheckBox;
	private Button registerBtn;
	private TextView mediaInfoTV;
	private TextView goExperienceTv;// 体验
	private MUser user;
	private UserDao userDao;
	private XPGWifiAdmin xpgWifiAdmin;
	/**
	 * User returned by a successful registration, kept so the delayed Back_To_Login message can
	 * log in with it a second later.
	 */
	private MUser registeredUser;

	private static final int Send_Message_OverTime = 60;

	protected static final int Back_To_Login = 102;

	protected static final int Back_To_WifiSetting = 103;

	/**
	 * Current SSID with its quotes removed, set in the Back_To_WifiSetting branch and passed on to
	 * the smart-box screen.
	 */
	protected String lastSSID;

	/**
	 * Created with the no-argument constructor while the activity is built, so it runs on the main
	 * thread; dataReceive posts to it with a one-second delay so the success toast is seen before
	 * the screen changes.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case Back_To_Login:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				showLoadingDialog(RegisterActivity.this, R.string.toast_go_login);
			    remoteLoginProcess(registeredUser);
				break;
				
			case Back_To_WifiSetting:
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				
				//获取当前连接的wifi，判断界面跳转
				boolean isNeedConfig = true; //判断标志位
				// Quotes are stripped before matching, so a reported "\"NetHome_01\"" becomes
				// NetHome_01 and skips router setup; an empty SSID keeps isNeedConfig true and
				// goes to Wi-Fi setting.
				String SSID = xpgWifiAdmin.getCurrentWifiInfo().getSSID();
				if (!TextUtils.isEmpty(SSID)) {
					lastSSID = SSID.replace("\"", "");
					if (lastSSID.contains("NetHome")) {
						//包含热点不需要配置路由器
						isNeedConfig = false;
					}
				}
				if (isNeedConfig) {
					//需要配置跳转到路由器配置
					nextStepToWifiSetting();
				} else {
					//不需要配置跳转到smartbox配置
					jumpSmartBox();
				}
				break;
			// Replaces the loading dialog with the larger success message built by showMToast.
			case 1001:
				dissLoadingDialog();
				showMToast();
				break;
			}
		}
	};

	/**
	 * Opens smart-box setup with the stripped SSID and an empty serial extra; unlike
	 * nextStepToWifiSetting it does not finish this activity, so Back returns here.
	 */
	private void jumpSmartBox() {
		// 跳转到smartbox配置
		Intent smartboxSetting = new Intent(getApplicationContext(), SmartBoxWifiActivity.class);
		smartboxSetting.putExtra("EXTRA_LAST_CONNECT_WIFI", lastSSID);
		smartboxSetting.putExtra("EXTRA_WIFI_CONFIGER_SN", "");
		startActivity(smartboxSetting);
	}

	/**
	 * Sends the login request only when the network check passes; otherwise only a toast is shown
	 * and no request is made.
	 */
	private void login(MUser user) {
		boolean netStatus = XPGWifiAdmin.getInstance(application)
				.checkNetStatus(getApplicationContext());
		if (netStatus) {
			smartBoxManager.userLogin(user);
		} else {
			Toast.makeText(getApplicationContext(), R.string.check_network,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void nextStepToWifiSetting() {
		Intent intent = new Intent();
		intent.setClass(RegisterActivity.this, WifiSettingActivity.class);
		intent.putExtra("EXTER_FROM_REGISTER", true); //注册跳转
		startActivity(intent);
		finish();
		
	}

	/**
	 * Control model 2 is set before the login request is sent.
	 */
	private void remoteLoginProcess( MUser user) {
		application.setControlModel(2);
		login(user);
	}

	/**
	 * Dispatches on the action code: 0 is handled as a login result, 2 as a registration result,
	 * and any other action is ignored.
	 */
	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		switch (mMessage.getAction()) {
		case 0:
			stopTimerAndLoadingDialog();
			MUser retUser = (MUser) mMessage.getArg1();
			Log.i("USER", retUser.toString());
			mSharePreferences.setUserName(retUser.getName());
			mSharePreferences.setUserPwd(retUser.getPassword());
			// A plain copy is kept because setPassword swaps in the encrypted form for the
			// database insert; it is put back afterwards so the in-memory current user holds the
			// plain value.
			String pwd = new String(retUser.getPassword());//存入数据库前用户密码进行加密
			retUser.setPassword(AES128_Util.doEncrypt(retUser.getPassword()));
			// A local user record is created only when the insert reports success, so a failed
			// insert skips it.
			boolean insertUser = userDao.insertUser(retUser);
			if (insertUser) {
				smartBoxManager.createLocalUserRecord("",retUser);
			}
			retUser.setPassword(pwd);
			application.setCurrUser(retUser);
			updateUserAppSetting(retUser);
			nextStep();
			break;
		case 2:
			stopTimerAndLoadingDialog();
			registeredUser = (MUser) mMessage.getArg1();
			Log.i("USER", registeredUser.toString());
			// The flag is read before setRegister at the end of this branch updates the
			// preferences, so this order decides which path a registration takes.
			boolean isNeedConfig = mSharePreferences.isFirstRegister();
			Toast.makeText(getApplicationContext(), R.string.register_success_message, Toast.LENGTH_SHORT).show();
			if (isNeedConfig) {
				//首次注册成功后跳转到wifi配置
				handler.sendEmptyMessageDelayed(Back_To_WifiSetting, 1000);
				// Set as current user only on the setup path; on the login path it is set later,
				// when the login result arrives.
				application.setCurrUser(registeredUser);
			} else {
				handler.sendEmptyMessageDelayed(Back_To_Login, 1000);
			}
			
			mSharePreferences.setRegister();
			break;
		default:
			break;
		}

	}

	/**
	 * For actions 0, 1 and 19 only the timer and loading dialog are stopped, leaving the user on
	 * this screen; other errors get only the base handling.
	 */
	@Override
	public void error(MError error) {
		super.error(error);
		switch (error.getAction()) {
		case 0:
		case 1:
		case 19:
			stopTimerAndLoadingDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// The whole agreement string is one clickable span from 0 to its length, and
		// LinkMovementMethod is needed for the span to receive clicks.
		String mideaInfo = getString(R.string.meidi_xieyi);
		SpannableString agreementText = new SpannableString(mideaInfo);
		ClickableSpan cs = new ClickableSpan() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RegisterActivity.this,
						MideaAgreementActivity.class);
				startActivity(intent);
			}

		};
		agreementText.setSpan(cs, 0, mideaInfo.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		mediaInfoTV.setText(agreementText);
		mediaInfoTV.setMovementMethod(LinkMovementMethod.getInstance());

		// 使用超链接的方法进入体验模式
		String goExperience = getString(R.string.login_user_experience);
		SpannableString experience = new SpannableString(goExperience);
		ClickableSpan userEx = new ClickableSpan() {

			@Override
			public void onClick(View view) {
				// Demo mode sets control model 4 and uses the stored local user if one exists. It
				// then installs a demo air conditioner with status 1, direction 1, temperature
				// 26.0, wind value 50 and both timers off.
				application.setControlModel(4);
				MUser localUser = userDao.findByName("Midea_Air_Local_User");
				if (localUser != null) {
					application.setCurrUser(localUser);
				}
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
				Intent intentDemo = new Intent(RegisterActivity.this,
						MainActivity.class);
				intentDemo.putExtra("SHOW_DEMO_MODE", true);
				startActivity(intentDemo);
				finish();
			}
		};
		experience.setSpan(userEx, 0, goExperience.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		goExperienceTv.setText(experience);
		goExperienceTv.setMovementMethod(LinkMovementMethod.getInstance());
		// userDao is created only here, and dataReceive and the demo click both use it, so it must
		// exist before any result or click arrives.
		userDao = new UserDao();

	}

	/**
	 * Stores the current phone sound state in the shared preferences.
	 */
	private void updateUserAppSetting(MUser retUser) {
		boolean isPhoneSoundOn = isPhoneSoundOn();
		MSharePreferences.getInstance().setPhoneSoundOn(isPhoneSoundOn);
	}

	/**
	 * Opens the device list with isShowActiveUser false and finishes this screen, so Back does not
	 * return to registration.
	 */
	public void nextStep() {
		Intent intent = new Intent();
		intent.setClass(this, LoginDeviceListActivity.class);
		intent.putExtra("isShowActiveUser", false);
		startActivity(intent);
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		xpgWifiAdmin = XPGWifiAdmin.getInstance(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initListener() {
		super.initListener();
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: empty email, format, length 2
				// to 256, empty password, character rule, password length, confirmation match,
				// then network.
				String email = emailEdt.getText().toString().trim();
				String pwd = pwdEdt.getText().toString().trim();

				if (TextUtils.isEmpty(email)) {
					Toast.makeText(getApplicationContext(), R.string.register_input_email, Toast.LENGTH_SHORT).show();
					return;
				}
				
				if (!InputVerifyUtil.isEmailValid(email)) {
					Toast.makeText(getApplicationContext(), R.string.register_input_email_eror, Toast.LENGTH_SHORT).show();
					return;
				}
				
				// Runs after the format check, so an email that passes format still fails here if
				// it is too long; for example, 257 characters is rejected.
				if (email.length() > 256||email.length()< 2) {
					Toast.makeText(getApplicationContext(), R.string.register_input_email_length, Toast.LENGTH_SHORT).show();
					return;
				}

				if (TextUtils.isEmpty(pwd)) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.check_pwd_input_null_error),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (InputVerifyUtil.checkPassword(pwd) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.check_pwd_input_type_error),
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (InputVerifyUtil
						.checkPasswordLength(pwd) != InputVerifyUtil.Check_Result_Pass) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(
									R.string.check_pwd_input_length_error),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// The confirmation field is trimmed just like the password, so trailing spaces do
				// not cause a mismatch.
				if (!pwd.equals(pwdConfirmEdt.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(),
							R.string.check_pwd_input_same_error, Toast.LENGTH_SHORT).show();
					return;
				}
				boolean netStatus = xpgWifiAdmin.checkNetStatus(getApplicationContext());
				if (!netStatus) {
					Toast.makeText(getApplicationContext(),
							R.string.error_check_network, Toast.LENGTH_SHORT).show();
					return;
				}
				// The email serves as both the name and the email of the new user; the outcome
				// arrives later in dataReceive action 2 or in error.
				user = new MUser();
				user.setName(email);
				user.setPassword(pwd);
				user.setEmail(email);
				Log.d("userRegister","用户注册   "+user.toString());
				showLoadingDialog(RegisterActivity.this, R.string.info_dialog_updateDeviceName_addDevice);
				smartBoxManager.userRegister(user);
			}
		});

		isShowPwdCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// HideReturnsTransformationMethod shows the typed characters, and
						// postInvalidate requests a redraw of both fields.
						if (isChecked) {
							pwdEdt.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
							pwdConfirmEdt
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
							pwdEdt.postInvalidate();
							pwdConfirmEdt.postInvalidate();
						} else {
							pwdEdt.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
							pwdConfirmEdt
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
							pwdEdt.postInvalidate();
							pwdConfirmEdt.postInvalidate();
						}
					}
				});

	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_user_register)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The right button is restyled as an icon with 17dp top padding and no background; it
		// skips registration, opens LoginActivity and records registration as done.
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.skip,0,0);
		rightBtn.setPadding(0, PxUtil.dip2px(getApplicationContext(),17),0,0);
		rightBtn.setBackgroundDrawable(null);
		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextAcitivty(LoginActivity.class);
				finish();
				mSharePreferences.setRegister();
			}
		});

		// The centre layout must be set before findViewById, because these ids live inside it.
		setCenterViewLayout(R.layout.center_layout_register);
		emailEdt = (EditText) findViewById(R.id.register_email);
		pwdEdt = (EditText) findViewById(R.id.register_pwd_edt);
		pwdConfirmEdt = (EditText) findViewById(R.id.register_pwd_confirm_edt);
		isShowPwdCheckBox = (CheckBox) findViewById(R.id.isShowPwdCheckBox);
		registerBtn = (Button) findViewById(R.id.register_ok_btn);
		mediaInfoTV = (TextView) findViewById(R.id.register_show_midea_info_tc);
		goExperienceTv = (TextView) findViewById(R.id.go_experience_tv);
	}


	/**
	 * Builds the success message as a dialog 90 percent of the screen width; for example, a
	 * 1080-pixel display gives 972. Attributes and content are set after show(), so AlertDialog's
	 * own layout, installed on first show, does not replace the text view.
	 */
	public void showMToast() {
		TextView textView = new TextView(getApplicationContext());
		textView.setText(R.string.register_success_message);
		textView.setTextSize(20.0f);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		int px30dp = PxUtil.dip2px(getApplicationContext(), 30);
		textView.setPadding(px30dp, px30dp, px30dp, px30dp);
		textView.setBackgroundResource(R.drawable.m_toast_bg);
		// Stored in the dialog field so a later handler message can dismiss it.
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
		param.gravity = Gravity.CENTER;
		param.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.90);
		param.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(param);
		dialog.getWindow().setContentView(textView);
	}
}
