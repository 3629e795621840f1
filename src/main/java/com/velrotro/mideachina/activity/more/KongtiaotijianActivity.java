/*
 * Runs a multi-round air-conditioner self-check, then shows and stores the results. Tapping start
 * sends a numbered check request to the current device. Each reply (action 35) is matched against
 * the shared AContent.testNameMap, and an AirCheckTask evaluates the items one by one, updating
 * the counters, progress ring and error list; onPostExecute then requests the next round until the
 * fourth finishes. The handler then saves a record and its failed items through AirRecordDao and
 * AirCheckItemDao, and onResume reads them back to show the last check. Stopping, leaving the
 * page, a timeout or an error all go through stopAirCheck.
 */
package com.velrotro.mideachina.activity.more;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.setting.help.BaoxiuActivity;
import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.bean.MAirCheckRecord;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.dao.AirCheckItemDao;
import com.velrotro.mideachina.dao.AirRecordDao;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * 空调体检
 * 
 */
public class KongtiaotijianActivity extends SimpleActivity {
	/**
	 * Progress ring whose maximum is set to 98 in initUI; during a check its progress is the
	 * number of items evaluated so far.
	 */
	private RoundProgressBar checkSeek;
	/**
	 * These three counters are reset by clearTempData and showLastRecord and raised per item by
	 * onProgressUpdate; recordData saves only okCount and errorCount, while allCount drives the
	 * displayed total and the ring.
	 */
	private int allCount;// 所有检测的总共的数量
	private int okCount;// 检测通过的数量
	private int errorCount;// 检测失败的数量
	/**
	 * Message code the last round's onPostExecute posts to the handler; the handler's other cases
	 * use 99 and 1001.
	 */
	protected static final int Get_Check_Reulst = 11; // 检测的结果以及获取的UI更新
	/**
	 * Two pairs of outdoor-unit item tags; both items of a pair get one shared display name, so
	 * updateCheckInfo lists only the first failure in each pair.
	 */
	protected static final String outDoor3_3 = "OUTDOORDEVSTATE3_3";
	protected static final String outDoor3_4 = "OUTDOORDEVSTATE3_4";
	protected static final String outDoor4_5 = "OUTDOORDEVSTATE4_5";
	protected static final String outDoor4_7 = "OUTDOORDEVSTATE4_7";

	protected int SecondRequest = 0;

	protected int FirstRequest = -1;
	/**
	 * Starts at SecondRequest (0); readCheckInfo increments before sending, so the first request
	 * uses index 1.
	 */
	private int currCheckIndex = SecondRequest;
	private Button checkStopBtn;
	private TextView lastCheckRecordTime;
	private TextView checkSizeTv;
	private TextView okSizeTv;
	private TextView errorSizeTv;
	private ListView errorList;
	private ErrorInfoAdapter errorInfoAdapter;

	private Timer mTimer;
	private TextView checkItemTitle;
	private TextView checkProcessResultTv;
	/**
	 * True from startAirTask until the result handler or stopAirCheck; dataReceive ignores replies
	 * while false, and onStop and onBackPressed use it to decide whether a check must be stopped.
	 */
	private boolean isStartCheck;
	private AirRecordDao airRecordDao;
	private AirCheckItemDao airCheckItemDao;
	/**
	 * Same map instance as AContent.testNameMap, so dealWithBackData changes its items in place.
	 */
	private Map<String, MAirCheckItem> testNameMap;
	private AlertDialog showDialog;

