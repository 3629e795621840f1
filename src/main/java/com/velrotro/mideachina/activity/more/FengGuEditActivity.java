/*
 * Lets the user view or edit one stored record for the current device: a setting type (1 single
 * day, 2 month, 3 custom range), a start and end date, and a start and end time. initData loads
 * the record from FengGuDao, or inserts a blank one if none exists. It then chooses read-only mode
 * when the record is open and edit mode otherwise. Tapping a date or time field remembers that
 * field in lastClickID and opens MNumberPicker, which asks checkCanDiss to accept a value and
 * delivers it through updateDate, updateTime or updateTime12. The save button copies the fields
 * into the record and sendData sends an open or update request; dataReceive then writes the
 * acknowledged record to the local database and closes the screen.
 */
package com.velrotro.mideachina.activity.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MFengGuJieDian;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.dao.FengGuDao;
import com.velrotro.mideachina.listener.MNumberReceive;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.MNumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FengGuEditActivity extends SimpleActivity implements
		MNumberReceive {

	/**
	 * controlStatus holds one of these two. SHOW_MODE is chosen when the record is open: the
	 * fields are read-only and the save button is hidden. EDIT_MODE is chosen otherwise.
	 */
	private static final int SHOW_MODE = 101;
	private static final int EDIT_MODE = 102;
	private int controlStatus;
	private LinearLayout dateChooseLayout;
	private RadioGroup controlType;
	private RadioButton dayRaidoBtn;
	private RadioButton monthRaidoBtn;
	private RadioButton ziDingYiRaidoBtn;
	private TextView startDateTv;
	private TextView endDateTv;
	private TextView startTimeTv;
	private TextView endTimeTv;
	private MNumberPicker mNumberPicker;
	// 点击的是哪一个
	private int lastClickID = -1;
	/**
	 * Read from preferences in every onResume, so a changed preference takes effect when the
	 * screen comes back.
	 */
	private int timeUnit;
	/**
	 * Dates are held as yyyy-MM-dd, as built by getShowDate. The times below are always held as
	 * 24-hour HH:mm, even when entered on the 12-hour picker.
	 */
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private FengGuDao fengGuDao;
	private MFengGuJieDian fengGu;
	/**
	 * Starts as the record's stored type in initData; the radio handler sets it to 1, 2 or 3, and
	 * the save button writes it back into the record.
	 */
	private int fengGuControType =-1;
	private TextView settingTypeTV;
	/**
	 * While true, the radio handler only switches the type and the chooser's visibility, leaving
	 * startDate and endDate untouched.
	 */
	private boolean isInitData;

	/**
	 * Builds yyyy-MM-dd with month and day zero-padded, so month 3 and day 7 give Y-03-07; isUTC
	 * does not change the result. Month must be one-based, which is why checkDate passes
	 * Calendar.MONTH + 1.
	 */
	private String getShowDate(boolean isUTC, int year, int month, int dayOfMonth) {
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-");
		if (month <10) {
			sb.append("0");
		}
		sb.append(month).append("-");
		if (dayOfMonth <10) {
			sb.append("0");
		}
		sb.append(dayOfMonth);
		Log.i("DataStr", sb.toString());
		return sb.toString();
	}

	/**
	 * Picker callback that decides whether a picked value is accepted. Type PICKER_TYPE_DATE is a
	 * date, PICKER_TYPE_TIME a 24-hour time and PICKER_TYPE_TIME12 a 12-hour time. Returning false
	 * rejects the value, and the rejecting check has already shown a toast.
	 */
	@Override
	public boolean checkCanDiss(int type, Object... data) {
		boolean isDiss = false;
		switch (type) {
		case MNumberPicker.PICKER_TYPE_DATE:
			isDiss = checkDate(data);
			break;
		case MNumberPicker.PICKER_TYPE_TIME:
			isDiss = checkTime(data);
			break;
		case MNumberPicker.PICKER_TYPE_TIME12:
			isDiss = checkTime12(data);
			break;
		}
		return isDiss;
	}

	private boolean checkDate(Object[] data) {
		int year = (Integer) data[0];
		int month = (Integer) data[1];
		int day = (Integer) data[2];
		String dateStr = getShowDate(false, year, month, day);
		if (TextUtils.isEmpty(dateStr)) {
			return false;
		}
		// lastClickID tells which field the picker was opened for; for any other ID the date is
		// accepted unchecked.
		switch (lastClickID) {
		case R.id.feng_gu_start_date_tv:
			// A start date is checked only once an end date exists. Equal start and end dates
			// pass, since only after() rejects.
			if (!TextUtils.isEmpty(endDate)) {
				Date start = DateUtil.getTargetTime(dateStr, "yyyy-MM-dd");
				Date end = DateUtil.getTargetTime(endDate, "yyyy-MM-dd");
				if (start.after(end)) {
					Toast.makeText(getApplicationContext(), R.string.error_toast_end_date, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		case R.id.feng_gu_end_date_tv:
			if (!TextUtils.isEmpty(startDate)) {
				Date end = DateUtil.getTargetTime(dateStr, "yyyy-MM-dd");
				Date start = DateUtil.getTargetTime(startDate, "yyyy-MM-dd");
				// Today is turned into a yyyy-MM-dd string and parsed the same way, which drops
				// the time of day, so an end date of today passes. Calendar months are zero-based,
				// hence the + 1.
				Calendar today = Calendar.getInstance();
				Date currDate = DateUtil.getTargetTime(getShowDate(false, today.get(Calendar.YEAR),
						today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), "yyyy-MM-dd");
				// A new end date is rejected if it falls before the stored start date or before
				// today, each case with its own toast.
				if (start.after(end)) {
					Toast.makeText(getApplicationContext(), R.string.error_toast_end_date, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				if (currDate.after(end)) {
					Toast.makeText(getApplicationContext(), R.string.begin_end_2, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Formats the value as HH:mm and requires the start time to be strictly earlier than the end
	 * time, so 08:00 to 08:00 is rejected. Each side is compared only when the other side is
	 * already set.
	 */
	private boolean checkTime(Object[] data) {
		int hour = (Integer) data[0];
		int minute = (Integer) data[1];
		StringBuffer time = new StringBuffer();
		if (hour < 10) {
			time.append("0");
		}
		time.append(hour).append(":");
		if (minute < 10) {
			time.append("0");
		}
		time.append(minute);
		switch (lastClickID) {
		case R.id.feng_gu_start_time_tv:
			if (!TextUtils.isEmpty(endTime)) {
				Date newTime = DateUtil.getTargetTime(time.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(endTime, "HH:mm");
				if (newTime.compareTo(oldTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.begin_end, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		case R.id.feng_gu_end_time_tv:
			if (!TextUtils.isEmpty(startTime)) {
				Date newTime = DateUtil.getTargetTime(time.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(startTime, "HH:mm");
				if (oldTime.compareTo(newTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.error_toast_end_date, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	/**
	 * Same rules as checkTime after converting to 24-hour time. data holds a half-day flag, the
	 * hour and the minute, and a nonzero flag adds 12, so flag 1, hour 3, minute 5 becomes 15:05.
	 */
	private boolean checkTime12(Object[] data) {
		int gap = (Integer) data[0];
		int hour = (Integer) data[1];
		int minute = (Integer) data[2];
		if (gap != 0) {
			hour +=12;
		}
		StringBuffer time = new StringBuffer();
		if (hour < 10) {
			time.append("0");
		}
		time.append(hour).append(":");
		if (minute < 10) {
			time.append("0");
		}
		time.append(minute);
		switch (lastClickID) {
		case R.id.feng_gu_start_time_tv:
			if (!TextUtils.isEmpty(endTime)) {
				Date newTime = DateUtil.getTargetTime(time.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(endTime, "HH:mm");
				if (newTime.compareTo(oldTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.begin_end, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		case R.id.feng_gu_end_time_tv:
			if (!TextUtils.isEmpty(startTime)) {
				Date newTime = DateUtil.getTargetTime(time.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(startTime, "HH:mm");
				if (oldTime.compareTo(newTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.error_toast_end_date, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Action 39 stores the server-assigned sid, and action 41 replaces the record with the first
	 * item of the returned list. Actions 39 (opened) and 56 (updated) acknowledge the save: they
	 * persist the record locally and only then close the screen.
	 */
	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 41:
			// The working record is replaced only when the list has items; a null or empty list
			// keeps the current one.
			List<MFengGuJieDian> fgList = (List<MFengGuJieDian>) msg.getArg1();
			if (fgList != null && !fgList.isEmpty()) {
				Log.i("FengGu", "fgList: "+fgList.size()+" "+fgList.toString());
				fengGu = fgList.get(0);
			}
			break;
		case 39:
			String sID = (String) msg.getArg1();
			Log.i("FengGu", "sID: "+sID);
			// Once the sid is stored, sendData sends an update instead of an open on later saves.
			fengGu.setSid(sID);
			// then stored and closed as after an update
		case 56:
			Log.d("FengGu", "data receive");
			//数据库更新
			if (fengGu != null) {
				// update() writes the acknowledged values to the local database; finish() runs
				// whether or not there is a record.
				fengGu.update();
			}
			//关闭界面
			finish();
			break;
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);
		// Errors for actions 39, 40, 41 and 56 dismiss the loading dialog; other errors are left
		// to the superclass.
		switch (error.getAction()) {
		case 39:
		case 40:
		case 41:
		case 56:
			dissLoadingDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		fengGuDao = new FengGuDao();
		// Looks the record up by the current device's sub code and sub id, the same pair that the
		// save button writes back.
		fengGu = fengGuDao.findByDevcieSNAndBoxSn(application.getCurrDevice().getDeviceSubCode(), application.getCurrDevice().getSubId());
		if (fengGu == null) { // no saving yet for this device: a new one, opened in the cloud when saved
			fengGu = new MFengGuJieDian();
			fengGu.setDeviceSn(application.getCurrDevice().getDeviceSubCode());
			fengGu.setDeviceId(application.getCurrDevice().getSubId());
			// insert() stores the blank record locally at once, so the next lookup finds it.
			fengGu.insert();
		}
		// An open record is only shown; any other record can be edited.
		if (fengGu.isOpenStatus()) {
			controlStatus = SHOW_MODE;
		}else{
			controlStatus = EDIT_MODE;
		}
		
		fengGuControType = fengGu.getSettingType();
		
		// Dates and times start from the stored record; types 1 and 2 then overwrite the dates
		// below.
		startDate =fengGu.getStartDate();
		endDate = fengGu.getEndDate();
		startTime = fengGu.getStartTime();
		endTime = fengGu.getEndTime();
		
		String[] types =getResources().getStringArray(R.array.fenggu_setting_type);
		Log.i("SettingType", "fengGuControType: "+fengGuControType);
		//1 单日 2 月度 3自定义
		switch (fengGuControType) {
		// Single day: start and end both become DateUtil.getCurrFengGuDate() and the date chooser
		// is hidden, so the stored dates are replaced on load.
		case 1:
			settingTypeTV.setText(types[0]);
			dayRaidoBtn.setChecked(true);
			startDate = DateUtil.getCurrFengGuDate();
			endDate =DateUtil.getCurrFengGuDate();
			setViewGone(dateChooseLayout);
			break;
		// Month: the range becomes the current month's first to last day.
		case 2:
			settingTypeTV.setText(types[1]);
			setViewGone(dateChooseLayout);
			startDate = DateUtil.getFirstDayOfMonth();
			endDate = DateUtil.getEndDayOfMonth();
			monthRaidoBtn.setChecked(true);
			break;
		// Custom keeps the stored dates and shows the date chooser.
		case 3:
			settingTypeTV.setText(types[2]);
			setViewVisable(dateChooseLayout);
			ziDingYiRaidoBtn.setChecked(true);
			break;
		}
		
		// The date fields show the record's stored dates, or "" when empty, not the values
		// recomputed for types 1 and 2; for those types the chooser holding these fields is
		// hidden.
		String startDateStr = TextUtils.isEmpty(fengGu.getStartDate()) ? "" : fengGu.getStartDate().replaceAll(
				"-", "-");

		String endDateStr = TextUtils.isEmpty(fengGu.getEndDate()) ? "" : fengGu.getEndDate().replaceAll("-",
				"-");
		startDateTv.setText(startDateStr);
		endDateTv.setText(endDateStr);
		// Times are kept as HH:mm but displayed through DateUtil.showTime.
		startTimeTv.setText(DateUtil.showTime(startTime));
		endTimeTv.setText(DateUtil.showTime(endTime));
		isInitData = true;
		
		isInitData = false;
		// onResume and onPause use the picker without a null check, so it must exist before the
		// first onResume.
		mNumberPicker = new MNumberPicker(getApplicationContext());
		Display display = getWindowManager().getDefaultDisplay();
		mNumberPicker.initNumberPicker(display, getLayoutInflater(), centerLayout);
		
		// Read-only mode hides the type selector and the save button and shows the type as text;
		// edit mode shows the selector and hides the text.
		switch (controlStatus) {
		case SHOW_MODE:
			setViewGone(controlType);
			setViewGone(rightImgBtn);
			setViewVisable(settingTypeTV);
			setEditTextReadOnly(startDateTv);
			setEditTextReadOnly(endDateTv);
			setEditTextReadOnly(startTimeTv);
			setEditTextReadOnly(endTimeTv);
			break;
		case EDIT_MODE:
			setViewGone(settingTypeTV);
			setViewVisable(controlType);
			break;

		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		// These taps are handled by this activity's onClick.
		startDateTv.setOnClickListener(this);
		endDateTv.setOnClickListener(this);
		startTimeTv.setOnClickListener(this);
		endTimeTv.setOnClickListener(this);
		// Choosing day or month recomputes the dates the same way initData does. Choosing custom
		// keeps whatever dates are held, so the last range stays in place.
		controlType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.fenggu_type_day:
					fengGuControType = 1;
					if (!isInitData) {
						startDate = DateUtil.getCurrFengGuDate();
						endDate = DateUtil.getCurrFengGuDate();
					}
					setViewGone(dateChooseLayout);
					break;
				case R.id.fenggu_type_month:
					fengGuControType = 2;
					if (!isInitData) {
						startDate = DateUtil.getFirstDayOfMonth();
						endDate = DateUtil.getEndDayOfMonth();
					}
					setViewGone(dateChooseLayout);
					break;
				case R.id.fenggu_type_zidingyi:
					setViewVisable(dateChooseLayout);
					fengGuControType = 3;
					break;
				}
				Log.i("FengGuData", "startDate: "+startDate +" endDate: "+endDate);
			}
		});
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.fenggu_title)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setBackgroundDrawable(null);
		rightImgBtn.setImageResource(R.drawable.yes_icon_selector);
		rightImgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fields are checked in this order and only the first empty one gets a toast;
				// nothing is sent until all four are set.
				if (TextUtils.isEmpty(startDate)) {
					Toast.makeText(getApplicationContext(), R.string.fenggu_begin_date_null, Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(endDate)) {
					Toast.makeText(getApplicationContext(), R.string.fenggu_end_date_null, Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(startTime)) {
					Toast.makeText(getApplicationContext(), R.string.fenggu_begin_time_null, Toast.LENGTH_SHORT).show();
				}else if (TextUtils.isEmpty(endTime)) {
					Toast.makeText(getApplicationContext(), R.string.fenggu_end_time_null, Toast.LENGTH_SHORT).show();
				}else{
					//本地对象数据更新
					if (fengGu != null) {
						fengGu.setSettingType(fengGuControType);
						fengGu.setStartDate(startDate);
						fengGu.setEndDate(endDate);
						fengGu.setStartTime(startTime);
						fengGu.setEndTime(endTime);
						// The device identifiers are rewritten from the current device, matching
						// the lookup in initData.
						fengGu.setDeviceSn(application.getCurrDevice().getDeviceSubCode());
						fengGu.setDeviceId(application.getCurrDevice().getSubId());
					}
					//更新线上对象数据
					sendData();
				}
			}
		});
		// Must stay ahead of the findViewById calls below so that they can find the edit layout's
		// views.
		setCenterViewLayout(R.layout.center_layout_feng_gu_edit);
		dateChooseLayout = (LinearLayout) findViewById(R.id.feng_gu_date_choose_layout);
		controlType = (RadioGroup) findViewById(R.id.fenggu_control_type);
		dayRaidoBtn = (RadioButton) findViewById(R.id.fenggu_type_day);
		monthRaidoBtn = (RadioButton) findViewById(R.id.fenggu_type_month);
		ziDingYiRaidoBtn = (RadioButton) findViewById(R.id.fenggu_type_zidingyi);
		startDateTv = (TextView) findViewById(R.id.feng_gu_start_date_tv);
		endDateTv = (TextView) findViewById(R.id.feng_gu_end_date_tv);
		startTimeTv = (TextView) findViewById(R.id.feng_gu_start_time_tv);
		endTimeTv = (TextView) findViewById(R.id.feng_gu_end_time_tv);
		settingTypeTV = (TextView) findViewById(R.id.setting_type_tv);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// In read-only mode taps on the fields do nothing. Otherwise the tapped field is stored in
		// lastClickID so that checkCanDiss and the update callbacks know which value to set.
		if (controlStatus != SHOW_MODE) {
			switch (v.getId()) {
			case R.id.feng_gu_start_date_tv:
				lastClickID = R.id.feng_gu_start_date_tv;
				mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_DATE);
				break;
			case R.id.feng_gu_end_date_tv:
				lastClickID = R.id.feng_gu_end_date_tv;
				mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_DATE);
				break;
			case R.id.feng_gu_start_time_tv:
				lastClickID = R.id.feng_gu_start_time_tv;
				// A timeUnit of 0 opens the 12-hour picker (PICKER_TYPE_TIME12); any other value
				// opens the 24-hour picker (PICKER_TYPE_TIME).
				if (timeUnit ==0) {
					mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME12);
				}else{
					mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME);
				}
				break;
			case R.id.feng_gu_end_time_tv:
				lastClickID = R.id.feng_gu_end_time_tv;
				if (timeUnit ==0) {
					mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME12);
				}else{
					mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String currSettingLanguage = getLanguageSetting();
		//设置的语言是英文的
		if ("en".equals(currSettingLanguage)) {
			dayRaidoBtn.setTextSize(11);
			monthRaidoBtn.setTextSize(11);
			ziDingYiRaidoBtn.setTextSize(11);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Detaching the receiver stops picker callbacks while paused; onResume attaches it again.
		mNumberPicker.setNumberReceive(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mNumberPicker.setNumberReceive(this);
		timeUnit = mSharePreferences.getTimeUnit();
	}
	
	protected void sendData() {
		// With control model 4 nothing is sent and no dialog is shown. The local database is not
		// updated either, since only dataReceive calls update().
		if (application.getControlModel()!=4) {
			showLoadingDialog(this, R.string.dialog_do_action);
			startOverTimer();
			// A record without a sid has not been opened yet, so an open request is sent; after
			// action 39 stores the sid, later saves send updates.
			if (TextUtils.isEmpty(fengGu.getSid())) {
				smartBoxManager.openFengGu(fengGu);
			} else {
				smartBoxManager.updateFengGu(fengGu);
			}
		}
	}

	@Override
	public void updateDate(int year, int month, int dayOfMonth) {
		String dateStr = getShowDate(false, year, month, dayOfMonth);
		// Both strings are the same, because getShowDate does not use its first argument.
		String showDate = getShowDate(true, year, month, dayOfMonth);
		// The range rules are applied in checkDate, not here; a picked date is simply stored for
		// whichever field was tapped.
		if (!TextUtils.isEmpty(dateStr)) {
			switch (lastClickID) {
			case R.id.feng_gu_start_date_tv:
				startDateTv.setText(showDate);
				startDate = dateStr;
				break;
			case R.id.feng_gu_end_date_tv:
				endDateTv.setText(showDate);
				endDate = dateStr;
				break;
			}
		}
	}
	
	@Override
	public void updateTime(int hour, int minute) {
		StringBuffer timeMSG = new StringBuffer();
		if (hour < 10) {
			timeMSG.append("0");
		}
		timeMSG.append(hour).append(":");
		if (minute < 10) {
			timeMSG.append("0");
		}
		timeMSG.append(minute);
		switch (lastClickID) {
		case R.id.feng_gu_start_time_tv:
			if (!TextUtils.isEmpty(endTime)) {
				Date newTime = DateUtil.getTargetTime(timeMSG.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(endTime, "HH:mm");
				if (newTime.compareTo(oldTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.begin_end, Toast.LENGTH_SHORT).show();
				}else{
					startTime = timeMSG.toString();
					startTimeTv.setText(timeMSG.toString());
				}
			}else{
				startTime = timeMSG.toString();
				startTimeTv.setText(timeMSG.toString());
			}
			
			break;
		case R.id.feng_gu_end_time_tv:
			if (!TextUtils.isEmpty(startTime)) {
				Date newTime = DateUtil.getTargetTime(timeMSG.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(startTime, "HH:mm");
				if (oldTime.compareTo(newTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.error_toast_end_date, Toast.LENGTH_SHORT).show();
				}else{
					endTime = timeMSG.toString();
					endTimeTv.setText(timeMSG.toString());
				}
			}else{
				endTime = timeMSG.toString();
				endTimeTv.setText(timeMSG.toString());
			}
			
			break;
		}
	}
	
	@Override
	public void updateTime12(int timeGap, int hour, int minute) {
		if (timeGap!=0) {
			hour +=12;
		}
		StringBuffer timeMSG = new StringBuffer();
		if (hour < 10) {
			timeMSG.append("0");
		}
		timeMSG.append(hour).append(":");
		if (minute < 10) {
			timeMSG.append("0");
		}
		timeMSG.append(minute);
		switch (lastClickID) {
		case R.id.feng_gu_start_time_tv:
			if (!TextUtils.isEmpty(endTime)) {
				Date newTime = DateUtil.getTargetTime(timeMSG.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(endTime, "HH:mm");
				if (newTime.compareTo(oldTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.begin_end, Toast.LENGTH_SHORT).show();
				}else{
					startTime = timeMSG.toString();
					startTimeTv.setText(DateUtil.showTime(timeMSG.toString()));
				}
			}else{
				startTime = timeMSG.toString();
				startTimeTv.setText(DateUtil.showTime(timeMSG.toString()));
			}
			
			break;
		case R.id.feng_gu_end_time_tv:
			if (!TextUtils.isEmpty(startTime)) {
				Date newTime = DateUtil.getTargetTime(timeMSG.toString(), "HH:mm");
				Date oldTime = DateUtil.getTargetTime(startTime, "HH:mm");
				if (oldTime.compareTo(newTime) >= 0) {
					Toast.makeText(getApplicationContext(), R.string.error_toast_end_date, Toast.LENGTH_SHORT).show();
				}else{
					endTime = timeMSG.toString();
					endTimeTv.setText(DateUtil.showTime(timeMSG.toString()));
				}
			}else{
				endTime = timeMSG.toString();
				endTimeTv.setText(DateUtil.showTime(timeMSG.toString()));
			}
			
			break;
		}
	}
}
