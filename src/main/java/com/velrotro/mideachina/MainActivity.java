/*
 * Main control screen for one air conditioner. It adds a two-layer button panel to the inherited
 * container, flips a small display between two temperature readings, and turns user actions into
 * edits of application.getCurrMAir(). Edits go to SmartBoxSDKManager through sendData, and replies
 * come back through dataReceive or error, which store the record and call updateUI to redraw SBG
 * and the buttons. SendingFlag blocks further sends until a reply, an error, a dialog cancel or
 * the back key clears it. Control model 4 takes its own path: the title uses the demo name,
 * sendData returns before reaching the SDK, and several handlers redraw locally without sending.
 * The lifecycle methods start and stop the flip loop and register and unregister this screen as
 * the data receiver.
 */
package com.velrotro.mideachina;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralin.api.appliance.ModelAir;
import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.ShushuiActivity;
import com.velrotro.mideachina.activity.more.KongtiaotijianActivity;
import com.velrotro.mideachina.activity.more.YuYueManagerActivity;
import com.velrotro.mideachina.activity.scene.SceneMainActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.ImageUtil;
import com.velrotro.mideachina.util.MultiAnimation;
import com.velrotro.mideachina.util.SoundEffectManager;
import com.velrotro.mideachina.view.SeekBarGroup;
import com.velrotro.wifidemo.XPGWifiAdmin;

/**
 * Implements both listener types because the panel buttons are wired two ways: image buttons use
 * onTouch, which swaps pressed images on down and acts on up, while the two back arrows use
 * onClick.
 */