	Button begin_check;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * 检测发救助电话的提示框
	 */
	public void showCheckDialog() {
		// Builds a two-button dialog from dialog_selfcheck; with control model 1 the title becomes
		// the call_midea text.
		LayoutInflater inflater = LayoutInflater
				.from(getApplicationContext());
		View view = inflater.inflate(R.layout.dialog_selfcheck, null);
		showDialog = new AlertDialog.Builder(KongtiaotijianActivity.this)
				.create();
		Button mLeftButton = (Button) view.findViewById(R.id.leftbutton);
		Button mRightButton = (Button) view.findViewById(R.id.rightbutton);
		TextView mTitle = (TextView) view.findViewById(R.id.main_text);
		if (application.getControlModel() == 1) {
			mTitle.setText(getResources().getString(
					R.string.call_midea));

		}
		mLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog.dismiss();
				showDialog = null;
			}
		});
		mRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With control model 4 the confirm button does nothing and the dialog stays open;
				// model 1 opens the dialer, model 2 opens BaoxiuActivity, and any other model only
				// closes the dialog.
				if (application.getControlModel() == 4) {
					return;
				}
				if (application.getControlModel() == 1) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:4000000000"));
					startActivity(intent);
				} else if (application.getControlModel() == 2) {
					toBaozhaung();
				}

				showDialog.dismiss();
				showDialog = null;
			}

			/*
			 * 跳转到保修页面
			 */
			private void toBaozhaung() {
				nextAcitivty(BaoxiuActivity.class, 99L);
			}
		});
		// The content view is set after show() so it replaces the layout AlertDialog installs when
		// first shown; the window is centred and given 90% of the display width, e.g. 648 px on a
		// 720 px display.
		showDialog.show();
		android.view.WindowManager.LayoutParams lp = showDialog.getWindow()
				.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		showDialog.getWindow().setAttributes(lp);
		showDialog.getWindow().setContentView(view);
	}

	@Override
	protected void initData() {
		super.initData();
		testNameMap = AContent.testNameMap;
		airRecordDao = new AirRecordDao();
		airCheckItemDao = new AirCheckItemDao();
		// The adapter's data list is the working error list shared by updateCheckInfo, recordData,
		// showLastRecord and showCheckingUI.
		errorInfoAdapter = new ErrorInfoAdapter();
		errorList.setAdapter(errorInfoAdapter);
		if (application.getControlModel() == 4) {
		}

	}

	@Override
	protected void initListener() {
		super.initListener();
		updateUI(0);
		begin_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With control model 4 the start, stop and record-list buttons are all inert.
				if (application.getControlModel() == 4) {
					return;
				}
				startAirTask();
			}
		});
		checkStopBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (application.getControlModel() == 4) {
					return;
				}
				stopAirCheck();
			}
		});

	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils
				.getFirstUpperText(getString(R.string.kongtiaotijian)));
		// The page layout must be placed in the centre area before the findViewById calls below
		// can find its views.
		setCenterViewLayout(R.layout.layout_kongtiaotijian);
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KongtiaotijianActivity.this.onBackPressed();
			}
		});
		// The record-list image button is hidden for control model 4 and otherwise opens
		// TijianjilvActivity.
		rightBtn.setVisibility(View.GONE);
		if (application.getControlModel() == 4) {
			rightImgBtn.setVisibility(View.GONE);
		} else {
			rightImgBtn.setVisibility(View.VISIBLE);
		}
		rightImgBtn.setBackgroundResource(R.drawable.list_bt);
		rightImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (application.getControlModel() == 4) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(KongtiaotijianActivity.this,
						TijianjilvActivity.class);
				startActivity(intent);
			}
		});
		begin_check = (Button) findViewById(R.id.begin_check);
		checkSeek = (RoundProgressBar) findViewById(R.id.air_check_process_cricle);
		// 98 is also the value recordData and the result handler set as full progress; with one
		// step per item, 49 checked items fill half the ring.
		checkSeek.setMax(98);
		checkStopBtn = (Button) findViewById(R.id.air_check_stop_btn);
		checkItemTitle = (TextView) findViewById(R.id.show_check_item_tv);

		lastCheckRecordTime = (TextView) findViewById(R.id.air_check_last_time);
		checkProcessResultTv = (TextView) findViewById(R.id.air_check_process_result);
		checkSizeTv = (TextView) findViewById(R.id.air_check_show_size_tv);
		okSizeTv = (TextView) findViewById(R.id.air_check_ok_show_tv);
		errorSizeTv = (TextView) findViewById(R.id.air_check_error_show_tv);
		errorList = (ListView) findViewById(R.id.air_check_show_error_info_list);
		begin_check.setVisibility(View.VISIBLE);
		checkItemTitle.setText(getString(R.string.zuihoutijianshijian));
		begin_check.setVisibility(View.VISIBLE);
		checkStopBtn.setVisibility(View.GONE);

	}

	/*
	 * 显示上次体检记录
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from another screen refreshes the last-check summary.
		showLastRecord();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the page mid-check stops it, so later replies are ignored and a partial record
		// can be saved.
		if (isStartCheck) {
			stopAirCheck();
		}
	}

	@Override
	public void onBackPressed() {
		// During a check the first back press only stops it; a later press, once isStartCheck is
		// false, leaves the page.
		if (isStartCheck) {
			stopAirCheck();
		}else{
		super.onBackPressed();
		}
	}

	/*
	 * 显示上次记录
	 */
	private void showLastRecord() {
		// Rebuilds the summary from the newest stored record for the current device's sub code;
		// with control model 4 only this reset happens.
		allCount = 0;
		okCount = 0;
		errorCount = 0;
		errorInfoAdapter.data.clear();
		errorInfoAdapter.notifyDataSetChanged();
		if (application.getControlModel() != 4) {
			MAirCheckRecord lastRecord = airRecordDao
					.getLastRecord(application.getCurrDevice().getDeviceSubCode());
			List<MAirCheckItem> errorItem = null;
			if (lastRecord != null) {
				errorItem = airCheckItemDao.findByRecord(lastRecord.getId());
				// Records keep only ok and error counts, so the total is their sum, e.g. 40 ok and
				// 3 errors show 43.
				allCount = lastRecord.getErrorCount() + lastRecord.getOkCount();
				okCount = lastRecord.getOkCount();
				errorCount = lastRecord.getErrorCount();
			}
			if (errorItem != null) {
				for (int i = 0; i < errorItem.size(); i++) {
					String tag = errorItem.get(i).getTag();
					MAirCheckItem airCheckItem = testNameMap.get(tag);
					errorItem.get(i).setName(airCheckItem.getName());
				}
			}
			// isStartCheck is false here, so updateCheckInfo leaves the ring alone; with no record
			// the list is null and only the zeroed counters are shown.
			updateCheckInfo(errorItem);
			updateLastRecordInfo(lastRecord);
		}
	}

	/**
	 * 无论检测是否完成，退出当前页面，保存当前检测的结果
	 * 
	 */
	private void recordData() {
		// Saves the counters as they are now, so it must run before showCheckingUI or
		// clearTempData zero them.
		updateCheckProcess(98);
		MAirCheckRecord record = new MAirCheckRecord();
		record.setDevcieSn(application.getCurrDevice().getDeviceSubCode());
		record.setErrorCount(errorCount);
		record.setOkCount(okCount);
		record.setDate(
				DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
		// The record is inserted first so its id exists for each failed item's rid link.
		record.insert();
		Log.i("AirCheck", record.toString());
		// 不论检测过程中是否异常退出，都会保存体检的记录
		for (MAirCheckItem mAirCheckItem : errorInfoAdapter.data) {
			mAirCheckItem.setRid(record.getId());
			mAirCheckItem.insert();
		}
	}

	/**
	 * 把测试的结果对应展示在界面上
	 * 
	 * @param result
	 */
	private void updateCheckInfo(List<MAirCheckItem> result) {
		// Refreshes the counter texts, e.g. "12 " plus the item string, then appends each failed
		// item of the given list; null only refreshes the counters.
		String item = getString(R.string.item);
		String totalCountStr = allCount + " " + item;
		String okCountStr = okCount + " " + item;
		String errorCountStr = errorCount + " " + item;
		checkSizeTv.setText(totalCountStr);
		okSizeTv.setText(okCountStr);
		errorSizeTv.setText(errorCountStr);
		if (isShowingLoadingDialog()) {
			dissLoadingDialog();
		}
		if (isStartCheck) {
			updateUI(allCount);
		}
		if (result != null) {
			for (MAirCheckItem mAirCheckItem : result) {
				if (!mAirCheckItem.isResult()) {// 检测失败
					// For each voltage-protection pair, a failed item is renamed and added only if
					// its partner tag is not already listed, so both failing gives one row; other
					// failures are added unchanged.
					if (mAirCheckItem.getTag().equals(outDoor3_4)) {
						if (!isExsit(errorInfoAdapter.data, outDoor3_3)) {
							mAirCheckItem.setName("high or Low voltage protection");
							errorInfoAdapter.data.add(mAirCheckItem);
						}
					} else if (mAirCheckItem.getTag().equals(outDoor3_3)) {
						if (!isExsit(errorInfoAdapter.data, outDoor3_4)) {
							mAirCheckItem.setName("high or Low voltage protection");
							errorInfoAdapter.data.add(mAirCheckItem);
						}
					} else if (mAirCheckItem.getTag().equals(outDoor4_5)) {
						if (!isExsit(errorInfoAdapter.data, outDoor4_7)) {
							mAirCheckItem.setName("System  high or Low voltage protection");
							errorInfoAdapter.data.add(mAirCheckItem);
						}
					} else if (mAirCheckItem.getTag().equals(outDoor4_7)) {
						if (!isExsit(errorInfoAdapter.data, outDoor4_5)) {
							mAirCheckItem.setName("System  high or Low voltage protection");
							errorInfoAdapter.data.add(mAirCheckItem);
						}
					} else {
						errorInfoAdapter.data.add(mAirCheckItem);
						Log.i("mAirCheckItem", mAirCheckItem.toString());
					}
				}
			}
			errorInfoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Linear scan by tag; an empty list gives false.
	 */
	private boolean isExsit(List<MAirCheckItem> data, String tag) {
		boolean isExsit = false;
		for (int i = 0; i < data.size(); i++) {
			if (tag.equals(data.get(i).getTag())) {
				isExsit = true;
				break;
			}
		}
		return isExsit;
	}

	/**
	 * 一开始进来，更新上次检测的时间和结果
	 * 
	 * @param mAirCheckRecord
	 */
	private void updateLastRecordInfo(MAirCheckRecord mAirCheckRecord) {
		String time = "";
		String status = "";
		// With no record both strings stay empty, so the time is cleared and only the chenman text
		// shows.
		if (mAirCheckRecord != null) {
			time = mAirCheckRecord.getDate();
			status = mAirCheckRecord.getStatus();
		}
		try {
			// Drops the seconds: a stored "yyyy-MM-dd HH:mm:ss" value of 19 characters becomes
			// "yyyy-MM-dd HH:mm".
			if (time.length() > 16) {
				time = time.substring(0, time.length() - 3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The literal comparison skips this block when no record was loaded; otherwise the part
		// after the space goes through DateUtil.showTime and is rejoined to the date.
		if (time != "") {
			String[] dateTimeParts = time.split(" ");
			String timePat = "";
			timePat = DateUtil.showTime(dateTimeParts[1]);
			time = dateTimeParts[0] + " " + timePat;
		}

		lastCheckRecordTime.setText(time);
		// The status is coloured #4388bc by getColorText and rendered as HTML together with the
		// chenman string.
		status = MTextUtils.getColorText("#4388bc", status);
		StringBuilder str = new StringBuilder();
		str.append(status).append(getString(R.string.chenman));
		checkProcessResultTv.setText(Html.fromHtml(str + ""));
	}

	/**
	 * 更新当前检测的项
	 * 
	 * @param item
	 */
	public void updateCheckItemName(MAirCheckItem item) {
		// During a check the last-time view shows the item just evaluated; showCheckingUI(false)
		// puts the current time back.
		lastCheckRecordTime.setText(item.getName());
	}

	/**
	 * 更新检测进度
	 * 
	 * @param checkSeek
	 *            检测进度
	 */
	private void updateCheckProcess(int checkSeek) {
		this.checkSeek.setProgress(checkSeek);
	}

	/**
	 * 重新清空所有的临时变量
	 */
	private void clearTempData() {
		// Resets the round number, the three counters and the ring for a new run.
		currCheckIndex = SecondRequest;
		allCount = 0;
		okCount = 0;
		errorCount = 0;
		updateCheckProcess(0);
	}

	/**
	 * Runs on the main thread; because dispatchMessage is overridden, handleMessage is never
	 * reached.
	 */
	private Handler handler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 99:
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
				break;
			case Get_Check_Reulst:// 获取的检测的结果，以及更新结果

				// Posted 100 ms after the fourth round: marks the check finished and saves the
				// record while the counters still hold this run's values, then restores the idle
				// UI, which zeroes them.
				updateUI(98);

				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}

				// The success tip appears only when no item failed.
				if (errorCount <= 0) {
					showTip(getResources().getString(R.string.check_fine));
				}
				isStartCheck = false;
				airCheckTask = null;
				recordData();
				showCheckingUI(false);
				break;
			// Posted 1500 ms after stopAirCheck; closes the stopping dialog and restores the idle
			// UI.
			case 1001:
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
				dissLoadingDialog();
				showCheckingUI(false);
				break;
			}
		}

	};

	/**
	 * 当前的检测任务
	 */
	private AirCheckTask airCheckTask;

	/**
	 * 开始检测
	 */
	private void startAirTask() {
		// isStartCheck must be set before the request goes out, or dataReceive would drop the
		// reply.
		isStartCheck = true;
		showCheckingUI(true);
		clearTempData();
		readCheckInfo();
	}

	/**
	 * 获取当前检测的结果
	 */
	private void readCheckInfo() {
		// onPostExecute calls this again until the index exceeds 3, so a full check sends indexes
		// 1 to 4.
		currCheckIndex++;
		MDevice currDevice = application.getCurrDevice();
		Log.i("hebe", "smartBoxManager    " + currCheckIndex);
		smartBoxManager.airCheck(currCheckIndex, currDevice);
	}

	/**
	 * 更新进度条
	 * 
	 * @param total
	 */
	private void updateUI(float total) {
		checkSeek.setProgress(total);
	}

	/**
	 * 停止当前检测
	 */
	private void stopAirCheck() {
		// cancel(true) interrupts the worker; AsyncTask then delivers no further progress and
		// skips onPostExecute, so no next round is requested. airCheckTask stays set after a round
		// ends, so stopping between rounds also saves a record.
		showLoadingDialog(this, R.string.stopping);
		isStartCheck = false;
		if (airCheckTask != null) {
			airCheckTask.cancel(true);
			airCheckTask = null;
			recordData();
		}
		handler.sendEmptyMessageDelayed(1001, 1500);
	}

	/**
	 * @param isCheckingUI
	 *            true展示体检中
	 */
	private void showCheckingUI(boolean isCheckingUI) {
		// true hides the start and record-list buttons, shows stop and clears the error list;
		// false reverses this and shows the current time, its time part passed through
		// DateUtil.showTime. Both end in clearTempData.
		int beginCheckVisibility = isCheckingUI ? View.GONE : View.VISIBLE;
		int stopBtnVisibility = isCheckingUI ? View.VISIBLE : View.GONE;
		int stringId = isCheckingUI ? R.string.zhengzaijiance
				: R.string.zuihoutijianshijian;
		checkItemTitle.setText(stringId);

		begin_check.setVisibility(beginCheckVisibility);
		checkStopBtn.setVisibility(stopBtnVisibility);
		if (isCheckingUI) {
			setViewGone(rightImgBtn);
			errorInfoAdapter.data.clear();
			errorInfoAdapter.notifyDataSetChanged();
		} else {
			setViewVisable(rightImgBtn);
			String currentTime = DateUtil
					.getCurrentTime("yyyy-MM-dd HH:mm");
			String[] dateTimeParts = currentTime.split(" ");
			String timePat = DateUtil.showTime(dateTimeParts[1]);
			currentTime = dateTimeParts[0] + " " + timePat;
			lastCheckRecordTime.setText(currentTime);
		}
		clearTempData();
	}

	/**
	 * 从服务器传递过来的数据
	 */
	@Override
	public void dataReceive(MMessage msg) {
		// Only action 35 is handled, and only during a check; arg1 is cast to a map from item key
		// to value.
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 35: {
			Log.i("hebe", "dataReceive");
			if (isStartCheck) {
				Map<String, String> data = (Map<String, String>) msg.getArg1();
				Log.i("hebe", "dataReceive  data   " + data.size());
				dealWithBackData(data);
			}
			break;
		}
		}
	}

	/**
	 * 对后台上传的数据进行重组操作
	 * 
	 * @param data
	 */
	private void dealWithBackData(Map<String, String> data) {
		// Keys are upper-cased before lookup, so "outdoordevstate3_3" matches OUTDOORDEVSTATE3_3,
		// and unknown keys are dropped; each kept item gets its value and a running index from 0,
		// in map iteration order.
		Set<String> keySet = data.keySet();
		int currIndex = 0;
		List<MAirCheckItem> changeData = new ArrayList<MAirCheckItem>();
		for (String key : keySet) {
			String upperKey = key.toUpperCase();
			if (testNameMap.containsKey(upperKey)) {
				MAirCheckItem item = testNameMap.get(upperKey);
				item.setValue(data.get(key));
				item.setItemIndex(currIndex);
				changeData.add(item);
				currIndex++;
			}
		}
		startAirCheck(changeData);
	}

	/**
	 * 开始传递进来的数据 使用线程完成
	 * 
	 * @param changeData
	 */
	private void startAirCheck(List<MAirCheckItem> changeData) {
		checkItemTitle.setText(getString(R.string.zhengzaijiance));
		// A new task is made each round, since an AsyncTask can be executed only once.
		airCheckTask = new AirCheckTask();
		airCheckTask.execute(changeData);
	}

	@Override
	protected void overTimer() {
		// A timeout from the base activity is handled like a user stop.
		super.overTimer();
		stopAirCheck();
	}

	@Override
	public void error(MError mError) {
		stopOverTimer();
		dissLoadingDialog();
		stopAirCheck();
		super.error(mError);
	}

	/**
	 * 对检测的项逐一检测，并在onProgressUpdate中更新界面
	 * 
	 * 
	 */
	public class AirCheckTask extends AsyncTask<List<MAirCheckItem>, MAirCheckItem, Void> {

		/**
		 * Item being evaluated; set in the loop before sendCheck and read by getCheckResult.
		 */
		private MAirCheckItem currItem;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(List<MAirCheckItem>... params) {
			// Each item waits 50 ms before its check, so a 20-item round takes at least one
			// second; results reach the main thread through publishProgress.
			List<MAirCheckItem> list = params[0];
			for (int i = 0; i < list.size(); i++) {
				currItem = list.get(i);
				sendCheck(currItem);
			}
			return null;
		}

		private void sendCheck(MAirCheckItem currItem) {
			try {
				synchronized (this) {
					// An interrupt during the wait, such as from cancel(true), skips this item's
					// check and is only logged; the loop continues.
					wait(50);
				}
				getCheckResult();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		public void getCheckResult() {
			// check() runs on the worker thread before the item is published.
			currItem.check();
			publishProgress(currItem);
		}

		@Override
		protected void onProgressUpdate(MAirCheckItem... values) {
			super.onProgressUpdate(values);
			MAirCheckItem result = values[0];
			// On the main thread each item raises allCount and either okCount or errorCount, then
			// goes alone to updateCheckInfo, which lists it only if it failed.
			allCount++;
			if (result.isResult()) {
				okCount++;
			} else {
				errorCount++;
			}
			updateCheckItemName(result);
			ArrayList<MAirCheckItem> data = new ArrayList<MAirCheckItem>();
			data.add(result);
			updateCheckInfo(data);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// currCheckIndex already holds this round's number, so rounds 1 to 3 request the next
			// round and round 4 posts the final result.
			if (currCheckIndex > 3) {// 表示总共只检测4次
				checkSeek.setProgress(98);
				handler.sendEmptyMessageDelayed(Get_Check_Reulst, 100);
			} else {
				Log.i("hebe", "readCheckInfo    " + currCheckIndex);
				if (mTimer != null) {
					mTimer.cancel();
					mTimer = null;
				}
				readCheckInfo();
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	public class ErrorInfoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Rows come from data, which the activity fills and clears directly; getItem and
			// getItemId return fixed values.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		private List<MAirCheckItem> data = new ArrayList<MAirCheckItem>();

		@Override
		public View getView(int index, View contentView, ViewGroup parent) {
			// Reuses the recycled row when one is given and inflates a new one otherwise.
			if (contentView == null) {
				contentView = getLayoutInflater().inflate(
						R.layout.aircheck_error_item_layout, null);
			}
			TextView checkItemNameTv = (TextView) contentView
					.findViewById(R.id.check_item_name_tv);
			TextView checkItemStatusTv = (TextView) contentView
					.findViewById(R.id.check_item_status_tv);
			MAirCheckItem mAirCheckItem = data.get(index);
			checkItemNameTv.setText(mAirCheckItem.getName());
			checkItemStatusTv.setText(mAirCheckItem.getValue());
			TextView checkItemStatusHintTv = (TextView) contentView
					.findViewById(R.id.check_item_status_right_ranne_tv);
			StringBuffer buffer = new StringBuffer();
			// The hint shows the accepted range: "(min-max,min2-max2)" for two ranges, "(min)"
			// when min equals max, else "(min-max)", e.g. min 16 and max 30 give "(16-30)".
			if (mAirCheckItem.isHave2Rang()) {
				buffer.append("(").append(mAirCheckItem.getMin()).append("-")
						.append(mAirCheckItem.getMax()).append(",")
						.append(mAirCheckItem.getMin2()).append("-")
						.append(mAirCheckItem.getMax2()).append(")");
			} else if (mAirCheckItem.getMin() == mAirCheckItem.getMax()) {
				buffer.append("(").append(mAirCheckItem.getMin()).append(")");
			} else {
				buffer.append("(").append(mAirCheckItem.getMin()).append("-")
						.append(mAirCheckItem.getMax()).append(")");
			}

			checkItemStatusHintTv.setHint(buffer.toString());
			return contentView;
		}
	}
}
