/*
 * Edits one cloud schedule entry (MYuYue) through a time label, an on/off switch, a repeat switch
 * and seven weekday boxes. The entry is written into the widgets once in initData, and it is only
 * written back when the confirm button is pressed. Every request goes through sendData, which
 * opens a loading dialog and a timeout timer before calling smartBoxManager. dataReceive or error
 * closes them again when the matching reply code arrives. The chosen time lives in the field time
 * as "HH:mm" whatever the display unit. The number picker feeds updateTime or updateTime12 only
 * while the screen is resumed.
 */
package com.velrotro.mideachina.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MYuYue;
import com.velrotro.mideachina.listener.MNumberReceive;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.MNumberPicker;

/**
 * 云端定时(预约)的添加、编辑、删除界面; the mode comes from the "EXTRA_YuYue_ACTION" extra and the
 * edited entry from "EXTRA_YuYue_SSID" (ZhiLingEditActivity is its twin). Replies: 48 add (arg1 is
 * the new sid), 49 update, 50 delete.
 */
public class YuYueEditActivity extends SimpleActivity implements MNumberReceive {
	public static final int YUYUE_ADD = 0;
	public static final int YUYUE_EDIT = 2;
	public static final int YUYUE_DELETE = 3;
	/**
	 * Holds YUYUE_ADD or YUYUE_EDIT as read from the Intent. YUYUE_DELETE never lands here: the
	 * delete button passes it straight to sendData.
	 */
	private int currPageStatus = YUYUE_ADD;
	private MYuYue currYuYue;
	private TextView timeTv;
	private ToggleButton airStatusSwitch;
	private ToggleButton repeateSwitch;
	private LinearLayout weekLayout;
	private CheckBox[] weekBoxes;
	private Button deleteBtn;
	/** 时间 "HH:mm" */
	private String time;
	/**
	 * 0 means 12-hour display and anything else 24-hour. It is read again on every onResume.
	 */
	private int timeUnit;
	private MNumberPicker mNumberPicker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		currPageStatus = intent.getIntExtra(EXTRA_YuYue_ACTION, YUYUE_ADD);
		currYuYue = (MYuYue) intent.getSerializableExtra(EXTRA_YuYue_SSID);
		// The extras are read before super.onCreate, which runs initUI and initData.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the unit again here lets a unit changed on another screen show as soon as this
		// one comes back.
		timeUnit = mSharePreferences.getTimeUnit();
		timeTv.setText(DateUtil.showTime(time, timeUnit));
		// The picker reports to this screen only between onResume and onPause, which clears the
		// receiver again.
		mNumberPicker.setNumberReceive(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mNumberPicker.setNumberReceive(null);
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
		rightBtn.setBackgroundResource(R.drawable.yes_icon_selector);
		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A schedule with no day checked, such as "0000000", is refused before anything is
				// copied into the entry.
				String xingQi = getXingQi();
				if (!xingQi.contains("1")) {
					Toast.makeText(getApplicationContext(), R.string.error_yuyue_no_xingqi, Toast.LENGTH_SHORT).show();
					return;
				}
				// Widget values reach currYuYue only here. Leaving with the back button discards
				// them.
				currYuYue.setTime(time);
				currYuYue.setAirControlStatus(airStatusSwitch.isChecked());
				currYuYue.setRepeate(repeateSwitch.isChecked());
				currYuYue.setXingQi(xingQi);
				sendData(currPageStatus);
			}
		});
		setCenterViewLayout(R.layout.center_layout_yuyue_edit);
		timeTv = (TextView) findViewById(R.id.yuyue_time_tv);
		airStatusSwitch = (ToggleButton) findViewById(R.id.yuyue_air_status_switch);
		repeateSwitch = (ToggleButton) findViewById(R.id.yuyue_repeate_switch);
		weekLayout = (LinearLayout) findViewById(R.id.yuyue_week_layout);
		deleteBtn = (Button) findViewById(R.id.delete_yuyue_btn);
		// In add mode there is no stored entry yet, so the delete button is hidden.
		if (currPageStatus == YUYUE_ADD) {
			setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.add_yy)));
			deleteBtn.setVisibility(View.GONE);
		} else {
			setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.fix_yy)));
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// 新增的预约属于当前设备, 默认当前时间、开机、每天执行
		if (currPageStatus == YUYUE_ADD) {
			// The new entry has no sid; the reply with code 48 fills it in.
			currYuYue = new MYuYue();
			currYuYue.setDeviceSn(application.getCurrDevice().getDeviceSubCode());
			currYuYue.setDeviceId(application.getCurrDevice().getSubId());
			currYuYue.setTime(DateUtil.getCurrentTime("HH:mm"));
			currYuYue.setAirControlStatus(true);
			currYuYue.setXingQi("1111111");
		}
		// boxSn is transient, so an entry passed in an Intent comes without it.
		currYuYue.setBoxSn(application.getCurrSmartBox().getBoxSN());
		// A missing time falls back to "00:00", so the time click handler always finds an hour and
		// a minute to split.
		time = TextUtils.isEmpty(currYuYue.getTime()) ? "00:00" : currYuYue.getTime();
		airStatusSwitch.setChecked(currYuYue.isAirControlStatus());
		repeateSwitch.setChecked(currYuYue.isRepeate());
		String[] weekShow = getResources().getStringArray(R.array.week_show);
		String xingQi = currYuYue.getXingQi() == null ? "" : currYuYue.getXingQi();
		weekBoxes = new CheckBox[7];
		for (int i = 0; i < weekBoxes.length; i++) {
			weekBoxes[i] = new CheckBox(this);
			weekBoxes[i].setText(weekShow[i]);
			// A short or empty day string leaves the missing days unchecked. For example, "101"
			// checks only the boxes at index 0 and 2.
			weekBoxes[i].setChecked(i < xingQi.length() && xingQi.charAt(i) == '1');
			// Width 0 with weight 1 gives the seven boxes equal shares of the row.
			weekLayout.addView(weekBoxes[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		mNumberPicker = new MNumberPicker(getApplicationContext());
		Display display = getWindowManager().getDefaultDisplay();
		mNumberPicker.initNumberPicker(display, getLayoutInflater(), centerLayout);
	}

	@Override
	protected void initListener() {
		super.initListener();
		timeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] hm = time.split(":");
				int hour = Integer.valueOf(hm[0]);
				int minute = Integer.valueOf(hm[1]);
				// 0: 12小时制, 1: 24小时制
				if (timeUnit == 0) {
					mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME12);
					// The 24-hour time is split into half, hour and minute: 15:05 gives 1, 3, 5
					// and 00:30 gives 0, 0, 30.
					mNumberPicker.setCurrTime12Value(hour >= 12 ? 1 : 0, hour % 12, minute);
				} else {
					mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME);
					mNumberPicker.setCurrTimeValue(hour, minute);
				}
			}
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delete sends the entry as it was loaded, ignoring unsaved widget changes.
				sendData(YUYUE_DELETE);
			}
		});
	}

	/** 星期: 7 characters, "1" for each day checked, Monday first. */
	private String getXingQi() {
		StringBuilder sb = new StringBuilder();
		for (CheckBox box : weekBoxes) {
			sb.append(box.isChecked() ? "1" : "0");
		}
		return sb.toString();
	}

	public void sendData(int pageStatus) {
		// The dialog and timer are started first. Only replies or errors with codes 48 to 50 stop
		// them again.
		showLoadingDialog(this, R.string.dialog_do_action);
		startOverTimer();
		switch (pageStatus) {
		case YUYUE_ADD:
			smartBoxManager.addYuYue(currYuYue);
			break;
		case YUYUE_EDIT:
			smartBoxManager.updateYuYue(currYuYue);
			break;
		case YUYUE_DELETE:
			smartBoxManager.deleteYuYue(currYuYue);
			break;
		default:
			break;
		}
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 48:
			stopTimerAndLoadingDialog();
			// The sid from the add reply is kept on the entry object this screen holds.
			currYuYue.setSid((String) msg.getArg1());
			Toast.makeText(getApplicationContext(), R.string.toast_aciton_success, Toast.LENGTH_SHORT).show();
			onBackPressed();
			break;
		case 49:
		case 50:
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(), R.string.toast_aciton_success, Toast.LENGTH_SHORT).show();
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);
		// Only the three codes this screen sends close its dialog; other errors are left to the
		// base class.
		switch (error.getAction()) {
		case 48:
		case 49:
		case 50:
			stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void updateDate(int year, int month, int day) {
	}

	@Override
	public void updateTime(int hourOfDay, int minute) {
		// Hours and minutes are zero-padded, so 9 and 5 become "09:05", the form the click handler
		// splits on ':'.
		time = String.format("%02d:%02d", hourOfDay, minute);
		timeTv.setText(DateUtil.showTime(time, timeUnit));
	}

	@Override
	public void updateTime12(int ampm, int hour, int minute) {
		// PM adds 12: ampm 1 with hour 3 gives 15, and ampm 0 with hour 0 gives 0.
		updateTime(ampm == 0 ? hour : hour + 12, minute);
	}

	@Override
	public boolean checkCanDiss(int type, Object... values) {
		return true;
	}
}
