/*
 * Reads a code with the camera and turns its text into a result for the caller, in a mode chosen
 * by intent extras. onResume and the surface callbacks open the camera and create a
 * CaptureActivityHandler, which passes decoded text to handleDecode; onPause closes both. With
 * isShiYongGongJu set, the text must be a URL and opens DianZiShuActivity. Otherwise, its last 22
 * characters must pass the SN check and are returned through setResult, with the extras and result
 * code set by the BaoXiu, BaoZhuang or box-binding flags. A 30-second timer started in each
 * onResume closes the screen if no result arrives first.
 */
package com.velrotro.mideachina.activity.device;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.setting.DianZiShuActivity;
import com.velrotro.mideachina.activity.wifi.WifiSettingActivity;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.zxing.camera.CameraManager;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.InactivityTimer;
import com.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class QRCodePairActivity extends SimpleActivity implements
		SurfaceHolder.Callback {
	// 震动时间的长度，单位是毫秒
	private static final long VIBRATE_DURATION = 200L;

	// 当切换到此界面时，是否震动手机
	private boolean vibrate;
	/**
	 * Set in onResume only when the ringer mode is normal; when false, no player is built and no
	 * beep is played.
	 */
	private boolean playBeep;
	// 是否已经初始化
	private boolean hasSurface;

	// 提示语
	private TextView showInfoTv;

	// 无操作计时器
	private InactivityTimer inactivityTimer;

	// 提示音音量
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Created once by initBeepSound; it stays null if loading the sound fails, which silences the
	 * beep.
	 */
	private MediaPlayer mediaPlayer;
	private boolean isBindSmartBox;

	/**
	 * Text of the last scan. New decodes are compared with it so that the beep and error toasts
	 * happen once per code. It is cleared 3 seconds after a rejected scan.
	 */
	private String resultString;

	private int boxType;
	private boolean isShiYongGongJu;
	private boolean isBaoXiu;
	private boolean isBaoZhuang;

	/**
	 * 延时清除上次扫描结果.
	 */
	private Handler mhandler = new Handler() {
		// Message 101 is posted 3000 ms after a rejected code; clearing resultString lets a later
		// scan of the same code count as new and be reported again.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 101:
				// 恢复条码
				resultString = null;
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created by initCamera after the camera opens and released in onPause; null means no decoding
	 * is running.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;

	private boolean isSmartBoxManager;
	private Handler TimerHandler = new Handler();
	/**
	 * Posted 30000 ms after each onResume and removed in onPause, so the timeout counts from the
	 * latest resume.
	 */
	Runnable r = new Runnable() {

		@Override
		public void run() {

			showTip(getResources().getString(R.string.timeout));

			onBackPressed();

		}

	};
	private String characterSet;
	private Vector<BarcodeFormat> decodeFormats;
	private boolean isWifiSetting;

	private void initBeepSound() {
		// The null check keeps a single player across resumes.
		if (playBeep && mediaPlayer == null) {
			// Play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// The descriptor is closed once the player has taken the data source.
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves no player, so playBeepSoundAndVibrate skips the sound.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding lets the next start() replay the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// If the driver cannot open, the method returns without creating a handler, so no
			// decode results arrive.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		try {
			// An existing handler is kept; onPause nulls it, so each resume after a pause gets a
			// new one.
			if (handler == null) {
				handler = new CaptureActivityHandler(this, decodeFormats,
						characterSet);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public Handler getHandler() {
		return handler;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public void handleDecode(Result obj, Bitmap barcode) {
		boolean flag = true;
		inactivityTimer.onActivity();
		boolean lastResult = false;
		 String currText = obj.getText();// 接收到扫描结果
		Log.i("QRTest", "currText: " + currText + " resultString: "
				+ resultString);
		// 如果扫描的是重复结果
		if (!currText.equals(resultString)) {
			lastResult = true;
			playBeepSoundAndVibrate();
			resultString = currText;
		}
		if (!isShiYongGongJu) {
			// 是否是美的的sn
			boolean isMideaSn = false;
			try {
				// Only the last 22 characters are checked; for a 30-character text the kept part
				// runs from index 8 to 30. Shorter text is checked whole.
				if (resultString.length() >= 22) {
					resultString = resultString.substring(
							resultString.length() - 22, resultString.length());
				}
				
				if (InputVerifyUtil.checkSN(resultString) == InputVerifyUtil.Check_Result_Pass) {
					isMideaSn = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!isMideaSn) {
				// Putting back the untrimmed text lets the next read of the same code match
				// resultString and stay quiet.
				resultString = currText;
				handler.sendEmptyMessage(R.id.decode_failed);
				if (lastResult) {
					Toast.makeText(getApplicationContext(),
							R.string.error_sn_worry, Toast.LENGTH_SHORT).show();
					mhandler.sendEmptyMessageDelayed(101, 3000);
				}
				return;
			}
		}

		if (resultString.equals("")) {
			Toast.makeText(QRCodePairActivity.this, "Scan failed!",
					Toast.LENGTH_SHORT).show();
		} else {
			if (isShiYongGongJu) {
				// flag takes the URL check result; a non-URL returns inside this branch, so only a
				// valid URL goes on to finish.
				if (flag = InputVerifyUtil.checkIsUrl(resultString)) {
					Intent shiYongIntent = new Intent(getApplicationContext(),
							DianZiShuActivity.class);
					shiYongIntent.putExtra("Extra_SHI_YONG_SHUO_MING", true);
					shiYongIntent.putExtra("EXTRA_SHI_YONG_GONG_JU_URL",
							resultString);

					startActivity(shiYongIntent);
				} else {
					handler.sendEmptyMessage(R.id.decode_failed);
					if (lastResult) {
						Log.i("ShowQRError", "toast error");
						Toast.makeText(getApplicationContext(),
								R.string.error_error_qr, Toast.LENGTH_SHORT)
								.show();
						mhandler.sendEmptyMessageDelayed(101, 3000);
					}
					return;

				}
			} else {
				// Modes are checked in the order BaoXiu, BaoZhuang, then device pairing; if
				// several flags are set, the first one wins.
				if (isBaoXiu) {
					Log.e("QRCodePairActivity", resultString);
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("BaoXiuSN", resultString);
					resultIntent.putExtras(bundle);
					setResult(11, resultIntent);
				} else if (isBaoZhuang) {
					Intent resultIntent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("BaoZhuangSN", resultString);
					resultIntent.putExtras(bundle);
					setResult(22, resultIntent);
				} else {
					if (resultString.length() >= 22) {
						resultString = resultString.substring(
								resultString.length() - 22,
								resultString.length());
					}
					// The box-binding result carries an Intent aimed at UpdateSmartBoxNameActivity
					// with its extras, while plain pairing returns only the SN under
					// IS_FROM_REGISTER.
					if (isBindSmartBox) {
						Intent intent = new Intent();
						intent.setClass(QRCodePairActivity.this,
								UpdateSmartBoxNameActivity.class);
						intent.putExtra("IS_FROM_REGISTER",
								resultString);
						intent.putExtra(
								"Extra_Bind_BOX_TYPE",
								2);
						intent.putExtra(
								"EXTRA_SMART_BOX_MANAGER",
								isSmartBoxManager);
						intent.putExtra(
								"Extra_Bind_SMARTBOX",
								true);
						intent.putExtra("EXTRE_FROM_SCAN", true);

						// Result code 300 is the smart box scan that DeviceConfigerActivity expects.
						setResult(300, intent);
					} else {
						Intent resultIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("IS_FROM_REGISTER",
								resultString);
						resultIntent.putExtras(bundle);
						setResult(200, resultIntent);
					}
				}
			}

			// Every path with flag false has already returned, so reaching this point closes the
			// screen after its result is set or the next screen is started.
			if (flag) {
				finish();
			}
		}
	}

	@Override
	protected void initData() {
		super.initData();

		String st = getString(R.string.scan_top_hint);
		SpannableString ss = new SpannableString(st);
		// Makes the part of the hint from 32 characters before its end to 7 before its end
		// tappable and opens WifiSettingActivity on a tap; for a 100-character hint that is
		// indices 68 to 93.
		ss.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(QRCodePairActivity.this,WifiSettingActivity.class);
				startActivity(intent);
			}
		}, st.length() - 32, st.length() - 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		showInfoTv.setText(ss);
		// LinkMovementMethod is what delivers taps to the clickable span.
		showInfoTv.setMovementMethod(LinkMovementMethod.getInstance());
		
	}

	@Override
	protected void initUI() {
		super.initUI();

		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);

		setCenterViewLayout(R.layout.center_layout_camera);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		showInfoTv = (TextView) findViewById(R.id.show_info_tv);

		setTopTitle(getString(R.string.title_scan_qr));
		// In the wifi-setting flow the hint is hidden and the progress header is shown instead.
		if (isWifiSetting) {
			setInvisiiableTopTitle(false);
			setProgressImage(2);
			showInfoTv.setVisibility(View.GONE);
		} else {
			showInfoTv.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void netStatusChange(NetworkInfo networkInfo, WifiInfo wifiInfo) {

	}

	@Override
	public void onBackPressed() {
		// The timeout runnable also closes the screen through this method.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 初始化相机
		try {
			// If camera setup fails, a permission toast is shown and the activity still starts.
			CameraManager.init(getApplication());
		} catch (Exception e) {
			e.printStackTrace();

			// 提示检查权限
			Toast.makeText(getApplicationContext(), R.string.pemission_check,
					Toast.LENGTH_SHORT).show();
		}

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		Intent intent = getIntent();
		isBindSmartBox = intent.getBooleanExtra(
				"Extra_Bind_SMARTBOX", false);
		isSmartBoxManager = intent
				.getBooleanExtra(
						"EXTRA_SMART_BOX_MANAGER",
						false);
		boxType = intent.getIntExtra(
				"Extra_Bind_BOX_TYPE", 1);
		isShiYongGongJu = intent
				.getBooleanExtra(
						"Extra_Setting_List_Shuo_Ming_Shu",
						false);
		isBaoXiu = intent.getBooleanExtra(
				"IS_FROM_XIU", false);
		isBaoZhuang = intent.getBooleanExtra(
				"IS_FROM_BAOZHUANG", false);
		isWifiSetting = intent.getBooleanExtra(
				"FROM_WIFI_SETTING", false);
		// The extras are read first so they are already set when super.onCreate runs.
		super.onCreate(savedInstanceState);

		// In the wifi-setting flow the scan step label is white and the other labels are deep
		// grey, with 13-unit text when the language setting is English.
		if (isWifiSetting) {
			if ("en".equals(getLanguageSetting())) {
				tv_init.setTextSize(13);
				tv_scan.setTextSize(13);
				tv_lianjie.setTextSize(13);
			}
			Resources resources = getResources();
			tv_init.setTextColor(resources.getColor(R.color.deep_gery));
			tv_scan.setTextColor(resources.getColor(R.color.white));
			tv_lianjie.setTextColor(resources.getColor(R.color.deep_gery));
			setProgressImage(2);
		}
		
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The capture handler is stopped before the camera driver is closed.
			handler.quitSynchronously();
			handler = null;
		}
		if (TimerHandler != null) {
			TimerHandler.removeCallbacks(r);
		}
		// 关闭相机
		try {
			CameraManager.get().closeDriver();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface survived the pause, the camera opens at once; otherwise surfaceCreated
		// opens it when the surface appears.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal, such as silent or vibrate, turns the beep off.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
		// Each resume starts a new 30-second timeout.
		TimerHandler.postDelayed(r, 30000);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The flag keeps the camera from being opened twice for one surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume register the callback and wait for a new
		// surface.
		hasSurface = false;
	}

}