public class MainActivity extends BaseMainActivity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Set to true in sendData. Cleared by dataReceive, error, onCancel and the back key. While it
	 * is true, sendData still calls the base method but then returns without sending.
	 */
	private boolean SendingFlag = false; // 发送标志位
	// 按钮
	protected ImageView Scence_btn ;
	protected ImageView SelfCheck_btn ;
	protected ImageView TempChg_btn ;
	protected ImageView Fanhui;
	protected LinearLayout Layout2;
	protected LinearLayout layout_Scence ;
	protected LinearLayout layout_SelfCheck;
	protected LinearLayout layout_Power ;
	protected LinearLayout Layout_ECO;
	protected ImageView ECO_btn;
	protected ImageView CosySleep_btn ;
	protected ImageView Timer_btn ;
	protected ImageView FanhuiviaECO ;
	protected LinearLayout layout_eco;
	protected LinearLayout layout_cosysleep;
	protected LinearLayout layout_timer;
	private final String Inout = "Inout";
	/**
	 * Bounds used by updateTempUnit and updateXiaoyuan to decide whether a reading is shown. They
	 * are static, so every instance shares them, and updateXiaoyuan overwrites them with 0..50
	 * (indoor) and -25..70 (outdoor) on each call.
	 */
	private static int in_min = -15;
	private static int in_max = 50;
	private static int out_min = -19;
	private static int out_max = 50;
	/**
	 * Bound to the main looper, so flipTask and the delayed restyles posted by the panel
	 * animations run on the UI thread and may touch views directly.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * True from onCreate until the first onPause. While it is set, onResume skips the device read
	 * and the redraw, so the first resume after creation does not trigger a read.
	 */
	private boolean onCreatePasss;
	/**
	 * Set to true in onResume and false in onPause, so the automatic flip only happens while the
	 * screen is in the foreground.
	 */
	private boolean autoFlip = true;
	/**
	 * Flips the indoor/outdoor reading every 3.5 s. It always reschedules itself, even while
	 * autoFlip is false, so the loop runs until the screen is destroyed.
	 */
	protected Runnable flipTask = new Runnable() {
		@Override
		public void run() {
			if (autoFlip) {
				// A tap on the display sets touch_xiaoyuan. The next tick then skips one automatic
				// flip and clears the mark, so a manual flip is not undone right away.
				if (touch_xiaoyuan != true) {
					// ObjectAnimator and the rotationY property exist only from API 11
					// (Honeycomb), so older devices use the view-animation swap instead.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						xiaoYuanInTurn();
					} else
						xiaoYuanFanZhuan(withoutError);
				} else {
					touch_xiaoyuan = false;
				}
			}
			handler.postDelayed(this, 3500);
		}
	};
	private RelativeLayout view;
	private TextView unitText;
	/**
	 * Holds whichever dialog showAutoGuide or showCheckDialog created last; onPause dismisses it.
	 */
	private AlertDialog showDialog;
	private static final String send = "Send";
	/**
	 * Read from the IS_READ_DATA extra, defaulting to true, and reset to true in onPause. onResume
	 * uses it to choose between a fresh device read and a redraw from the stored record.
	 */
	private boolean isBackFromOther;
	private final String tag = "MainActivity";
	private final String temperature = "Temperature";

	@Override
	protected void backToLogin() {
		logout();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Called by overTimer after repeated timeouts; it leaves through the normal back handling.
	 */
	protected void backToDeviceList() {
		onBackPressed();
	}

	@Override
	protected void logout() {
		application.logout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		onCreatePasss = true;
		isBackFromOther = intent.getBooleanExtra("IS_READ_DATA", true);
		super.onCreate(savedInstanceState);
		handler.postDelayed(flipTask, 100);
		SoundEffectManager.getInstance().init(getApplicationContext(), application.isDeviceSoundOn());
	}

	@Override
	protected void initData() {
		String deviceName = getString(R.string.demo_name);
		if (application.getControlModel() != 4 && application.getCurrMAir() != null) {
			deviceName = application.getCurrDevice().getDeviceName();
		}
		setTitleName(deviceName);
		if (application.getControlModel() != 4) {
			if (application.getCurrMAir().getTemperature2nd() == 0)
				application.getCurrMAir().setUseDoubleTempCtrl(false);
		}
		SBG.refreshText();
		if (application.getControlModel() != 4) {
			SBG.initTemperature((int) application.getCurrMAir().getTemperature(), (int) application.getCurrMAir().getTemperature2nd(),
					application.getCurrMAir().isUseDoubleTempCtrl());
		}
		if (application.getCurrMAir().getTemperature() == application.getCurrMAir().getTemperature2nd()) {
			SBG.refreshText();
		}
	}

	@Override
	protected void init() {
		if (application.getControlModel() == 1 || application.getControlModel() == 2) {
			initSetting();
		}
		super.init();
	}

	/**
	 * Copies the two sound preferences from the application. With no logged-in user it goes to
	 * login instead.
	 */
	protected void initSetting() {
		if (application.getCurrUser() != null) {
			// AirSoundOn
			airSoundOn = application.isAirSoundOn();
			deviceSoundOn = application.isDeviceSoundOn();
		} else {
			backToLogin();
		}
	}

	@Override
	protected void initBottomUI() {
		super.initBottomUI();

		view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.network_layout, null);
		Scence_btn = (ImageView) view.findViewById(R.id.scence);
		SelfCheck_btn = (ImageView) view.findViewById(R.id.selfcheck);
		TempChg_btn = (ImageView) view.findViewById(R.id.power);
		Fanhui = (ImageView) view.findViewById(R.id.fanhui);
		layout_Scence = (LinearLayout) view.findViewById(R.id.layout_scence);
		layout_SelfCheck = (LinearLayout) view.findViewById(R.id.layout_selfcheck);
		layout_Power = (LinearLayout) view.findViewById(R.id.layout_power);
		Layout_ECO = (LinearLayout) view.findViewById(R.id.linearlayout_layer3);
		ECO_btn = (ImageView) view.findViewById(R.id.eco);
		CosySleep_btn = (ImageView) view.findViewById(R.id.cosysleep);
		Timer_btn = (ImageView) view.findViewById(R.id.timer);
		FanhuiviaECO = (ImageView) view.findViewById(R.id.fanhui2);
		layout_eco = (LinearLayout) view.findViewById(R.id.layout_eco);
		layout_cosysleep = (LinearLayout) view.findViewById(R.id.layout_cosysleep);
		layout_timer = (LinearLayout) view.findViewById(R.id.layout_timer);
		Layout2 = (LinearLayout) view.findViewById(R.id.linearlayout_layer2);
		Layout2.setVisibility(View.GONE);
		Layout_ECO.setVisibility(View.GONE);
		unitText = (TextView) view.findViewById(R.id.unitText);
		container.addView(view);
		RightStyle();
	}

	@Override
	protected void initListener() {
		super.initListener();
		xiaoyuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 转核体音效处理
				SoundEffectManager.getInstance().playButtonSound();
				touch_xiaoyuan = true;
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					xiaoYuanInTurn();
				} else
					xiaoYuanFanZhuan(withoutError);
				if (application.getControlModel() != 4) {
					startReadDevice();
				}
			}
		});

	}

	// 供子类扩展的点击处理
	protected void fuZhuOnClick(View v) {

	}

	@Override
	protected void onResume() {
		autoFlip = true;
		SmartBoxSDKManager.getInstance().setDataReceive(this);
		hasClick = false;
		if (application.getControlModel() != 4 && onCreatePasss != true) {
			if (isBackFromOther) {
				startReadDevice();
			} else {
				updateUI();
			}
			isResumeReadAir = true;
		} else {
			isResumeReadAir = true;
		}
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		isBackFromOther = intent.getBooleanExtra("IS_READ_DATA", true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("BACK", "ON KEY BACK");
			SendingFlag = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SmartBoxSDKManager.getInstance().setDataReceive(null);
		onCreatePasss = false;
		hasClick = false;
		isBackFromOther = true;
		try {
			if (showDialog != null)
				showDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		autoFlip = false;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(flipTask);
		super.onDestroy();
	}
	
	private void setTempRange(int temp_mode)
	{
		if(temp_mode==0)
		{
			AContent.MinTemperature=17;
			AContent.MaxTemperature=30;
		}else{
			AContent.MinTemperature=62;
			AContent.MaxTemperature=86;
		}
		
	}

	/**
	 * A unit symbol is shown only when the matching reading lies within the current bounds. For
	 * example, an outdoor reading of 80 with out_max 70 leaves shidu_t2 blank. In model 4 both
	 * readings become dashes and both units are cleared, whatever the checks before decided.
	 */
	private void updateTempUnit() {
		String unit;
		if (application.getCurrMAir().getTemp_mode() == 0) {
			unit = "℃";
		} else {
			unit = "℉";
		}
		if (!(application.getCurrMAir().getOutdoor_temperature() > out_max)
				&& !(application.getCurrMAir().getOutdoor_temperature() < out_min)) {
			shidu_t2.setText(unit);
		} else {
			shidu_t2.setText("");
		}
		if (!(application.getCurrMAir().getIndoor_temperature() > in_max)
				&& !(application.getCurrMAir().getIndoor_temperature() < in_min)) {
			wendu_t2.setText(unit);
		} else {
			wendu_t2.setText("");
		}
		if (application.getControlModel() == 4) {
			shidu_t1.setText("-- --");
			wendu_t1.setText("-- --");
			shidu_t2.setText("");
			wendu_t2.setText("");
		}
	}

	@Override
	protected void updateUI() {
		Log.d("Debug", "updateUI");
		SBG.setTwoPoint(application.getCurrMAir().isUseDoubleTempCtrl());
		Log.d("MainActivity", application.getCurrMAir().getTemp_mode() + "");
		
		setTempRange(application.getCurrMAir().getTemp_mode());
		updateXiaoyuan();
		updateTempUnit();
		if (application.getCurrMAir().getMode() == 4) {
			if (application.getCurrMAir().getOpen8DegressHot())
				SBG.showFP();
		}
		SBG.refreshText();
		SBG.setTemPoints((int) application.getCurrMAir().getTemperature(), (int) application.getCurrMAir().getTemperature2nd());
		super.updateUI();
		refreshUnit();
		update_HaiwaiView();
		SBG.toTemperature();
	}

	private void update_HaiwaiView() {
		// Turns double-temperature control off when the second temperature exceeds the first by
		// less than AContent.TemperatureGap. In auto mode (mode 1) it then draws either a single
		// point at the first temperature or, only while the unit is on, two points. A status of 0
		// hides all SBG markers and the line. It ends by refreshing the ECO image.
		if (application.getCurrMAir().getMode() != 5)
			SBG.setPointEnable(true);
		SBG.setCircleSlidSend(false);
		if (application.getCurrMAir().getTemperature() == SBG.getTemperature()
				&& application.getCurrMAir().getTemperature2nd() != SBG.getTemperature2nd()) {
		}
		boolean isOn = application.getCurrMAir().getStatus() != 0;
		if (application.getCurrMAir().getTemperature2nd() - application.getCurrMAir().getTemperature() < AContent.TemperatureGap) {
			application.getCurrMAir().setUseDoubleTempCtrl(false);
		}
		if (application.getCurrMAir().getMode() == 1&&application.getControlModel() != 4) {
			SBG.AutoTempChange((int) application.getCurrMAir().getTemperature(), (int) application.getCurrMAir().getTemperature2nd(), application
					.getCurrMAir().isUseDoubleTempCtrl());
		}
		SBG.updateUnit();
		SBG.toTemperature();
		SBG.updateClickEnable();
		SBG.updateFengsuLimit();
		if (application.getCurrMAir().getMode() == 1) {
			SBG.setTwoPointEnable(true);
			if (application.getCurrMAir().getTemperature() >= application.getCurrMAir().getTemperature2nd()
					|| !application.getCurrMAir().isUseDoubleTempCtrl()) {
				SBG.ResetUIData((int) application.getCurrMAir().getTemperature());
				SBG.refreshText();
			} else {
				if (isOn)
					SBG.update_twoPoint((int) application.getCurrMAir().getTemperature(), (int) application.getCurrMAir().getTemperature2nd(), application
							.getCurrMAir().isUseDoubleTempCtrl());
			}
		}
		if (application.getCurrMAir().getOpen8DegressHot() && application.getCurrMAir().getMode() == 4) {
			SBG.showFP();
		}
		if (application.getCurrMAir().getStatus() == 0) {
			SBG.hideAll();
			SBG.hideLine();
		}
		Log.d("Draw", "application.getCurrMAir().getTemperature2nd() = " + application.getCurrMAir().getTemperature2nd() + "   "
				+ "application.getCurrMAir().getTemperature() == " + application.getCurrMAir().getTemperature() + "    " + "flag  ="
				+ application.getCurrMAir().isUseDoubleTempCtrl());
		SBG.setFlag(true);
		Log.d(tag, "MSharePreferences.getInstance().getG = " + MSharePreferences.getInstance().getGuideFlag());
		updateECOstatus();
	}

	/**
	 * Fills the two reading texts from the current record, or from a fresh MAir in model 4. The
	 * display children are rebuilt only when a failure is reported while withoutError is true, and
	 * that flag is then cleared. Bounds are reset before updateTempUnit reads them. Returns true
	 * on every path.
	 */
	protected boolean updateXiaoyuan() {
		MAir mair = null;
		if (application.getControlModel() == 4) {
			mair = new MAir();
		} else {
			mair = application.getCurrMAir();
			if (application.getCurrMAir().getFailure() == 0 && !withoutError
					|| (application.getCurrMAir().getFailure() != 0 && withoutError != true)) {

			} else if (application.getCurrMAir().getFailure() != 0 && withoutError == true) {
				xiaoyuan.removeAllViews();
				xiaoyuan.addView(shidu);
				xiaoyuan.addView(wendu);
				withoutError = false;
			}
		}
		if (mair != null) {

			double wendu_value = mair.getIndoor_temperature();
			double shidu_value = mair.getOutdoor_temperature();
			out_max = 70;
			out_min = -25;
			in_max = 50;
			in_min = 0;
			// A reading equal to 0xff shows dashes. Otherwise a value outside the bounds also
			// shows dashes, for example indoor 55 > in_max 50. Values from 17 to 30 use
			// showTempreture, and any other in-range value uses showTempretureOutOfRange.
			if (wendu_value == 0xff) {
				wendu_t1.setText("-- --");
			} else {
				updateTempUnit();
				if (wendu_value > in_max) {
					wendu_t1.setText("-- --");
				} else if (wendu_value < in_min) {
					wendu_t1.setText("-- --");
				} else {
					if (wendu_value <= 30.0 && wendu_value >= 17.0)
						wendu_t1.setText(DateUtil.showTempreture(String.valueOf(wendu_value), application.getCurrMAir().getTemp_mode()));
					else
						wendu_t1.setText(DateUtil.showTempretureOutOfRange(wendu_value, application.getCurrMAir().getTemp_mode()));
				}
			}
			if (shidu_value == 0xff) {
				shidu_t1.setText("-- --");
			} else {
				updateTempUnit();
				if (shidu_value > out_max) {
					shidu_t1.setText("-- --");
				} else if (shidu_value < out_min) {
					shidu_t1.setText("-- --");
				} else {
					if (shidu_value <= 30.0 && shidu_value >= 17.0)
						shidu_t1.setText(DateUtil.showTempreture(String.valueOf(shidu_value), application.getCurrMAir().getTemp_mode()));
					else
						shidu_t1.setText(DateUtil.showTempretureOutOfRange(shidu_value, application.getCurrMAir().getTemp_mode()));
				}
			}
		}
		return true;
	}

	/**
	 * Two-stage card flip. The shown view turns 0→90° over 300 ms while accelerating. When that
	 * ends, it is hidden, the other view is made visible, and it turns -90→0° over 300 ms while
	 * decelerating, so a flip takes about 600 ms. wendu's visibility decides which view is in
	 * front.
	 */
	protected void xiaoYuanFanZhuan(boolean test) {
		View forView;
		View behView;
		if (wendu.getVisibility() == View.VISIBLE) {
			forView = wendu;
			behView = shidu;
		} else {
			forView = shidu;
			behView = wendu;
		}
		final View visibleView = forView;
		final View invisibleView = behView;
		ObjectAnimator visToInvis = ObjectAnimator.ofFloat(visibleView, "rotationY", 0f, 90f);
		visToInvis.setDuration(300);
		visToInvis.setInterpolator(accelerator);
		final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(invisibleView, "rotationY", -90f, 0f);
		invisToVis.setDuration(300);
		invisToVis.setInterpolator(decelerator);
		visToInvis.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator anim) {
				visibleView.setVisibility(View.INVISIBLE);
				invisToVis.start();
				invisibleView.setVisibility(View.VISIBLE);
			}
		});
		visToInvis.start();
	}

	/**
	 * Fallback for old APIs. It starts one 2000 ms MultiAnimation set on each view and swaps their
	 * visibility at once rather than waiting for the animations to finish.
	 */
	private void xiaoYuanInTurn() {
		View forView;
		View behView;
		AnimationSet animation;
		AnimationSet animation2;
		if (wendu.getVisibility() == View.VISIBLE) {
			forView = wendu;
			behView = shidu;
		} else {
			forView = shidu;
			behView = wendu;
		}

		animation = MultiAnimation.Animation(0.0f, 0.0f, 0.0f, 0.0f, 0, 5, 2000);
		animation2 = MultiAnimation.Animation(0.0f, 0.0f, 0.0f, 0.0f, 0, 4, 2000);
		forView.startAnimation(animation);
		behView.startAnimation(animation2);
		forView.setVisibility(View.INVISIBLE);
		behView.setVisibility(View.VISIBLE);
	}

	@Override
	public void OnDoubleTemperatureChanged(int heatFirst, int heatSecond) {
		Log.d("EEE", "传过来的两个温度 " + heatFirst + "   " + heatSecond);
		if (application.getControlModel() == 4)
			return;
		application.getCurrMAir().setUseDoubleTempCtrl(heatFirst != heatSecond);
		application.getCurrMAir().setTemperature((double) heatFirst);
		application.getCurrMAir().setTemperature2nd((double) heatSecond);
		sendData(false);
	}

	@Override
	public void OnTimeClick() {
		if (application.getControlModel() == 4)
			return;
		super.OnTimeClick();
	}

	@Override
	public void sendOnOffCommand(boolean isAirOpen) {
		if (isAirOpen) {
			if (application.getCurrMAir().getMode() == 1 && application.getControlModel() == 4) {
				SBG.setAutoModeFlags();
				updateUI();
			}
			SBG.ResetUIData((int) application.getCurrMAir().getTemperature());
		} else
			SBG.ResetUIData();
		super.sendOnOffCommand(isAirOpen);
	}

	private boolean hasClick = false; // 是否已经点击过了

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		SoundEffectManager.getInstance().playButtonSound();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.scence) {
				Scence_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnResDown[3]));
			}
			if (v.getId() == R.id.cosysleep) {
				CosySleep_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnResDown[4]));
			}

			if (v.getId() == R.id.selfcheck) {
				SelfCheck_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnResDown[5]));
			}
			if (v.getId() == R.id.eco) {
			}
			if (v.getId() == R.id.timer) {
				Timer_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnResDown[2]));
			}
			break;
		case MotionEvent.ACTION_UP:
			// hasClick stops scene and sleep from opening their screens twice. It is reset in
			// onResume and onPause, while self-check and timer are not guarded.
			if (v.getId() == R.id.scence && !hasClick) {
				hasClick = true;
				nextAcitivty(SceneMainActivity.class);
				Scence_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[3]));
			}
			if (v.getId() == R.id.cosysleep && !hasClick) {
				// Model 1 gets a login prompt. Otherwise the sleep screen opens only when status
				// is 1 and mode is 2 or 4, and a tip explains any refusal. The normal image is
				// restored in every case.
				if (application.getControlModel() != 1) {
					if (application.getCurrMAir().getStatus() == 1) {
						if (application.getCurrMAir().getMode() == 2 || application.getCurrMAir().getMode() == 4) {
							hasClick = true;
							nextAcitivty(ShushuiActivity.class);
						} else {
							showTip(getString(R.string.error_toast_shushui_on_cool_hot));
						}
					} else {
						showTip(getString(R.string.error_no_user_in_close));
					}
				} else {
					showTip(getResources().getString(R.string.please_login));
				}
				CosySleep_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[4]));
			}
			if (v.getId() == R.id.selfcheck) {
				nextAcitivty(KongtiaotijianActivity.class);
				SelfCheck_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[5]));
			}

			if (v.getId() == R.id.power) {
				// Unit toggle, gated by the "c2f" capability check.
				if (!AirFunCheckManager.getInstance().checkCanUser(true, "c2f")) {
					break;
				}

				// In model 4 it toggles the unit locally: switching to ℃ sets 24 and switching to
				// ℉ sets 75. It updates the button image and the UI, then stops without sending.
				if (application.getControlModel() == 4) {

					if (application.getCurrMAir().getTemp_mode() == 1) {
						application.getCurrMAir().setTemperature(24);
						application.getCurrMAir().setTemp_mode(0);
					} else {
						application.getCurrMAir().setTemperature(75);
						application.getCurrMAir().setTemp_mode(1);
					}

					if (application.getCurrMAir().getTemp_mode() == 1) {
						TempChg_btn.setImageResource(targetBtnResDown[6]);
					} else {
						TempChg_btn.setImageResource(targetBtnRes[6]);
					}
					updateTempUnit();
					SBG.refreshText();
					setTempRange(application.getCurrMAir().getTemp_mode());
					updateUI();
					break;
				}

				// Requires status 1. Switching ℃→℉ sets 75 with single-point control. Switching
				// ℉→℃ sets 24, except in mode 5, where both stored temperatures are converted
				// through showTempreture with mode 0 and parsed back with Double.valueOf. The
				// result is sent with the power id.
				if (application.getCurrMAir().getStatus() == 1) {

					SBG.toTemperature();
					if (application.getCurrMAir().getTemp_mode() == 0) {
						application.getCurrMAir().setTemp_mode(1);
						application.getCurrMAir().setTemperature(75);
						if (application.getControlModel() != 4) {
							application.getCurrMAir().setUseDoubleTempCtrl(false);
							SBG.setAuto_Mode(false);
							SBG.initTemperature(75, 75, false);
							SBG.setProgress(75);
						}
					} else{

						if (application.getCurrMAir().getMode() != 5) {
							application.getCurrMAir().setTemp_mode(0);

							application.getCurrMAir().setTemperature(24);
							if (application.getControlModel() != 4) {
								application.getCurrMAir().setUseDoubleTempCtrl(false);
								SBG.setAuto_Mode(false);
								SBG.initTemperature(24, 24, false);
								SBG.setProgress(24);
							}
						} else {
							application.getCurrMAir().setTemp_mode(0);

							String temper = DateUtil.showTempreture(String.valueOf(application.getCurrMAir().getTemperature()), 0);
							application.getCurrMAir().setTemperature(Double.valueOf(temper));
							if (application.getControlModel() != 4) {
								String temper2nd = DateUtil.showTempreture(String.valueOf(application.getCurrMAir().getTemperature2nd()), 0);
								application.getCurrMAir().setTemperature2nd(Double.valueOf(temper2nd));
							}
						}
					}
					if (application.getControlModel() == 4) {
						if (application.getCurrMAir().getStatus() == 1) {
							SBG.setTemPoints((int) application.getCurrMAir().getTemperature(), (int) application.getCurrMAir().getTemperature2nd());
							SBG.setTemperature((int) application.getCurrMAir().getTemperature());
							setTempRange(application.getCurrMAir().getTemp_mode());
							updateTempUnit();
							SBG.refreshText();
						}
					}
					setTempRange(application.getCurrMAir().getTemp_mode());
					xiaoyuan.invalidate();
					sendData(true, R.id.power);
				} else {
					showTip(getResources().getString(R.string.use_after_turnon));
				}
			}
			// ECO toggle. After the "eco" capability check, a network check applies to every model
			// except 3 and 4.
			if (v.getId() == R.id.eco) {
				if (!AirFunCheckManager.getInstance().checkCanUser(true, "eco")) {
					break;
				}
				if (XPGWifiAdmin.getInstance(MainActivity.this).checkNetStatus(MainActivity.this)
						|| application.getControlModel() == 4 || application.getControlModel() == 3) {
				} else {
					showTip(getResources().getString(R.string.check_network));
					break;
				}
				ECO1isOn = application.getCurrMAir().isEco();
				// With ECO available and the unit on, ECO is inverted, and a wind value of 0 is
				// replaced by 102 before sending. With the unit off, ECO can only be turned off.
				// Models 3 and 4 update the ECO image at once; other models wait for the reply to
				// reach updateECOstatus through updateUI.
				if (ECOEnable && isAirOpen) {
					ECO1isOn = !ECO1isOn ? true : false;
					if (application.getCurrMAir() != null) {
						application.getCurrMAir().setEco(ECO1isOn);
						if (application.getControlModel() == 4 || application.getControlModel() == 3)
							updateECOstatus();
						if (application.getCurrMAir().getWindValue() == 0)
							application.getCurrMAir().setWindValue(102);
						Log.d("info", "风速2 = " + application.getCurrMAir().getWindValue());
						SBG.toTemp();
						sendData(true, R.id.eco);
					}
				} else if (ECOEnable && !isAirOpen) {
					if (ECO1isOn) {
						ECO1isOn = !ECO1isOn ? true : false;
						if (application.getCurrMAir() != null) {
							application.getCurrMAir().setEco(ECO1isOn);
							if (application.getControlModel() == 4 || application.getControlModel() == 3)
								updateECOstatus();
							Log.d("info", "风速 = " + application.getCurrMAir().getWindValue());
							SBG.toTemp();
							sendData(true, R.id.eco);
						}
					} else {
						showTip(getResources().getString(R.string.use_after_turnon));
					}
				} else if (!isAirOpen) {
					showTip(getResources().getString(R.string.use_after_turnon));
				} else {
					showTip(getResources().getString(R.string.could_not_work));
				}
			}

			if (v.getId() == R.id.timer) {
				// Model 1 gets a login tip instead of the appointment screen, and the normal timer
				// image is restored either way.
				if (application.getControlModel() != 1) {
					nextAcitivty(YuYueManagerActivity.class);
				} else if (application.getControlModel() == 1) {
					showTip("Please login to set up an appointment");
				}
				Timer_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[2]));
			}
			break;
		default:
			break;
		}
		return true;
	}
	@Override
	public void onClick(View v) {

		super.onClick(v);
		if (v.getId() == R.id.fanhui) {
			SoundEffectManager.getInstance().playButtonSound();
			Fanhui_button();
		}

		if (v.getId() == R.id.fanhui2) {
			SoundEffectManager.getInstance().playButtonSound();
			Fanhui_button2();
		}
		fuZhuOnClick(v);

	}

	// 动画
	protected void RightAnimations() {
		// Slides the ECO layer's views in. After 300 ms RightStyle makes them visible and attaches
		// their listeners, so they do not react during the first part of the animation.
		Layout_ECO.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 700, true));
		FanhuiviaECO.startAnimation(MultiAnimation.AnimationTranslate(-1000, 0, 0, 0, 400, true));
		layout_eco.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 300, true));
		layout_cosysleep.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 500, true));
		layout_timer.startAnimation(MultiAnimation.AnimationTranslate(-2000, 0, 0, 0, 600, true));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RightStyle();
			}
		}, 300);
	}

	protected void LeftAnimations() {
		// Mirror of RightAnimations for layer 2: it animates the scene, self-check, unit and back
		// views, then applies LeftStyle after 300 ms.
		Layout2.startAnimation(MultiAnimation.AnimationTranslate(1000, 0, 0, 0, 800, true));
		layout_Scence.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 800, true));
		layout_SelfCheck.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 600, true));
		layout_Power.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 500, true));
		Fanhui.startAnimation(MultiAnimation.AnimationTranslate(2000, 0, 0, 0, 300, true));
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LeftStyle();
			}
		}, 300);
	}

	/**
	 * Animates layer 2 out, with longer durations for later views, and starts the ECO layer's
	 * entry.
	 */
	protected void Fanhui_button() {
		layout_Scence.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 500, true));
		layout_SelfCheck.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 700, true));
		layout_Power.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 900, true));
		Fanhui.startAnimation(MultiAnimation.AnimationTranslate(0, 2000, 0, 0, 1300, true));
		Layout2.startAnimation(MultiAnimation.AnimationTranslate(0, 1000, 0, 0, 2300, true));
		RightAnimations();
	}

	/**
	 * Animates the ECO layer out and starts layer 2's entry.
	 */
	protected void Fanhui_button2() {
		Log.d("DDD", "fanhui_button2");
		layout_eco.startAnimation(MultiAnimation.AnimationTranslate(0, -1000, 0, 0, 300, true));
		layout_cosysleep.startAnimation(MultiAnimation.AnimationTranslate(0, -1000, 0, 0, 500, true));
		layout_timer.startAnimation(MultiAnimation.AnimationTranslate(0, -1000, 0, 0, 700, true));
		FanhuiviaECO.startAnimation(MultiAnimation.AnimationTranslate(0, -2000, 0, 0, 800, true));
		Layout_ECO.startAnimation(MultiAnimation.AnimationTranslate(0, -2000, 0, 0, 1100, true));
		LeftAnimations();
	}

	// 回到状态初始化
	private void LeftStyle() {
		// Shows layer 2 and attaches its listeners, and hides the ECO layer and detaches its
		// listeners, so only the visible layer can receive touches or clicks.
		Scence_btn.setVisibility(View.VISIBLE);
		SelfCheck_btn.setVisibility(View.VISIBLE);
		TempChg_btn.setVisibility(View.VISIBLE);
		Fanhui.setVisibility(View.VISIBLE);
		Layout2.setVisibility(View.VISIBLE);
		Scence_btn.setOnTouchListener(this);
		SelfCheck_btn.setOnTouchListener(this);
		TempChg_btn.setOnTouchListener(this);
		Fanhui.setOnClickListener(this);

		Layout_ECO.setVisibility(View.GONE);
		ECO_btn.setVisibility(View.GONE);
		FanhuiviaECO.setVisibility(View.GONE);
		CosySleep_btn.setVisibility(View.GONE);
		Timer_btn.setVisibility(View.GONE);
		ECO_btn.setOnTouchListener(null);
		FanhuiviaECO.setOnClickListener(null);
		CosySleep_btn.setOnTouchListener(null);
		Timer_btn.setOnTouchListener(null);
	}

	/**
	 * Reverse of LeftStyle, and the panel's starting state from initBottomUI.
	 */
	private void RightStyle() {
		Scence_btn.setVisibility(View.GONE);
		SelfCheck_btn.setVisibility(View.GONE);
		TempChg_btn.setVisibility(View.GONE);
		Fanhui.setVisibility(View.GONE);
		Layout2.setVisibility(View.GONE);
		Scence_btn.setOnTouchListener(null);
		SelfCheck_btn.setOnTouchListener(null);
		TempChg_btn.setOnTouchListener(null);
		Fanhui.setOnClickListener(null);

		Layout_ECO.setVisibility(View.VISIBLE);
		ECO_btn.setVisibility(View.VISIBLE);
		FanhuiviaECO.setVisibility(View.VISIBLE);
		CosySleep_btn.setVisibility(View.VISIBLE);
		Timer_btn.setVisibility(View.VISIBLE);
		ECO_btn.setOnTouchListener(this);
		FanhuiviaECO.setOnClickListener(this);
		CosySleep_btn.setOnTouchListener(this);
		Timer_btn.setOnTouchListener(this);

	}

	/**
	 * Full-screen guide that can be closed only by tapping its layout, not by back or an outside
	 * touch. Size and content are applied after show(), once the dialog window exists.
	 */
	private void showAutoGuide() {
		View mcontainer = (View) LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_guide, null);
		showDialog = new AlertDialog.Builder(this).create();
		showDialog.setCancelable(false);
		showDialog.setCanceledOnTouchOutside(false);
		RelativeLayout layout = (RelativeLayout) mcontainer.findViewById(R.id.layout);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog.dismiss();
			}
		});
		showDialog.show();
		WindowManager.LayoutParams lay = showDialog.getWindow().getAttributes();
		lay.gravity = Gravity.CENTER;
		lay.width = this.getWindowManager().getDefaultDisplay().getWidth();
		lay.height = this.getWindowManager().getDefaultDisplay().getHeight();
		showDialog.getWindow().setAttributes(lay);
		showDialog.getWindow().setContentView(mcontainer);
	}

	protected void updateECOstatus() {
		Log.d("状态", "application.getCurrMAir().isEco() = " + application.getCurrMAir().isEco());
		// Index 0 holds the ECO button: the pressed image while ECO is on, the normal one while it
		// is off.
		ECO_btn.setImageResource(application.getCurrMAir().isEco() ? targetBtnResDown[0] : targetBtnRes[0]);
	}

	private void refreshUnit() {
		// Temperature mode 0 labels unitText ℉, and every other mode labels it ℃.
		if (application.getCurrMAir().getTemp_mode() == 0) {
			unitText.setText("℉");
		} else {
			unitText.setText("℃");
		}
	}

	@Override
	public void dataReceive(MMessage m) {
		super.dataReceive(m);
		SendingFlag = false;
		switch (m.getAction()) {
		case 5:
			stopOverTimer();
			MAir mAir = (MAir) m.getArg1();
			application.setCurrMAir(mAir);

			ModelAir model2 = ((MAir) m.getArg1()).getModelAir();
			String econ1 = "";
			econ1 += ",ECO = " + model2.getEconomicMode();
			econ1 += "双温:" + model2.getIsUseDoubleTempCtrl();
			econ1 += "第二温度" + model2.getTempSet2();

			String bu = econ1;
			bu += "开关:" + model2.getSwitchPower();
			bu += ",温度:" + model2.getTemp();
			bu += ",模式:" + model2.getMode();
			bu += ",风速:" + model2.getNonPolarWind();
			bu += ",档位风:" + model2.getWind();
			bu += ",净化:" + model2.getCleanUpFunc();
			bu += ",电辅热" + model2.getElecHeat();
			bu += ",强劲" + model2.getStrong();
			bu += ",timerOn=" + model2.getTimerOnTime() + ",timerOff=" + model2.getTimerOffTime();
			Log.d("状态", "控制之后返回 " + bu);
			Log.e("状态", "m.getStrong() = " + model2.getStrong() + "   m.getTurboState() = " + model2.getTurboState());
			Log.d("EEE", "收到的温度1 = " + model2.getTemp() + "   " + "温度2 = " + model2.getTempRangeUpLimit() + "    " + "双温控制？ = "
					+ model2.getIsUseDoubleTempCtrl());
			updateUI();
			break;
		case 20:
			stopOverTimer();
			MAir mAir2 = (MAir) m.getArg1();
			((MAir) m.getArg1()).getModelAir();
			application.setCurrMAir(mAir2);
			Log.d("GGG", "风速 = " + application.getCurrMAir().getWindValue());
			ModelAir model = ((MAir) m.getArg1()).getModelAir();
			String econ = "";
			econ += ",ECO = " + model.getEconomicMode();
			econ += "双温:" + model.getIsUseDoubleTempCtrl();
			econ += "第二温度" + model.getTempSet2();
			String bu2 = econ;
			bu2 += "开关:" + model.getSwitchPower();
			bu2 += ",温度:" + model.getTemp();
			bu2 += ",模式:" + model.getMode();
			bu2 += ",风速:" + model.getNonPolarWind();
			bu2 += ",档位风:" + model.getWind();
			bu2 += ",净化:" + model.getCleanUpFunc();
			bu2 += ",电辅热" + model.getElecHeat();
			bu2 += ",强劲" + model.getStrong();
			bu2 += ",timerOn=" + model.getTimerOnTime() + ",timerOff=" + model.getTimerOffTime();
			Log.d("状态", "控制之后返回 " + bu2);
			SBG.toTemperatureLayout();
			isResumeReadAir = true;
			updateUI();
			break;
		case 40:
			isResumeReadAir = true;
			stopOverTimer();
			updateUI();
			break;
		case 38:
			stopOverTimer();
			break;
		default:
			break;
		}
		dissLoadingDialog();
		ErrorCount = 0;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		SendingFlag = false;
		updateUI();
	}

	@Override
	public void error(MError error) {
		super.error(error);
		SendingFlag = false;
		SBG.refreshText();
		Log.d("BaseErrorToast", "main air ac");
		switch (error.getAction()) {
		case 5:
		case 20:
		case 38:
			stopTimerAndLoadingDialog();
			Log.e("UI", "出现错误 = " + application.getCurrMAir().getTemperature() + "   " + application.getCurrMAir().getTemperature2nd());
			updateUI();
			SBG.reupdateData();
		}
		ErrorCount = 0;
		SBG.updateClickEnable();
	}

	@Override
	protected void overTimer() {
		super.overTimer();
		ErrorCount++;
		if (ErrorCount >= 3) {
			showTip(getString(R.string.error_net_disconnect_));
			ErrorCount = 0;
			backToDeviceList();
		}
	}

	@Override
	public void sendData(boolean showLoading, int viewId) {
		super.sendData(showLoading, viewId);
		if (SendingFlag)
			return;
		SendingFlag = true;
		if (application.getControlModel() == 4 || application.getCurrMAir() == null)
			return;
		if (application.getCurrMAir().getTemp_mode() == 1) {
			String temper = DateUtil.showTempreture(String.valueOf(application.getCurrMAir().getTemperature()), 1);
			application.getCurrMAir().setTemperature(Double.valueOf(temper));
			if (application.getControlModel() != 4) {
				String temper2nd = DateUtil.showTempreture(String.valueOf(application.getCurrMAir().getTemperature2nd()), 1);
				application.getCurrMAir().setTemperature2nd(Double.valueOf(temper2nd));
			}
		}
		showLoadingDialog(this, R.string.dialog_do_action);
		application.getCurrMAir().setAirSound(airSoundOn);
		application.getCurrMAir().setOpen8DegreeHot(false);
		Log.d("位置", "发送的数据 = " + application.getCurrMAir().toString() + "    " + application.getCurrMAir().getTemperature2nd() + "    "
				+ application.getCurrMAir().isUseDoubleTempCtrl());

		SmartBoxSDKManager.getInstance().airControl(application.getCurrDevice(), application.getCurrMAir());
	}

	/**
	 * Two-button prompt: the left button only dismisses, and the right button opens the self-check
	 * screen before dismissing. The width is 90% of the display, so a 1080 px screen gives 972 px.
	 */
	public void showCheckDialog() {
		View mcontainer = (View) LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_need_check, null);
		showDialog = new AlertDialog.Builder(this).create();
		showDialog.setCancelable(false);
		showDialog.setCanceledOnTouchOutside(false);
		Button l = (Button) mcontainer.findViewById(R.id.leftbutton);
		l.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showDialog.dismiss();
			}
		});
		Button r = (Button) mcontainer.findViewById(R.id.rightbutton);
		r.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkAir();
				showDialog.dismiss();
			}

			private void checkAir() {
				nextAcitivty(KongtiaotijianActivity.class);
			}
		});

		showDialog.show();
		WindowManager.LayoutParams lay = showDialog.getWindow().getAttributes();
		lay.gravity = Gravity.CENTER;
		lay.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
		showDialog.getWindow().setAttributes(lay);
		showDialog.getWindow().setContentView(mcontainer);
	}

	@Override
	protected void TurnOn() {
		super.TurnOn();
		if (application.getControlModel() == 4) {
			isAirOpen = true;
			SBG.changeCurrState(SeekBarGroup.Seek_Status_OPEN);
			showActivityAirStatusUI(isAirOpen);
		} else if (application.getCurrMAir().getMode() == 1) {
			SBG.setAutoModeFlags();
		}
	}

	@Override
	protected void TurnOff() {
		super.TurnOff();
		if (application.getControlModel() == 4) {
			isAirOpen = false;
			showActivityAirStatusUI(isAirOpen);
			SBG.changeCurrState(SeekBarGroup.Seek_Status_CLOSE);
			SBG.TurnOffTextVisiable(true);
		}
	}

	@Override
	public void changeTheme(int theme, boolean immediate) {
		super.changeTheme(theme, immediate);
		ECO_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[0]));
		CosySleep_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[4]));
		
		Timer_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[2]));
		Scence_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[3]));

		SelfCheck_btn.setImageBitmap(ImageUtil.getInstance(getApplicationContext()).getBitmap(getApplicationContext(), targetBtnRes[5]));
		
		if (application.getCurrMAir().getTemp_mode() == 1) {
			TempChg_btn.setImageResource(targetBtnResDown[6]);
		} else {
			TempChg_btn.setImageResource(targetBtnRes[6]);
		}

	}

}
