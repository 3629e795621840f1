/*
 * Base activity that ties a loading dialog to a timeout and coordinates both with the smart-box
 * receive flag. A caller shows a ProgressDialog and starts the over-timer. The TimerTask runs on
 * the Timer thread and only posts SEND_OVER_TIME_HANDLE to baseHandler, so the dismiss work
 * happens on the handler's thread. If the activity is still resumed and SmartBoxSDKManager still
 * reports that receives are being handled, the timeout clears that flag and dismisses the dialog.
 * Back presses, dialog cancels and onPause run the same teardown, and init() fixes the initUI,
 * initData, initListener order for subclasses.
 */
package com.velrotro.mideachina.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velrotro.mideachina.MApplication;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.LanguageUtil;
import com.velrotro.xbox.util.XPGThemeUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity implements View.OnClickListener,
		DialogInterface.OnCancelListener {
	/**
	 * smartBox用到的extra数据
	 */
	protected static final String EXTRA_IR_CONTROL_TYPE_ID = "EXTRA_IR_CONTROL_TYPE";

	/**
	 * Public Intent extra keys. The string value is what travels in the Intent, so sender and
	 * receiver must use the same value.
	 */
	public static final String EXTRA_IS_FROM_ADD_NEW_DEVICE = "IS_FROM_ADD_NEW_DEVICE";
	public static final String Extra_Show_Demo = "SHOW_DEMO_MODE";

	/**
	 * Message codes handled by baseHandler; each case in dispatchMessage matches one of these four
	 * values.
	 */
	private static final int SEND_OVER_TIME_HANDLE = 101;
	private static final int SEND_DISS_DIALOG = 102;
	private static final int SEND_DO_NOT_DO_ACTION = 103;
	private static final int SEND_CHANGE_SOUND_VALUE = 104;

	/**
	 * Compared against Build.MANUFACTURER so that the volume handling skips muting the system
	 * stream on devices from that manufacturer.
	 */
	private static final String XIAOMI = "Xiaomi";

	/**
	 * 发送关闭提示框
	 */
	private static final int Send_DISS_DIALOG_DELAY = 1000;

	/**
	 * 默认超时时间
	 */
	private static final int Send_Over_Time = 10000;

	/**
	 * Pending timeout task. While it is non-null, startOverTimer schedules nothing new; only
	 * stopOverTimer resets it, including after the task has already fired.
	 */
	private TimerTask baseOverTimeTask;
	/**
	 * Created in onCreate and cancelled and nulled in onDestroy. Scheduling is skipped when it is
	 * null, so a timeout requested after destruction is dropped.
	 */
	private Timer baseTimer;

	protected MApplication application;

	protected MSharePreferences mSharePreferences;
	/**
	 * True between onResume and onPause; the timeout message is only acted on while this is set.
	 */
	private boolean isOnResume;

	private AlertDialog toastDialog;
	private ProgressDialog progressDialog;

	/**
	 * Built without a Looper argument, so the handler is bound to the thread that constructs the
	 * activity. All four message cases run there, not on the Timer thread.
	 */
	private Handler baseHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) { // 用来处理未接收消息时， 提示框
			switch (msg.what) {
			case SEND_OVER_TIME_HANDLE:
				// Both conditions are checked when the message arrives, not when the timer fires.
				// A paused activity, or a receive flag that was already cleared, makes the timeout
				// a no-op.
				if (isOnResume && SmartBoxSDKManager.getInstance().isDealReceive()) {
					overTimer();
				}
				break;
			case SEND_DISS_DIALOG:
				if (toastDialog != null) {
					toastDialog.dismiss();
					toastDialog = null;
				}
				break;
			case SEND_DO_NOT_DO_ACTION:
				// Because the flag is cleared through a queued message, the change is applied
				// after any messages already waiting on this handler.
				SmartBoxSDKManager.getInstance().setDealReceive(false); // 设置不处理程序
				break;
			case SEND_CHANGE_SOUND_VALUE:
				// arg1 selects the direction. A value of 0 saves the current system volume to
				// preferences and then mutes the stream; any other value restores the saved
				// volume.
				int type = msg.arg1;
				AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
				try {
					int currentValue = 0;
					if(type == 0){
						// 手机系统音量
						currentValue = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
						Log.i("MSettingSound", "on resume system: " + currentValue);
						MSharePreferences.getInstance().setSystemOSVoValue(currentValue);
						// On the XIAOMI manufacturer the stream keeps its level, but the value is
						// still saved, so a later restore writes the same level back.
						if(!XIAOMI.equals(Build.MANUFACTURER)){
							audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
						}
						// Read back after the mute so the log shows the level actually applied
						// rather than the one requested.
						currentValue = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
						Log.i("MSettingSound", "after setting on resume system: " + currentValue);
					}else{
						currentValue = MSharePreferences.getInstance().getSystemOSVoValue();
						Log.d("MSettingSound", "on pause setting value: " + currentValue);
						audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, currentValue, 0);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Varargs entry used by the public overloads, which pass (overTime, 0). A new TimerTask is
	 * built for each schedule because a TimerTask that has run or been cancelled cannot be
	 * scheduled again. Example: startOverTimer(5000) posts SEND_OVER_TIME_HANDLE 5 s later unless
	 * stopOverTimer cancels the task first.
	 */
	private void startOverTimer(Integer... values) {
		int overTime = Send_Over_Time;
		int delayValue = 0;
		if (values.length > 0) {
			overTime = values[0];
			delayValue = values[1];
		}
		if (baseOverTimeTask == null) {
			baseOverTimeTask = new TimerTask() {
				@Override
				public void run() {
					if (baseHandler != null) {
						baseHandler.obtainMessage(SEND_OVER_TIME_HANDLE)
								.sendToTarget();
					}
				}
			};
			if (baseTimer != null) {
				baseTimer.schedule(baseOverTimeTask, overTime);
			}
		}
	}

	/**
	 * Maps the stored language id to a Locale: 0 gives English and 1 gives Chinese. Any other id
	 * leaves locale null, which is passed to LanguageUtil as is.
	 */
	private void updateLanguage() {
		int id = mSharePreferences.getLanguage();
		Locale locale = null;
		switch (id) {
		case 0:
			locale = Locale.ENGLISH;
			break;
		case 1:
			locale = Locale.CHINESE;
			break;
		}

		LanguageUtil.ChangeLanguage(this, locale);
	}

	/**
	 * 检测虚拟按键
	 * 
	 * @return
	 */
	protected boolean checkNavigationBar() {
		// Returns whether KeyCharacterMap reports a back key for the device; true means the key
		// map has one.
		boolean haveKey;
		haveKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		if (haveKey) {
			Log.d("虚拟按键", "没有虚拟按键");
		} else {
			Log.d("虚拟按键", "有虚拟按键");
		}
		return haveKey;
	}

	/**
	 * Dismisses the dialog and drops the reference, so isShowingLoadingDialog turns false and the
	 * next show creates a fresh dialog.
	 */
	public void dissLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 当前系统语言
	 * 
	 * @return 语言代码
	 */
	public String getLanguageSetting() {
		return Locale.getDefault().getLanguage();
	}

	/**
	 * A String is returned as is, and an Integer is looked up as a string resource. Null, any
	 * other type, or a failed lookup yields an empty string. Example: getTextRes(R.string.x)
	 * returns that resource's text, while getTextRes(5L) returns "" because a Long is not an
	 * Integer.
	 */
	protected String getTextRes(Object object) {
		String returnStr = new String("");

		try {
			if (object instanceof String) {
				returnStr = (String) object;
			} else if (object instanceof Integer) {
				returnStr = getString((Integer) object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnStr;
	}

	/**
	 * 隐藏系统键盘
	 */
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			// getCurrentFocus() returns null when no view has focus; the resulting exception is
			// caught, so the call then does nothing.
			try {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 初始化方法 initUI initData initListener
	 */
	protected void init() {
		// initData and initListener run after initUI so they can use the views that initUI looked
		// up.
		initUI();
		initData();
		initListener();
	}

	/**
	 * 初始化Data数据
	 */
	protected void initData() {

	}

	/**
	 * 初始化监听事件
	 */
	protected void initListener() {

	}

	/**
	 * 初始化界面控件
	 */
	protected void initUI() {

	}

	/**
	 * Reports whether the dialog is actually on screen. isShowingLoadingDialog, by contrast, is
	 * true whenever a reference is held, even if show() failed.
	 */
	public boolean isLoadingDialogShow() {
		return progressDialog != null ? progressDialog.isShowing() : false;
	}

	public boolean isShowingLoadingDialog() {
		return progressDialog != null;
	}

	/**
	 * 直接跳到下一个界面
	 * 
	 * @param cls
	 *            下个界面
	 */
	protected void nextAcitivty(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * Starts cls for a result, with the long under extra key "Flag" and request code 99, so the
	 * result comes back to onActivityResult with requestCode 99.
	 */
	protected void nextAcitivty(Class<?> cls, long addDeviceType) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("Flag", addDeviceType);
		startActivityForResult(intent, 99);
	}

	/**
	 * 当回退按钮点击时， 关闭loading动画并停止超时时间
	 */
	@Override
	public void onBackPressed() {
		// The receive flag is cleared on every back press. A press while a loading dialog is held
		// only closes the dialog and stops the timer; the next press then goes to the default back
		// handling.
		sendNotDoAction();
		if (isShowingLoadingDialog()) {
			stopTimerAndLoadingDialog();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * dialog回退按钮点击时， 需要将消息队列停止
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		// Every loading dialog is built with this as its cancel listener. Cancelling one with back
		// runs the same teardown as a timeout: clear the receive flag, drop the dialog reference
		// and cancel the pending timer task.
		sendNotDoAction();
		stopTimerAndLoadingDialog();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XPGThemeUtil.initActivityTheme(this); // 设置主题色
		application = (MApplication) getApplication();
		mSharePreferences = MSharePreferences.getInstance();
		// One Timer per activity instance; it is cancelled in onDestroy so its thread ends with
		// the activity.
		baseTimer = new Timer();
	}

	@Override
	protected void onDestroy() {
		if (baseTimer != null) {
			baseTimer.cancel();
			baseTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
		// isOnResume is cleared before teardown so that an already queued timeout message is
		// ignored when it arrives. The dialog and timer are removed here too, so a loading state
		// does not survive leaving the screen.
		isOnResume = false;
		stopTimerAndLoadingDialog();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		isOnResume = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Protected so subclasses can extend the timeout reaction; the base version does the same
	 * teardown as onCancel.
	 */
	protected void overTimer() {
		sendNotDoAction();
		stopTimerAndLoadingDialog();
	}

	protected void sendNotDoAction() {
		if (baseHandler != null) {
			baseHandler.sendEmptyMessage(SEND_DO_NOT_DO_ACTION);
		}
	}

	/**
	 * Text comes from getTextRes, so a String or a string resource id is accepted. The click
	 * listener is always replaced by the one passed in.
	 */
	protected void setButtonProcess(Button button, Object object,
			View.OnClickListener onClickListener) {
		String btnText = null;
		if (object != null) {
			btnText = getTextRes(object);
		} else {
			button.setText("");
		}
		button.setText(btnText);
		button.setOnClickListener(onClickListener);
	}

	/**
	 * Greys the text of any TextView, but only EditText instances lose cursor and focus; a plain
	 * TextView only changes colour.
	 */
	protected void setEditTextReadOnly(TextView textView) {
		textView.setTextColor(Color.GRAY);
		if (textView instanceof EditText) {
			textView.setCursorVisible(false);// 设置输入框中的光标不可见
			textView.setFocusable(false);// 无焦点
			textView.setFocusableInTouchMode(false);// 触摸时也得不到焦点
		}
	}

	/**
	 * Reverses setEditTextReadOnly by restoring black text and, for EditText, cursor and focus.
	 */
	protected void setEditTextWrite(TextView textView) {
		textView.setTextColor(Color.BLACK);
		if (textView instanceof EditText) {
			textView.setCursorVisible(true);// 设置输入框中的光标可见
			textView.setFocusable(true);// 可获得焦点
			textView.setFocusableInTouchMode(true);// 触摸时可获得焦点
		}
	}

	/**
	 * The density comes from preferences, not from the live display. Only the 241–320 dpi band
	 * replaces the requested size with a fixed 11; every other band uses size unchanged, so size
	 * 14 at 480 dpi stays 14.
	 */
	public void setTextByDpi(TextView view, float size) {
		int dpi = mSharePreferences.getDensityDPI();
		if (dpi <= 120) {
			view.setTextSize(size);
		} else if (dpi <= 160) {
			view.setTextSize(size);
		} else if (dpi <= 240) {
			view.setTextSize(size);
		} else if (dpi <= 320) {
			view.setTextSize(11);
		} else {
			view.setTextSize(size);
		}
	}

	public void setViewGone(View v) {
		v.setVisibility(View.GONE);
	}

	/**
	 * @param button
	 *            the button
	 * @param str
	 *            String
	 * @param length
	 *            if String.length() > length String will be @param minSize,else
	 *            will be @param maxSize
	 * @param maxSize
	 * @param minSize
	 */
	public void setViewTextSize(Button button, String str, int length,
			float maxSize, float minSize) {
		// Text of up to length characters gets maxSize and longer text gets minSize. When the
		// default locale language is "it", minSize is used regardless. Example: with length 6,
		// "Home" gets maxSize and "Settings" (8 chars) gets minSize.
		String language = Locale.getDefault().getLanguage();
		button.setText(str);
		if (str.length() <= length) {
			if ("it".equals(language)) {
				button.setTextSize(minSize);
			} else {
				button.setTextSize(maxSize);
			}
		} else {
			button.setTextSize(minSize);
		}
	}

	/**
	 * @param v
	 *            the view
	 * @param str
	 *            String
	 * @param length
	 *            if String.length() > length String will be @param minSize,else
	 *            will be @param maxSize
	 * @param maxSize
	 * @param minSize
	 */
	public void setViewTextSize(TextView v, String str, int length,
			float maxSize, float minSize) {
		// Applies the same length and locale rule as the Button overload to any TextView.
		String language = Locale.getDefault().getLanguage();
		v.setText(str);
		if (str.length() <= length) {
			if ("it".equals(language)) {
				v.setTextSize(minSize);
			} else {
				v.setTextSize(maxSize);
			}
		} else {
			v.setTextSize(minSize);
		}
	}

	public void setViewVisable(View v) {
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Logs the display metrics, manufacturer and model, and returns densityDpi. showDisplayinfo
	 * builds the same values into a multi-line string instead.
	 */
	public int showDisplay() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		float density = dm.density;
		int densityDPI = dm.densityDpi;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		Log.e("DISPLAYINFO", "xdpi=" + xdpi + "; ydpi=" + ydpi);
		Log.e("DISPLAYINFO", "density=" + density + "; densityDPI="
				+ densityDPI);
		String phoneModel = Build.MODEL; // 手机型号
		String phoneBrand = Build.MANUFACTURER; // 手机品牌
		Log.e("DISPLAYINFO", "Build.MANUFACTURER: " + phoneBrand);
		Log.e("DISPLAYINFO", "Build.MODEL: " + phoneModel);
		int screenWidth = dm.widthPixels; // 手机屏幕的宽
		int screenHeight = dm.heightPixels; // 手机屏幕的高
		Log.e("DISPLAYINFO", "screenWidth=" + screenWidth + "; screenHeight="
				+ screenHeight);
		return densityDPI;
	}

	public String showDisplayinfo() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		float density = dm.density;
		int densityDPI = dm.densityDpi;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		int screenWidth = dm.widthPixels; // 手机屏幕的宽
		int screenHeight = dm.heightPixels; // 手机屏幕的高
		String phoneModel = Build.MODEL; // 手机型号
		String phoneBrand = Build.MANUFACTURER; // 手机品牌

		String string = "";
		string += "xdpi=" + xdpi + "; ydpi=" + ydpi + "\n";
		string += "density=" + density + "; densityDPI=" + densityDPI + "\n";
		string += "Build.MANUFACTURER: " + phoneBrand + "\n";
		string += "Build.MODEL: " + phoneModel + "\n";
		string += "screenWidth=" + screenWidth + "; screenHeight="
				+ screenHeight;
		return string;
	}

	public void showLoadingDialog(Activity act, int resId) {
		showLoadingDialog(act, getString(resId));
	}

	/**
	 * Any previous dialog is dismissed first, so only one is held at a time. The dialog can be
	 * cancelled with back, which routes to onCancel, but not by touching outside it. If show()
	 * throws, the exception is logged and progressDialog keeps the unshown instance, so
	 * isShowingLoadingDialog returns true while isLoadingDialogShow returns false.
	 */
	public void showLoadingDialog(Activity act, String title) {
		dissLoadingDialog();
		try {
			progressDialog = null;
			progressDialog = new ProgressDialog(act);
			progressDialog.setMessage(title);
			progressDialog.setOnCancelListener(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike showLoadingDialog, this leaves an existing dialog untouched, including its old
	 * message, when a reference is already held.
	 */
	public void showLoadingDialog2(Activity act, String title) {
		if (progressDialog == null) {
			try {
				progressDialog = new ProgressDialog(act);
				progressDialog.setMessage(title);
				progressDialog.setOnCancelListener(this);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void showProDialog(Activity activity) {
		showLoadingDialog(activity, "");
	}

	/**
	 * The timeout here is 20 000 ms, passed explicitly with a second value of 0.
	 */
	public void startOverTimer() {
		startOverTimer(20 * 1000, 0);
	}

	public void startOverTimer(int overTime) {
		startOverTimer(overTime, 0);
	}

	/**
	 * Nulling the reference after cancel lets the next startOverTimer build and schedule a new
	 * task; cancelling a task that has already run has no effect.
	 */
	public void stopOverTimer() {
		if (baseOverTimeTask != null) {
			try {
				baseOverTimeTask.cancel();
				baseOverTimeTask = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shared teardown for back, dialog cancel, pause and timeout. It does not touch the receive
	 * flag; callers that need it cleared call sendNotDoAction themselves.
	 */
	public void stopTimerAndLoadingDialog() {
		dissLoadingDialog();
		stopOverTimer();
	}
}
