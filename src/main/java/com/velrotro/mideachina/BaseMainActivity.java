/*
 * Base activity for a device control screen that keeps the application's current MAir object and a
 * seek-bar group in step. onCreate registers for network status and runs init, which loads the
 * local timer record (control models 1 and 2 only), builds the views, wires the listeners and
 * finally calls updateUI. User actions arrive through the listener callbacks, edit fields on the
 * current MAir and end in sendData. updateUI goes the other way: it reads the MAir and restyles
 * the screen per mode through the resource tables, recomputes the option flags, and refreshes the
 * seek bar, on/off state and timer display. The sendData flag, the option flags and isAirOpen are
 * shared between these paths.
 */
package com.velrotro.mideachina;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.user.RegisterActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.timer.MTimer;
import com.velrotro.mideachina.dao.timer.TimerDao;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.ImageUtil;
import com.velrotro.mideachina.util.SoundEffectManager;
import com.velrotro.mideachina.view.OnModeChangedListener;
import com.velrotro.mideachina.view.OnSBGStateChangeListener;
import com.velrotro.mideachina.view.OnSwitchChangedListener;
import com.velrotro.mideachina.view.OnTemperatureChangedListener;
import com.velrotro.mideachina.view.OnWindChangedListener;
import com.velrotro.mideachina.view.SeekBarGroup;
import com.velrotro.wifidemo.XPGNetstatusListener;
import com.velrotro.wifidemo.XPGWifiAdmin;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BaseMainActivity extends MAirBaseActivity implements
		View.OnClickListener, OnWindChangedListener, OnTemperatureChangedListener,
		OnSwitchChangedListener, OnModeChangedListener,
		OnSBGStateChangeListener, XPGNetstatusListener, View.OnTouchListener {

	protected double periousInTemperature = 26;
	protected double periousOutTemperature = 26;

	protected RelativeLayout background;
	protected TextView devcieTitleNameTv;

	protected boolean deviceSoundOn;
	protected boolean airSoundOn;

	protected boolean hasExpanded;
	/**
	 * Gate for sendData(boolean): updateUI clears it while it applies device state and sets it
	 * again before pushing values into the seek bar.
	 */
	protected boolean sendData;

	protected static final int Refresh_Air_UI = 1001;
	protected static final int ERROR_SHOW = 1002;
	protected static final int XIAOYUAN_DURTIME = 3500;

	protected boolean isFromAddDevcie = false;
	protected boolean isResumeReadAir;
	protected XPGWifiAdmin xpgWifiAdmin;

	/**
	 * Chosen by changeTheme from one of the six button tables below; entry 9 is drawn on the leave
	 * button.
	 */
	protected int[] targetBtnRes = null;
	protected int[] targetBtnResDown = null;
	protected boolean ShuishuiPermission = false;

	protected boolean withoutError = true;

	protected static final boolean YES = true;
	protected static final boolean NO = true;

	protected static final boolean ON = true;
	protected static final boolean OFF = false;

	protected static final boolean SUCCESS = true;
	protected static final boolean FAILURE = false;

	protected static final boolean UIONLY = true;
	protected static final boolean WITHFUNC = false;

	protected FrameLayout xiaoyuan;
	protected View wendu, shidu;
	protected TextView wendu_t1, wendu_t2, wendu_t3, shidu_t1, shidu_t2,
			shidu_t3;
	protected ImageView xiaoYuanWenDuImg, xiaoYuanShiDuImg;
	protected SeekBarGroup SBG;
	protected LinearLayout container;
	protected ImageView toggle, leave;

	protected Bitmap bgBit, xiaoYuanBit;

	protected Toast mToast;

	Typeface tf;

	private MTimer mTimer;
	/**
	 * Non-null only after initTimer, which init calls for control models 1 and 2; ConfirmTimer
	 * re-reads mTimer through it on every call.
	 */
	private TimerDao timerDao;

	private int toggleRes = R.drawable.selector_top_back;

	/**
	 * Indexed as mode minus one by changeTheme, so mode 3 gets the cyan selector and mode 4 the
	 * green one; changeTheme's default branch uses entry 1.
	 */
	private int toggleResArray[] = { // 模式切换背景
	R.drawable.selector_top_back, R.drawable.selector_top_back,
			R.drawable.selector_top_back_cyan,
			R.drawable.selector_top_back_green, R.drawable.selector_top_back, };

	boolean ClickAutoMode = false;

	protected int ResumeFromOtherActivity = 0;

	/**
	 * Recomputed from the mode by updateBtnsIcons on every updateUI and on mode changes under
	 * control models 3 and 4.
	 */
	protected boolean DianfureEnable = false;
	protected boolean GanzaoEnable = false;
	protected boolean ECOEnable = false;

	/**
	 * ECO1isOn, Ganzao, Jinghua and Dianre are copied from the current MAir by updateFuzhu;
	 * switchMoshi writes ECO1isOn and Dianre back. Pingxian is toggled only by clickPingXian.
	 */
	protected boolean ECO1isOn = false;
	protected boolean ECO3isOn = false;
	protected boolean Ganzao = false;
	protected boolean Jinghua = false;
	protected boolean Dianre = false;
	protected boolean Pingxian = false;

	protected int ErrorCount = 0;

	protected TimerTask task;
	protected Timer timer0;

	protected boolean Click_in = false;

	protected boolean dismiss_dialog = false;

	protected boolean touch_xiaoyuan = false;

	protected float button_moved_size = 2;

	protected ImageView moshi_pre;

	/**
	 * Starts true, so the first updateUI with the device off runs the close branch, while a device
	 * that is already on changes nothing unless forceUpdate is set.
	 */
	protected boolean isAirOpen = true;

	protected boolean animationFlag = false;

	protected Interpolator accelerator = new AccelerateInterpolator();
	protected Interpolator decelerator = new DecelerateInterpolator();

	protected String lastString = "";
	protected int moshi;

	protected Handler handler = new Handler();
	
//#####################################图片索引################################################	

	protected int[] xiaoYuanImage = { R.drawable.zhileng_xiaoyuan_blue, // auto
			R.drawable.zhileng_xiaoyuan_blue, // cool_水蓝色
			R.drawable.zhileng_xiaoyuan_green, // zhire_草绿色
			R.drawable.zhileng_xiaoyuan_blue, // songfeng_水蓝色
			R.drawable.zhileng_xiaoyuan_cyan// 其他_绿色
	};

	/**
	 * Shares its index with xiaoYuanImage; changeTheme maps mode 1 to 0, 2 to 1, 3 to 4, 4 to 2, 5
	 * to 3, and any other mode to 0.
	 */
	protected int[] bgRes = { R.drawable.home_automatic_bg, // 自动背景
			R.drawable.home_refrigeration_bg, // 制冷背景
			R.drawable.home_hot_bg, // 制热背景
			R.drawable.home_air_supply_bg, // 送风背景
			R.drawable.home_dehumidifiers_bg // 除湿背景
	};

	/**
	 * The six button tables must keep the same length and order, because changeTheme swaps whole
	 * tables and reads entry 9 from the one it picks.
	 */
	protected int[] buttonResCool = { // 蓝色亮起状态下的按钮图片
			R.drawable.midea_home_functions_eco, // ECO
			R.drawable.home_menu_blue_wind, // 风速
			R.drawable.midea_home_functions_timer, // 定时
			R.drawable.midea_home_functions_sense, // 感应模式
			R.drawable.midea_home_functions_sleep, // 舒睡模式
			R.drawable.midea_home_functions_examination, // 体检
			R.drawable.midea_home_functions_power2,// 电辅热icon
			R.drawable.home_menu_blue_eco,// 电辅热文字
			R.drawable.home_menu_blue_auxiliary,// 干燥文字
			R.drawable.power_bt_blue,// 开关
			R.drawable.yuyin_blue,
			R.drawable.home_menu_timing
			 };

	protected int[] buttonResCoolDown = { // 蓝色灭掉状态下的按钮图片
			R.drawable.midea_home_functions_eco2, // ECO
			R.drawable.home_menu_blue_wind_down, // 风速
			R.drawable.midea_home_functions_timer2, // 定时
			R.drawable.midea_home_functions_sense2, // 感应模式
			R.drawable.midea_home_functions_sleep2, // 舒睡模式
			R.drawable.midea_home_functions_examination2, // 体检
			R.drawable.midea_home_functions_power,// 电辅热icon
			R.drawable.home_menu_blue_eco,// 电辅热文字
			R.drawable.home_menu_blue_auxiliary,// 干燥文字
			R.drawable.power_bt_blue,// 开关
			R.drawable.yuyin_blue,
			R.drawable.home_menu_timing
			 };

	protected int[] buttonResHot = { // 绿色亮起状态下的按钮图片
			R.drawable.midea_home_functions_eco_green, // ECO
			R.drawable.home_menu_green_wind, // 风速
			R.drawable.midea_home_functions_timer_green, // 定时
			R.drawable.midea_home_functions_sense_green, // 感应模式
			R.drawable.midea_home_functions_sleep_green, // 舒睡模式
			R.drawable.midea_home_functions_examination_green, // 体检
			R.drawable.midea_home_functions_power2_green,// 电辅热icon
			R.drawable.home_menu_green_eco,// 电辅热文字
			R.drawable.home_menu_green_auxiliary,// 干燥文字
			R.drawable.power_bt_green,// 开关
			R.drawable.yuyin_green,
			R.drawable.home_menu_timing_green
			 };

	protected int[] buttonResHotDown = { // 绿色灭掉状态下的按钮图片
			R.drawable.midea_home_functions_eco2_green, // ECO
			R.drawable.home_menu_green_wind_down, // 风速
			R.drawable.midea_home_functions_timer2_green, // 定时
			R.drawable.midea_home_functions_sense2_green, // 感应模式
			R.drawable.midea_home_functions_sleep2_green, // 舒睡模式
			R.drawable.midea_home_functions_examination2_green, // 体检
			R.drawable.midea_home_functions_power_green,// 电辅热icon
			R.drawable.home_menu_green_eco,// 电辅热文字
			R.drawable.home_menu_green_auxiliary,// 干燥文字
			R.drawable.power_bt_green,// 开关
			R.drawable.yuyin_green,
			R.drawable.home_menu_timing_green
			 };

	protected int[] buttonResWet = { // 青色亮起状态下的按钮图片
			R.drawable.midea_home_functions_eco_cyan, // ECO
			R.drawable.home_menu_cyan_wind, // 风速
			R.drawable.midea_home_functions_timer_cyan, // 定时
			R.drawable.midea_home_functions_sense_cyan, // 感应模式
			R.drawable.midea_home_functions_sleep_cyan, // 舒睡模式
			R.drawable.midea_home_functions_examination_cyan, // 体检
			R.drawable.midea_home_functions_power2_cyan,// 电辅热icon
			R.drawable.home_menu_cyan_eco,// 电辅热文字
			R.drawable.home_menu_cyan_auxiliary,// 干燥文字
			R.drawable.power_bt_cyan,// 开关
			R.drawable.yuyin_cyan,
			R.drawable.home_menu_timing_cyan
			};

	protected int[] buttonResWetDown = { // 青色灭掉状态下的按钮图片
			R.drawable.midea_home_functions_eco2_cyan, // ECO
			R.drawable.home_menu_cyan_wind, // 风速
			R.drawable.midea_home_functions_timer2_cyan, // 定时
			R.drawable.midea_home_functions_sense2_cyan, // 感应模式
			R.drawable.midea_home_functions_sleep2_cyan, // 舒睡模式
			R.drawable.midea_home_functions_examination2_cyan, // 体检
			R.drawable.midea_home_functions_power_cyan,// 电辅热icon
			R.drawable.home_menu_cyan_eco,// 电辅热文字
			R.drawable.home_menu_cyan_auxiliary,// 干燥文字
			R.drawable.power_bt_cyan,// 开关
			R.drawable.yuyin_cyan,
			R.drawable.home_menu_timing_cyan
			};

	// #############################图片索引
	// END###############################################

	/**
	 * 设置距离当前时间时间的分钟数
	 * 
	 * @param minute
	 * @return
	 */
	public String getTimerShowStr(int hour, int minute) {
		// Returns a clock time "HH:MM" that is the given hours and minutes ahead of now, plus one
		// more minute. With hour in 0..23 and minute in 0..59 the result stays in range: the
		// minute sum is at most 119, so one carry is enough, and the hour sum minus 24 is at most
		// 23. Example: at 23:58 with hour 0 and minute 5 the minutes become 58+5+1=64, carry to
		// hour 24 and minute 4, and the hour wraps to 0, giving "00:04".
		Log.d("定时", "获取的时钟 = " + hour + "  获取的分钟 = " + minute);
		// A zero offset is bumped to one minute, so "0:0" still yields a time ahead of now (two
		// minutes ahead, after the increment below).
		if (hour == 0 && minute == 0)
			minute = 1;
		int c_hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int c_minute = Calendar.getInstance().get(Calendar.MINUTE);
		c_hour += hour;
		c_minute += minute;
		c_minute++;
		Log.d("Time", "加法后的时钟 = " + c_hour + "  加法后的分钟 = " + c_minute);
		// Only one carry is needed, because the minute sum never reaches 120 for inputs in range.
		if (c_minute >= 60) {
			c_hour++;
			c_minute -= 60;
		}
		StringBuffer buffer = new StringBuffer();

		if (c_hour >= 24) {
			c_hour -= 24;
		}
		// Zero-pad both fields to two digits; for example hour 7 and minute 3 give "07:03".
		if (c_hour < 10) {
			buffer.append(0);
		}
		buffer.append(c_hour).append(":");
		if (c_minute < 10) {
			buffer.append(0);
		}
		Log.d("定时", "minute = " + c_minute);
		buffer.append(c_minute);
		return buffer.toString();
	}

	/**
	 * 修改控制模式之后进行UI切换
	 * 
	 * @param mode
	 */
	public void changeTheme(int mode, boolean isFlush) {

		// Picks everything mode-dependent in one switch: toggle background, text colour, which
		// sliders the seek bar enables, the button table pair and imgIndex for the round-readout
		// and background images. Mode 1 and unknown modes also write the fixed wind value 102 into
		// the current MAir. The shared part below then applies the colour to the title and six
		// readout texts and loads the bitmaps through the ImageUtil cache that recycle later
		// clears.
		int imgIndex = 0;
		int resColor = R.color.ac_blue;

		switch (mode) {
		case 1:

			toggleRes = toggleResArray[0];
			resColor = R.color.ac_blue;

			SBG.setFengsuEnable(false);
			SBG.setWenduEnable(true);

			targetBtnRes = buttonResCool;
			targetBtnResDown = buttonResCoolDown;

			// The same MAir object is passed back to the application after the wind value is
			// changed.
			application.getCurrMAir().setWindValue(102);
			application.setCurrMAir(application.getCurrMAir());
			break;

		case 2:

			toggleRes = toggleResArray[1];
			resColor = R.color.ac_blue;

			SBG.setFengsuEnable(true);
			SBG.setWenduEnable(true);

			targetBtnRes = buttonResCool;
			targetBtnResDown = buttonResCoolDown;

			imgIndex = 1;
			application.setCurrMAir(application.getCurrMAir());
			break;
		case 3:

			toggleRes = toggleResArray[2];
			resColor = R.color.ac_shoushi;

			SBG.setFengsuEnable(false);
			SBG.setWenduEnable(true);

			targetBtnRes = buttonResWet;
			targetBtnResDown = buttonResWetDown;

			imgIndex = 4;
			application.setCurrMAir(application.getCurrMAir());
			break;
		case 4:

			toggleRes = toggleResArray[3];
			resColor = R.color.cyan;

			SBG.setFengsuEnable(true);
			SBG.setWenduEnable(true);

			targetBtnRes = buttonResHot;
			targetBtnResDown = buttonResHotDown;

			imgIndex = 2;
			application.setCurrMAir(application.getCurrMAir());
			break;
		case 5:

			toggleRes = toggleResArray[4];
			resColor = R.color.ac_blue;

			SBG.setFengsuEnable(true);
			SBG.setWenduEnable(false);

			targetBtnRes = buttonResCool;
			targetBtnResDown = buttonResCoolDown;

			imgIndex = 3;
			application.setCurrMAir(application.getCurrMAir());
			break;
		default:

			// The default branch leaves the seek bar's enable flags as they were and keeps
			// imgIndex at 0.
			application.getCurrMAir().setWindValue(102);
			toggleRes = toggleResArray[1];
			resColor = R.color.ac_blue;

			targetBtnRes = buttonResCool;
			targetBtnResDown = buttonResCoolDown;
			break;
		}

		toggle.setBackgroundResource(toggleRes);
		devcieTitleNameTv.setTextColor(getResources().getColor(resColor));
		wendu_t1.setTextColor(getResources().getColor(resColor));
		wendu_t2.setTextColor(getResources().getColor(resColor));
		wendu_t3.setTextColor(getResources().getColor(resColor));
		shidu_t1.setTextColor(getResources().getColor(resColor));
		shidu_t2.setTextColor(getResources().getColor(resColor));
		shidu_t3.setTextColor(getResources().getColor(resColor));

		// One bitmap serves both round readouts, since they show the same mode picture.
		xiaoYuanBit = ImageUtil.getInstance(getApplicationContext())
				.getBitmap(getApplicationContext(), xiaoYuanImage[imgIndex]);
		xiaoYuanWenDuImg.setImageBitmap(xiaoYuanBit);
		xiaoYuanShiDuImg.setImageBitmap(xiaoYuanBit);

		bgBit = ImageUtil.getInstance(getApplicationContext()).getBitmap(
				getApplicationContext(), bgRes[imgIndex]);
		BitmapDrawable d = new BitmapDrawable(bgBit);
		background.setBackgroundDrawable(d);
		// Entry 9 of the chosen table is the power button entry, so the leave button follows the
		// mode colour.
		leave.setImageBitmap(ImageUtil.getInstance(getApplicationContext())
				.getBitmap(getApplicationContext(), targetBtnRes[9]));
	}

	/**
	 * 从缓存中清除使用过的bitmap资源
	 */
	public void recycle() {
		// Removes the cached bitmaps of each listed table from ImageUtil; onDestroy calls this
		// after the views are gone.
		for (int[] res : new int[][] { xiaoYuanImage, bgRes, buttonResCool,
				buttonResCoolDown, buttonResHot, buttonResWet, buttonResWetDown }) {
			for (int i = 0; i < res.length; i++) {
				ImageUtil.getInstance(getApplicationContext()).removeResource(
						res[i]);
			}
		}
	}

	/**
	 * 显示Toast
	 * 
	 * @param text
	 */
	protected void showTip(String text) {
		// Null or empty text shows nothing; the single Toast made in init is reused, so each tip
		// replaces the text of the previous one instead of adding a new toast.
		if (!TextUtils.isEmpty(text)) {
			mToast.setText(text);
			mToast.show();
		}
	}

	/**
	 * 设置ActionBar Title
	 * 
	 * @param name
	 */
	protected void setTitleName(String name) {
		// Needs initUI to have run, otherwise the title view is still null.
		devcieTitleNameTv.setText(name);
	}

	@Override
	protected void init() {
		// The Toast is created first so showTip can be used by any later step.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		// Timer records from the local database are loaded only for control models 1 and 2;
		// under other models ConfirmTimer skips the local timer check because timerDao is absent.
		if (application.getControlModel() == 1
				|| application.getControlModel() == 2) {
			initTimer();
		}
		// initUI must come before initListener and updateUI, since both use the views it looks up.
		initUI();
		initData();
		initListener();
		initTypeStyle();
		// Runs last so the screen reflects the current MAir state once everything is wired.
		updateUI();
	}

	@Override
	protected void initUI() {
		// The layout must be set before any findViewById, including the ones in initXiaoYuanUI.
		setContentView(R.layout.main_layout);
		initXiaoYuanUI();
		devcieTitleNameTv = (TextView) findViewById(R.id.main_title);
		moshi_pre = (ImageView) findViewById(R.id.moshi_background);
		SBG = (SeekBarGroup) findViewById(R.id.custom_viewgroup);
		background = (RelativeLayout) findViewById(R.id.RelativeLayout1);
		SBG.setClickable(true);
		devcieTitleNameTv = (TextView) findViewById(R.id.main_title);
		initBottomUI();

		// Net effect per control model: 1 and 2 show the round readouts (model 2 is hidden by the
		// first block and shown again by the second), model 3 hides them, and any other model
		// keeps the layout's own visibility.
		if (application.getControlModel() == 1) {
			xiaoyuan.setVisibility(View.VISIBLE);
		} else if (application.getControlModel() == 2
				|| application.getControlModel() == 3) {
			xiaoyuan.setVisibility(View.GONE);
		}
		if (application.getControlModel() == 2) {
			xiaoyuan.setVisibility(View.VISIBLE);
		}
	}

	private void initXiaoYuanUI() {
		// Inflates the two readout layouts, looks up their value, unit and caption texts and
		// picture, and adds both into one FrameLayout so they overlap.
		xiaoyuan = (FrameLayout) findViewById(R.id.framelayout_xiaoyuan);

		wendu = LayoutInflater.from(this)
				.inflate(R.layout.xiaoyuan_wendu, null);
		wendu_t1 = (TextView) wendu.findViewById(R.id.text_shuzhi);// 温度的值
		wendu_t1.setTextSize(getResources().getDimension(
				R.dimen.xiaoyuan_textSize));
		wendu_t2 = (TextView) wendu.findViewById(R.id.text_danwei);// 温度的单位
		wendu_t3 = (TextView) wendu.findViewById(R.id.text_miaoshu);// 室内温度
		wendu_t3.setTextColor(getResources().getColor(R.color.black));
		xiaoYuanWenDuImg = (ImageView) wendu
				.findViewById(R.id.xiaoyuan_wendu_bg);
		wendu_t2.setTextColor(getResources().getColor(R.color.deep_orange));
		wendu_t1.setTextColor(getResources().getColor(R.color.deep_blue));

		shidu = LayoutInflater.from(this)
				.inflate(R.layout.xiaoyuan_shidu, null);
		shidu_t1 = (TextView) shidu.findViewById(R.id.text_shuzhi);// 湿度的值
		shidu_t1.setTextSize(getResources().getDimension(
				R.dimen.xiaoyuan_textSize));
		shidu_t2 = (TextView) shidu.findViewById(R.id.text_danwei);// 湿度的单位
		shidu_t3 = (TextView) shidu.findViewById(R.id.text_miaoshu);// 室内湿度
		shidu_t3.setTextColor(getResources().getColor(R.color.black));
		xiaoYuanShiDuImg = (ImageView) shidu.findViewById(R.id.xiaoyuan_shidu_bg_iv);// 湿度小圆图片
		shidu_t2.setTextColor(getResources().getColor(R.color.deep_orange));
		shidu_t1.setTextColor(getResources().getColor(R.color.deep_blue));

		wendu_t1.setTextSize(16);
		shidu_t1.setTextSize(16);

		wendu_t1.setTypeface(tf);
		shidu_t1.setTypeface(tf);

		shidu_t2.setTextSize(16);
		wendu_t2.setTextSize(16);

		xiaoyuan.addView(wendu);
		xiaoyuan.addView(shidu);

		// setRotationY exists from API 11; on newer versions both readouts start turned edge-on
		// about the Y axis, with shidu also hidden. On older versions neither is rotated and shidu
		// stays visible.
		if (Build.VERSION.SDK_INT > 11) {
			shidu.setRotationY(90);
			shidu.setVisibility(View.GONE);

			wendu.setRotationY(-90);
		}
		// Control model 2 shows the temperature readout from the start.
		if (application.getControlModel() == 2) {
			wendu.setVisibility(View.VISIBLE);
		}
	}

	protected void initBottomUI() {
		container = (LinearLayout) findViewById(R.id.linearlayout_container);
		toggle = (ImageView) findViewById(R.id.imageView1);
		leave = (ImageView) findViewById(R.id.imageView2);
	}

	private void initTypeStyle() {
		tf = Typeface.createFromAsset(getAssets(), "fonts/font.ttf"); // 创建字体
		tf.isBold();
	}

	public void startReadDevice() {
		// Without network nothing happens and no tip is shown; otherwise a loading dialog appears
		// and the device state is requested through SmartBoxSDKManager.
		if (xpgWifiAdmin.checkNetStatus(getApplicationContext())) {
			showLoadingDialog(this, R.string.toast_get_air_info);
			SmartBoxSDKManager.getInstance().getMAir(application.getCurrDevice());
		}
	}

	@Override
	protected void initListener() {

		// A view holds one click listener, so the anonymous listener set at the end of this method
		// replaces this one and SBG clicks go to toTemperatureLayout.
		SBG.setOnClickListener(this);
		// The toggle's id is imageView1, which onClick turns into onBackPressed.
		toggle.setOnClickListener(this);
		background.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SBG.toTemperature();
			}
		});
		leave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The network check applies only outside control models 3 and 4; in those two
				// models the power-off is sent even without network.
				if (!XPGWifiAdmin.getInstance(getApplicationContext())
						.checkNetStatus(getApplicationContext())
						&& application.getControlModel() != 4
						&& application.getControlModel() != 3) {
					return;
				}
				TurnOff();
			}
		});

		SBG.setOnWindChangedListener(this);
		SBG.setOnTemperatureChangedListener(this);
		SBG.setOnSwitchChangedListener(this);
		SBG.setOnSBGStateChangeListener(this);
		SBG.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				SBG.toTemperatureLayout();
			}
		});

	}
	
	/**
	 * 切换模式
	 * @param mode
	 */
	protected void switchMoshi(int mode) {
		// Same network gate as the other control paths, but here the failure is reported with a
		// tip.
		if (!XPGWifiAdmin.getInstance(BaseMainActivity.this).checkNetStatus(
				BaseMainActivity.this)
				&& application.getControlModel() != 4
				&& application.getControlModel() != 3) {
			showTip(getResources().getString(R.string.network_error));
			return;
		}
		
		// Modes 1, 4 and 3 are checked against AirFunCheckManager under the keys "auto", "hot" and
		// "chushi"; modes 2 and 5 are not checked, and a refused mode returns before any state
		// changes.
		if(mode == 1)
		{
			if (!AirFunCheckManager.getInstance().checkCanUser(true, "auto"))
			{
				return;
			}
		}
		
		if(mode ==4)
		{
			if (!AirFunCheckManager.getInstance().checkCanUser(true, "hot"))
			{
				return;
			}
		}

		if(mode ==3)
		{
			if (!AirFunCheckManager.getInstance().checkCanUser(true, "chushi"))
			{
				return;
			}
		}

		// In control models 3 and 4 the theme changes at once; in other models it changes when
		// updateUI next runs.
		if (application.getControlModel() == 4
				|| application.getControlModel() == 3) {
			changeTheme(mode, false);
		}

		// 只有制冷模式保留ECO状态
		if (mode != 2) {
			ECO1isOn = false;
		}

		// Modes 4 and 1 force Dianre on; other modes keep whatever value it had.
		if (mode == 4 || mode == 1) {
			Dianre = true;
		}
		// With no current MAir nothing is sent, although ECO1isOn and Dianre have already been
		// changed above.
		if (application.getCurrMAir() != null) {
			application.getCurrMAir().setSleepMode(0);
			application.getCurrMAir().setMode(mode);
			application.getCurrMAir().setWindValue(102);

			application.getCurrMAir().setEco(ECO1isOn);
			application.getCurrMAir().setDianFuRe(Dianre);

			sendData(false);
		}
	}

	private void initTimer() {
		// Needs a current device, since its sub code is the lookup key. After an insert the record
		// is read back, so mTimer is always the stored row rather than the local object.
		timerDao = new TimerDao();
		mTimer = timerDao.findByDeviceSubId(application.getCurrDevice()
				.getDeviceSubCode());
		if (mTimer == null) {// 数据库中没有对应数据
			mTimer = new MTimer();
			mTimer.setDeviceSubId(application.getCurrDevice()
					.getDeviceSubCode());
			mTimer.setHasTimer(false);
			mTimer.insert();// 将数据库初始化插入数据库
			mTimer = timerDao.findByDeviceSubId(application.getCurrDevice()
					.getDeviceSubCode());// 在查询一次
		}
	}

	private void ConfirmTimer(boolean isTurnOn, String confirmShowTime) {
		// With no timerDao, which happens outside control models 1 and 2, mTimer becomes null and
		// the device-derived time is used unchanged.
		mTimer = timerDao == null ? null : timerDao.findByDeviceSubId(application.getCurrDevice()
				.getDeviceSubCode());
		if (mTimer != null && mTimer.isHasTimer()) {// 本地数据库设置了定时
			int confirmNumTime = toNumMinute(confirmShowTime);// 根据本地数据库时间字符串的转换
			if (isTurnOn) {// 获取到的定时为开机
				// Within five minutes the stored local time wins. Example: confirm "08:03" is 483
				// minutes; a stored on time "8:00" is 480, the gap of 3 is within range, and
				// "08:00" is shown. A stored "8:10" (490) gives a gap of 7, so the record is
				// marked as having no timer and "08:03" stays.
				if (Math.abs(confirmNumTime
						- toNumMinute(mTimer.getTimerOn())) > 5) {// 校验本地时间与业务逻辑数据相差超过五分钟，则视为定时错误
					mTimer.setHasTimer(false);// 设置本地定时不存在
				} else {
					confirmShowTime = toTimeString(mTimer.getTimerOn());// 设置
				}
			} else {// 获取到的定时为关机
				if (Math.abs(confirmNumTime
						- toNumMinute(mTimer.getTimerOff())) > 5) {// 校验本地时间与业务逻辑数据相差超过五分钟，则视为定时错误
					mTimer.setHasTimer(false);// 设置本地定时不存在
				} else {
					confirmShowTime = toTimeString(mTimer.getTimerOff());
				}
			}
		}
		// The chosen string goes to the application and to the seek bar's clock.
		if (isTurnOn) {// 开机时间
			application.setTurnOn_time(confirmShowTime);
		} else {
			application.setTurnOff_time(confirmShowTime);// 关机时间
		}
		SBG.updateTimer(isTurnOn, confirmShowTime);
	}

	private int toNumMinute(String minute) {
		// Converts "H:M" to minutes since midnight, for example "8:05" to 485; null or empty gives
		// 0. Text without a colon or with non-numeric parts throws, from the array index or from
		// Integer.valueOf.
		int reuslt = 0;
		if (!TextUtils.isEmpty(minute)) {
			String[] data = minute.split(":");
			reuslt = Integer.valueOf(data[0]) * 60 + Integer.valueOf(data[1]);
		}
		return reuslt;
	}

	private String toTimeString(String minute) {
		// Normalises "H:M" to zero-padded "HH:MM", for example "8:5" to "08:05"; null or empty
		// gives "00:00", and malformed text throws as in toNumMinute.
		String result = "00:00";
		if (TextUtils.isEmpty(minute)) {
			return result;
		}

		String[] data = minute.split(":");
		int hour = Integer.valueOf(data[0]);
		int min = Integer.valueOf(data[1]);
		StringBuilder builder = new StringBuilder();
		if (hour < 10) {
			builder.append("0");
		}
		builder.append(hour).append(":");
		if (min < 10) {
			builder.append("0");
		}
		builder.append(min);
		result = builder.toString();
		return result;
	}

	protected void updateUI() {
		updateUI(false);
	}

	protected void updateUI(boolean forceUpdate) {

		// sendData stays false through changeTheme, updateFuzhu and updateBtnsIcons, so any
		// sendData(boolean) call made during them sends nothing. If the current MAir is null, only
		// these two flags change.
		dismiss_dialog = true;
		sendData = false;
		MAir air = application.getCurrMAir();
		if (air != null) {

			boolean isOpen = false;
			// Status 1 is treated as open and every other value as closed.
			if (air.getStatus() == 1) {
				isOpen = true;
			} else {
				isOpen = false;
			}

			changeTheme(air.getMode(), true);

			updateFuzhu();

			updateBtnsIcons(air.getMode());

			sendData = true;

			// In mode 3 the fourth value given to the seek bar is humidity; in other modes it is
			// the wind value.
			if (application.getCurrMAir().getMode() == 3)
				SBG.updateData(application.getCurrMAir().getAirDirection(),
						application.getCurrMAir().getMode(), (int) application
								.getCurrMAir().getTemperature(), application
								.getCurrMAir().getHumidity());
			else
				SBG.updateData(application.getCurrMAir().getAirDirection(),
						application.getCurrMAir().getMode(), (int) application
								.getCurrMAir().getTemperature(),
						application.getCurrMAir().getWindValue());

			Log.d("EEE", "updateUI");
			SBG.setUpDownClickable(true);
			// The order differs per branch: when opening, the seek bar state changes before the
			// leave button is shown; when closing, the button is hidden first.
			if (isOpen != isAirOpen || forceUpdate) {// 开关状态变化或强制刷新时更新UI
				isAirOpen = isOpen;
				if (isAirOpen) {
					SBG.changeCurrState(SeekBarGroup.Seek_Status_OPEN);
					showActivityAirStatusUI(isAirOpen);
				} else {
					showActivityAirStatusUI(isAirOpen);
					SBG.changeCurrState(SeekBarGroup.Seek_Status_CLOSE);
				}
			}
			updateShowTime(air);// 更新定时状态

			// Control model 3 leaves the seek bar's auto-mode setting untouched.
			if (application.getControlModel() != 3) {
				SBG.setAuto_Mode(application.getCurrMAir().getMode() == 1);
			}

			// Button sounds are always on in control models 3 and 4; other models follow the
			// device sound setting held by the application.
			if (application.getControlModel() == 4
					|| application.getControlModel() == 3) {
				SoundEffectManager.getInstance().setSoundStatus(true);
			} else {
				SoundEffectManager.getInstance().setSoundStatus(
						application.isDeviceSoundOn());
			}
		}
	}

	/**
	 * Control model 3 shows no timer. The timer-on string is stored in timerOnTime and the
	 * timer-off string in timerOffTime.
	 */
	protected void updateShowTime(MAir air) {
		if (application.getControlModel() != 3) {
			// The device's timer strings are passed to getTimerShowStr as hour and minute offsets
			// from now, so the text shown is a clock time. Each gap is the absolute difference
			// between the current hour and the parsed hour, and null or empty strings leave the
			// gap at 0 and the text at "00:00".
			Date turnOnTime = new Date();
			int onTimerHourGap = 0;
			String control_time_on = "00:00";
			String control_time_off = "00:00";

			MAir currMAir = air;
			String timerOnTime = currMAir.getTimerOnTime(); // 机器端返回的定时
			String timerOffTime = currMAir.getTimerOffTime();
			Date timeunx = new Date(System.currentTimeMillis());
			if (!TextUtils.isEmpty(timerOnTime)) {
				turnOnTime = new Date();
				String[] temps = timerOnTime.split(":");// 获取到定时的小时与分钟
				turnOnTime.setHours(Integer.valueOf(temps[0]));// 设置当前定时小时
				turnOnTime.setMinutes(Integer.valueOf(temps[1]));// 设置当前定时分钟
				control_time_on = getTimerShowStr(Integer.valueOf(temps[0]),
						Integer.valueOf(temps[1]));// 定时显示效果
				onTimerHourGap = Math.abs(timeunx.getHours() - turnOnTime.getHours());
			}
			Date turnOffTestTime = new Date();
			int offTimerHourGap = 0;
			if (!TextUtils.isEmpty(timerOffTime)) {
				turnOffTestTime = new Date();
				String[] timerOffParts = timerOffTime.split(":");
				turnOffTestTime.setHours(Integer.valueOf(timerOffParts[0]));
				turnOffTestTime.setMinutes(Integer
						.valueOf(timerOffParts[1]));

				control_time_off = getTimerShowStr(
						Integer.valueOf(timerOffParts[0]),
						Integer.valueOf(timerOffParts[1]));

				offTimerHourGap = Math
						.abs(timeunx.getHours() - turnOffTestTime.getHours());
			}
			if (air.isTimerOff() && air.isTimerOn()) {
				// When both timers are set, the smaller hour gap decides. Example at 10h: on
				// "2:00" gives gap 8 and off "9:30" gives gap 1; since 8 > 1, the on time is shown
				// if the device is off. If the device is on, nothing is shown. With gaps the other
				// way round, the off time is shown only while the device is on. Any other case
				// leaves the clock unchanged.
				boolean showOffTime = onTimerHourGap > offTimerHourGap;
				if (showOffTime && application.getCurrMAir().getStatus() == 0) {//开启定时
					ConfirmTimer(true, control_time_on);
				} else if (!showOffTime
						&& application.getCurrMAir().getStatus() == 1) {//关机定时
					ConfirmTimer(false, control_time_off);
				}
			} else if (air.isTimerOff() && !air.isTimerOn()
					&& application.getCurrMAir().getStatus() == 1) {//关机定时
				ConfirmTimer(false, control_time_off);
			} else if (!air.isTimerOff() && air.isTimerOn()
					&& application.getCurrMAir().getStatus() == 0) {//开机定时
				ConfirmTimer(true, control_time_on);
			} else {
				// Reached when neither single-timer case fits; the turned-off text is shown only
				// while the screen is in the closed state.
				SBG.hideClock();//没有定时的情况下不显示定时图标
				if (!isAirOpen) {
					SBG.TurnOffTextVisiable(true);
				}
			}
		}
	}
	
	
	private void updateFuzhu() {
		// Requires a current MAir; updateUI calls this only after its own null check.
		ECO1isOn = application.getCurrMAir().isEco();
		Ganzao = application.getCurrMAir().isGanZao();
		Jinghua = application.getCurrMAir().isJingHua();
		Dianre = application.getCurrMAir().isDianFuRe();		
	}

	private void updateBtnsIcons(int mode) {
		// Sets only the permission and enable flags; the default branch clears ShuishuiPermission
		// and keeps the other three.
		switch (mode) {
		case 1:
			ShuishuiPermission = false;
			DianfureEnable = true;
			GanzaoEnable = false;
			ECOEnable = false;
			break;
		case 2:
			ShuishuiPermission = true;
			DianfureEnable = false;
			GanzaoEnable = true;
			ECOEnable = true;
			break;
		case 3:
			ShuishuiPermission = false;
			DianfureEnable = false;
			GanzaoEnable = true;
			ECOEnable = false;
			break;
		case 4:
			ShuishuiPermission = true;
			DianfureEnable = true;
			GanzaoEnable = false;
			ECOEnable = false;
			break;
		case 5:
			ShuishuiPermission = false;
			DianfureEnable = false;
			GanzaoEnable = false;
			ECOEnable = false;
			break;
		default:
			ShuishuiPermission = false;
			break;
		}
	}

	protected void clickPingXian() {
		// The local flag always flips. Outside control model 4 it is written to the MAir and sent
		// with a dedicated SmartBoxSDKManager call rather than sendData, and a loading dialog is
		// shown; this needs a current MAir.
		SoundEffectManager.getInstance().playButtonSound(); // 按键音效
		Pingxian = !Pingxian;
		if (application.getControlModel() != 4) {
			application.getCurrMAir().setPingXian(Pingxian);
			SmartBoxSDKManager.getInstance().setPingXian(application.getCurrDevice(),
					application.getCurrMAir(), Pingxian);
			showLoadingDialog(this, R.string.dialog_do_action);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Returns the seek bar to its temperature layout whenever the screen leaves the
		// foreground.
		SBG.toTemperatureLayout();
	}

	@Override
	public void onOpenClick() {
		sendOnOffCommand(true);
	}

	@Override
	public void OnfengsuChange(int move) {
		switchFengsu(move);
	}

	@Override
	public void OnfengxiangChange(int index) {
		switchFengxiang(index);
	}

	@Override
	public void OnDoubleTemperatureChanged(int firstValue, int secondValue) {
	}

	@Override
	public void OnTemperatureChanged(int value, int collect) {
		switchTemperature(value);
	}

	@Override
	public void OnMoshiChange(int moshi) {
		// ClickAutoMode is set before switchMoshi runs, even if switchMoshi then refuses the mode.
		if (moshi == 1) {
			ClickAutoMode = true;
		}
		switchMoshi(moshi);
		// In control models 3 and 4 the seek bar and option flags are refreshed right away from
		// the MAir just edited, using humidity as the fourth value.
		if (application.getControlModel() == 4
				|| application.getControlModel() == 3) {
			SBG.updateData(application.getCurrMAir().getAirDirection(),
					application.getCurrMAir().getMode(), (int) application
							.getCurrMAir().getTemperature(), application
							.getCurrMAir().getHumidity());

			updateBtnsIcons(moshi);
		}
	}

	// 主界面开机
	protected void TurnOn() {
		sendOnOffCommand(true);
	}

	// 主界面关机
	protected void TurnOff() {
		sendOnOffCommand(false);
	}
	
	/**
	 * 空调是否打开
	 * @param isOpen
	 */
	protected void showActivityAirStatusUI(boolean isOpen)
	{
		// The leave button shows only while open; ECO1isOn is cleared in both cases.
		if (isOpen) {
			leave.setVisibility(View.VISIBLE);
			ECO1isOn = false;
		} else {
			leave.setVisibility(View.GONE);
			ECO1isOn = false;
		}
	}

	private void switchFengxiang(int index) {
		// Network gate with a tip, then the new direction index is stored and sent; with no
		// current MAir nothing is sent.
		if (!XPGWifiAdmin.getInstance(this).checkNetStatus(this)
				&& application.getControlModel() != 4
				&& application.getControlModel() != 3) {
			showTip(getResources().getString(R.string.network_error));
			return;
		}
		if (application.getCurrMAir() != null) {
			application.getCurrMAir().setAirDirection(index);
			sendData(false);
		}
	}
	
	void doExpandedBack() {
		hasExpanded = false;
		SBG.toTemperatureLayout();
	}
	
	protected void showYaoYiYaoDialog(boolean isYaoYiYao) {
		// Each call builds a new Dialog and a new Handler on the calling thread, and the dialog
		// closes itself after 2000 ms.
		SoundEffectManager.getInstance().playButtonSound(); // 按键音效
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_yaoyiyao, null);
		TextView t = (TextView) view.findViewById(R.id.mtext);
		t.setTextSize(25);
		Handler handler0 = new Handler();

		final Dialog dialog_air = new Dialog(this, R.style.yaoyiyaodialog);

		final Runnable r0 = new Runnable() {
			public void run() {
				if (dialog_air != null) {
					dialog_air.dismiss();
				}
			}
		};

		if (isYaoYiYao) {
			t.setText(R.string.shake_hint);
		} else {
			t.setText(R.string.shake_hint);
		}

		// The window's size and gravity are set and its content view replaced after show.
		dialog_air.show();

		WindowManager.LayoutParams lp = dialog_air.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_air.getWindow().setAttributes(lp);

		Window dialogWindow = dialog_air.getWindow();

		dialogWindow.setContentView(view);

		handler0.postDelayed(r0, 2000);
	}

	
	private void switchTemperature(int index) {
		// In mode 5 the temperature is refused with a tip; in control model 4, or with no current
		// MAir, it returns silently.
		if(application.getCurrMAir().getMode() ==5)
		{
			showTip(getString(R.string.toast_wind_cannot_temp));
			return;
		}
		if (application.getControlModel() == 4
				|| application.getCurrMAir() == null) {
			return;
		}

		// A single temperature turns double-temperature control off, and an active sleep mode (any
		// value above 0) is marked with setChgComfortSleep(1).
		application.getCurrMAir().setUseDoubleTempCtrl(false);
		application.getCurrMAir().setTemperature(index);
		if (application.getCurrMAir().getSleepMode() > 0) {
			application.getCurrMAir().setChgComfortSleep(1);
		}
		sendData(false);

	}

	private void switchFengsu(int mode) {
		// Same network gate as switchMoshi, then the seek bar must have the wind slider enabled,
		// which changeTheme sets per mode; otherwise a tip is shown and nothing changes.
		if (!XPGWifiAdmin.getInstance(BaseMainActivity.this).checkNetStatus(
				BaseMainActivity.this)
				&& application.getControlModel() != 4
				&& application.getControlModel() != 3) {
			showTip(getResources().getString(R.string.network_error));
			return;
		}

		if (SBG.isFengsuEnable()) {

			// The button picture is updated before the MAir, so it changes even when there is no
			// current MAir.
			SBG.ChangeFengSuBtnRes(mode);
		} else {
			showTip(getString(R.string.fengsu_disable));
			return;
		}
		if (application.getCurrMAir() != null) {
			// In mode 3 the slider value is stored as humidity. Elsewhere it becomes the wind
			// value after ECO is cleared, and outside mode 4 the turbo state and strong flag are
			// also reset.
			if (application.getCurrMAir().getMode() == 3) {
				application.getCurrMAir().setHumidity(mode);
			} else {
				application.getCurrMAir().setEco(false);
				if (application.getCurrMAir().getMode() != 4) {

					application.getCurrMAir().setTurboState(0);
					application.getCurrMAir().setStrongFlag(false);
				}
				application.getCurrMAir().setWindValue(mode);
			}
			sendData(false);
		}
	}

	public void sendOnOffCommand(boolean isOpen) {
		// Always resets sleep mode. Opening sets status 1, clears the on-timer and turns DianFuRe
		// on in mode 1; closing sets status 0 and clears both timers, JingHua, ECO, DianFuRe and
		// double-temperature control. With no current MAir nothing is sent.
		if (application.getCurrMAir() != null) {
			application.getCurrMAir().setSleepMode(0);
			if (isOpen) {
				application.getCurrMAir().setStatus(1);
				application.getCurrMAir().setTimerOn(false);
				if (application.getCurrMAir().getMode() == 1) {
					application.getCurrMAir().setDianFuRe(true);
				}
			} else {
				application.getCurrMAir().setStatus(0);
				application.getCurrMAir().setTimerOff(false);
				application.getCurrMAir().setJingHua(false);
				application.getCurrMAir().setEco(false);
				application.getCurrMAir().setDianFuRe(false);
				application.getCurrMAir().setUseDoubleTempCtrl(false);
				application.getCurrMAir().setTimerOff(false);
				application.getCurrMAir().setTimerOn(false);
			}
			sendData(false);

		}
	}

	public void conntivityStatusChange(boolean arg0) {

	}

	public void onBackPressed() {
		// Control model 4 opens RegisterActivity on the first registration, and the screen then
		// finishes in every case.
		super.onBackPressed();
		if (application.getControlModel() == 4) {// 遥控母版注册
			if (mSharePreferences.isFirstRegister()) {// 是否第一次注册
				nextAcitivty(RegisterActivity.class);
			}
		}
		finish();
	}

	public void onClick(View v) {
		// Only the toggle view (imageView1) is handled here, as a back press.
		Log.d("DDD", "pingxian");
		switch (v.getId()) {
		case R.id.imageView1:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnModeChangedListener(int mode) {

	}

	@Override
	public void OnTemperatureChanged(int value) {
		// Value 1 turns double-temperature control on and any other value turns it off; control
		// model 4 ignores the call.
		if (application.getControlModel() != 4) {
			if (value == 1) {
				application.getCurrMAir().setUseDoubleTempCtrl(true);
			} else {
				application.getCurrMAir().setUseDoubleTempCtrl(false);
			}

		}
	}

	public void OnTimeClick() {

	}


	@Override
	public void OnstateChangeListener(int state) {
		// Only control model 4 reacts here, and only to state 4, which powers the device on.
		if (application.getControlModel() == 4) {
			if (state == 4) {
				TurnOn();
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the view's normal handling still runs.
		return false;
	}

	public void sendData(boolean showKeyDialog) {
		// Drops the call while the sendData flag is false; otherwise it forwards with index -1.
		if (sendData) {
			sendData(showKeyDialog, -1);
		}
	}

	public void sendData(boolean showKeyDialog, int index) {

		// Here it plays the button sound; every control path in this class reaches it through
		// sendData(boolean).
		SoundEffectManager.getInstance().playButtonSound(); // 按键音效

	}

	protected void overTimer() {
		super.overTimer();
	}

	public void onCreate(Bundle savedInstanceState) {
		// The network listener is registered with the application context before init, and the
		// add-device extra defaults to false when absent.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		xpgWifiAdmin = XPGWifiAdmin.getInstance(getApplicationContext());
		xpgWifiAdmin.registerXPGNetStatusListener(getApplicationContext(),
				this);
		isFromAddDevcie = intent.getBooleanExtra("IS_FROM_ADD_NEW_DEVICE",
				false);

		init();

		// Volume keys on this screen adjust the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void onDestroy() {
		// Cached bitmaps are removed first, then the seek bar releases its own resources and the
		// field is nulled so later calls see no seek bar.
		super.onDestroy();
		recycle();
		if (SBG != null) {
			SBG.recycle();
			SBG = null;
		}
	}

}
