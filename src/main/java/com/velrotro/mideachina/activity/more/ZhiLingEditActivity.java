/*
 * Lets the user add, edit, view or delete one instruction record (an MZhiLingJi) bound to the
 * current device. The page mode and the record come from Intent extras. The mode decides which
 * fields can be edited and which request the confirm button sends. Date and time fields are filled
 * through a shared MNumberPicker: checkCanDiss validates each picked value and updateDate or
 * updateTime writes it, with lastClickId routing both to the field that was tapped. Requests go
 * through smartBoxManager, and their results arrive in dataReceive or error, which close the
 * loading dialog and timer opened by sendData.
 */
package com.velrotro.mideachina.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MZhiLingJi;
import com.velrotro.mideachina.listener.MNumberReceive;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.MNumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ZhiLingEditActivity extends SimpleActivity implements MNumberReceive {
	/**
	 * Page modes passed as the EXTRA_ZhiLing_ACTION extra. ZHILING_Delete is also used as a
	 * request type by sendData.
	 */
	public static final int ZHILING_ADD = 0;
	public static final int ZHILING_SHOW = 1;
	public static final int ZHILING_EDIT = 2;
	public static final int ZHILING_Delete = 3;
	/**
	 * View id of the last date or time field tapped. Picker callbacks use it to decide which field
	 * a value belongs to, and picks are ignored when it matches none of them.
	 */
	private int lastClickId;
	private int currPageStatus = ZHILING_ADD;
	private TextView startDateTv, startTimeTv, endTimeTv, startActionDateTv,
			endActionDateTv;
	private EditText zhiLingName;
	private Button deleteBtn;
	private String zhilingName;
	/**
	 * These strings hold storage forms: dates as yyyy-MM-dd and times as HH:mm or HH:mm:ss. The
	 * TextViews may show a shorter form.
	 */
	private String startDate;
	private String startTime;
	private String endTime;
	private String startActionDate;
	private String endActionDate;
	/**
	 * The record being edited. initData creates a new one in add mode; otherwise it is the one
	 * received in the Intent, and it is changed in place before being sent.
	 */
	private MZhiLingJi currYuYue;
	private MNumberPicker mNumberPicker;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Date fields open the picker only while adding. In edit and show modes these taps do
		// nothing.
		case R.id.zhiling_start_date_tv:
		case R.id.zhiling_start_action_date_tv:
		case R.id.zhiling_end_action_date_tv:
			hideSoftInput();
			if (currPageStatus == ZHILING_ADD) {
				lastClickId = v.getId();
				// date picker
				mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_DATE);
			}
			break;
		// Time fields stay editable in every mode except show.
		case R.id.zhiling_start_time_tv:
		case R.id.zhiling_end_time_tv:
			hideSoftInput();
			if (currPageStatus != ZHILING_SHOW) {
				lastClickId = v.getId();
				// time picker
				mNumberPicker.showNumberPicker(MNumberPicker.PICKER_TYPE_TIME);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras fall back to add mode with no record. Both values are read before
			// super.onCreate runs.
			currPageStatus = intent.getIntExtra(
					"EXTRA_ZhiLing_ACTION", ZHILING_ADD);
			currYuYue = (MZhiLingJi) intent
					.getSerializableExtra("EXTRA_ZhiLing_SSID");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The picker reports back only while the page is in the foreground. onPause clears the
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
		// Validates the inputs in a fixed order, reporting only the first empty one, then copies
		// them onto the record. Delete mode skips validation.
		initRightBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("YuYue", currYuYue.toString());
				final String name = zhiLingName.getText().toString();
				if (currPageStatus != ZHILING_Delete) {
					if (TextUtils.isEmpty(name)) {
						Toast.makeText(getApplicationContext(), R.string.zhiling_null, Toast.LENGTH_SHORT).show();
						return;
					} else if (TextUtils.isEmpty(startDate)) {
						Toast.makeText(getApplicationContext(), R.string.learn_date_null, Toast.LENGTH_SHORT).show();
						return;
					} else if (TextUtils.isEmpty(startActionDate)) {
						Toast.makeText(getApplicationContext(), R.string.do_begin_date_null, Toast.LENGTH_SHORT).show();
						return;
					} else if (TextUtils.isEmpty(endActionDate)) {
						Toast.makeText(getApplicationContext(), R.string.do_end_date_null, Toast.LENGTH_SHORT).show();
						return;
					} else if (TextUtils.isEmpty(startTime)) {
						Toast.makeText(getApplicationContext(), R.string.learn_begin_date_null, Toast.LENGTH_SHORT).show();
						return;
					} else if (TextUtils.isEmpty(endTime)) {
						Toast.makeText(getApplicationContext(), R.string.learn_end_date_null, Toast.LENGTH_SHORT).show();
						return;
					}
				}

				currYuYue.setName(name);
				currYuYue.setStartDate(startActionDate);
				currYuYue.setEndDate(endActionDate);
				// The stored start and end times both carry the start date. For example, a start
				// date D and a start time "08:30:00" become "D 08:30:00".
				currYuYue.setStartTime(startDate + " " + startTime);
				currYuYue.setEndTime(startDate + " " + endTime);
				sendData(currPageStatus);
			}
		});

		setCenterViewLayout(R.layout.center_layout_zhiling_edit);
		zhiLingName = (EditText) findViewById(R.id.zhiling_name_tv);
		startDateTv = (TextView) findViewById(R.id.zhiling_start_date_tv);
		startTimeTv = (TextView) findViewById(R.id.zhiling_start_time_tv);
		endTimeTv = (TextView) findViewById(R.id.zhiling_end_time_tv);
		startActionDateTv = (TextView) findViewById(R.id.zhiling_start_action_date_tv);
		endActionDateTv = (TextView) findViewById(R.id.zhiling_end_action_date_tv);
		deleteBtn = (Button) findViewById(R.id.delete_zhiling_btn);
		// Show mode hides the confirm button and makes every field read-only. Edit mode locks only
		// the two action dates.
		switch (currPageStatus) {
		case ZHILING_ADD:
			setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.add_zhiling)));
			deleteBtn.setVisibility(View.GONE);
			getResources().getColor(R.color.ac_blue);
			break;
		case ZHILING_EDIT:
			getResources().getColor(R.color.ac_blue);
			setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.edit_zhiling)));
			deleteBtn.setVisibility(View.VISIBLE);
			setEditTextReadOnly(startActionDateTv);
			setEditTextReadOnly(endActionDateTv);
			break;
		case ZHILING_SHOW:
			setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.look_zhiling)));
			setViewGone(rightBtn);
			setEditTextReadOnly(startActionDateTv);
			setEditTextReadOnly(endActionDateTv);
			setEditTextReadOnly(zhiLingName);
			setEditTextReadOnly(startTimeTv);
			setEditTextReadOnly(endTimeTv);
			setEditTextReadOnly(startDateTv);
			deleteBtn.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// A new record takes the current device's sub code and starts with status "1".
		if (currPageStatus == ZHILING_ADD) {
			currYuYue = new MZhiLingJi();
			currYuYue.setDeviceSn(application.getCurrDevice()
					.getDeviceSubCode());
			currYuYue.setCurrStatus(String.valueOf(1));
		} else {
			zhilingName = currYuYue.getName();
			startActionDate = currYuYue.getStartDate();
			endActionDate = currYuYue.getEndDate();
			String startTimeStr = currYuYue.getStartTime();
			String endTimeStr = currYuYue.getEndTime();

			// Stored times look like "date time". The literal string "null" is treated the same as
			// an empty value.
			if (TextUtils.isEmpty(startTimeStr)
					|| "null".equals(startTimeStr)) {
				startDate = "";
				startTime = "";
			} else {
				// split(" ") assumes a value with a space. The date part comes from the start time
				// only; the end time's date part is dropped.
				String startDateTime[] = startTimeStr.split(" ");
				startDate = startDateTime[0];
				// 去除秒
				if (startDateTime[1].length() > 6) {
					startDateTime[1] = startDateTime[1].substring(0,
							startDateTime[1].length() - 3);
				}
				startTime = startDateTime[1];
			}

			if (TextUtils.isEmpty(endTimeStr)
					|| "null".equals(endTimeStr)) {
				endTime = "";
			} else {
				String endDateTime[] = endTimeStr.split(" ");
				// 去除秒
				if (endDateTime[1].length() > 6) {
					endDateTime[1] = endDateTime[1].substring(0,
							endDateTime[1].length() - 3);
				}
				endTime = endDateTime[1];
			}
		}
		// Dotted dates are shown with dashes, and empty values show as blank.
		String startDateShow = TextUtils.isEmpty(startDate) ? "" : startDate.replaceAll(
				"[.]", "-");
		String startActionDateShow = TextUtils.isEmpty(startActionDate) ? ""
				: startActionDate.replaceAll("[.]", "-");
		String endActionDateShow = TextUtils.isEmpty(endActionDate) ? "" : endActionDate
				.replaceAll("[.]", "-");

		zhiLingName.setText(zhilingName);
		startDateTv.setText(startDateShow);
		startTimeTv.setText(startTime);
		endTimeTv.setText(endTime);
		startActionDateTv.setText(startActionDateShow);
		endActionDateTv.setText(endActionDateShow);

		// The picker is attached to centerLayout. It must exist before any field click, because
		// onClick and onResume use it.
		mNumberPicker = new MNumberPicker(getApplicationContext());
		Display display = this.getWindowManager().getDefaultDisplay();
		mNumberPicker.initNumberPicker(display, getLayoutInflater(),
				centerLayout);

	}

	@Override
	protected void initListener() {
		super.initListener();
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delete button sends a delete request for the record right away, whatever the
				// page mode.
				sendData(ZHILING_Delete);
			}
		});
		startDateTv.setOnClickListener(this);
		startTimeTv.setOnClickListener(this);
		endTimeTv.setOnClickListener(this);
		startActionDateTv.setOnClickListener(this);
		endActionDateTv.setOnClickListener(this);
	}

	/**
	 * Opens the loading dialog and the overtime timer before sending. dataReceive or error later
	 * close both. Any status other than add, edit or delete sends nothing.
	 */
	public void sendData(int pageStatus) {
		showLoadingDialog(this, R.string.dialog_do_action);
		startOverTimer();
		switch (pageStatus) {
		case ZHILING_ADD:
			smartBoxManager.addZhiLing(currYuYue);
			break;
		case ZHILING_EDIT:
			smartBoxManager.updateZhiLing(currYuYue);
			break;
		case ZHILING_Delete:
			smartBoxManager.deleteZhiLing(currYuYue);
			break;
		default:
			break;
		}
	}

	@Override
	public void updateDate(int year, int month, int day) {
		// Both strings are built by getShowDate as yyyy-MM-dd. The field text and the stored value
		// are set together.
		String date = getShowDate(false, year, month, day);
		String showDate = getShowDate(true, year, month, day);
		switch (lastClickId) {
		case R.id.zhiling_start_date_tv:
			startDateTv.setText(showDate);
			startDate = date;
			break;
		case R.id.zhiling_start_action_date_tv:
			startActionDateTv.setText(showDate);
			startActionDate = date;
			break;
		case R.id.zhiling_end_action_date_tv:
			endActionDateTv.setText(showDate);
			endActionDate = date;
			break;
		default:
			break;
		}
	}

	@Override
	public void updateTime(int hourOfDay, int minute) {
		// Pads hour and minute to two digits, so 9 and 5 give "09:05". The field shows "09:05"
		// while "09:05:00" is stored.
		StringBuffer sb = new StringBuffer();
		if (hourOfDay < 10) {
			sb.append("0");
		}
		sb.append(hourOfDay);
		sb.append(":");
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		switch (lastClickId) {
		case R.id.zhiling_start_time_tv:
			startTime = sb.toString() + ":00";
			startTimeTv.setText(sb.toString());
			break;
		case R.id.zhiling_end_time_tv:
			endTime = sb.toString() + ":00";
			endTimeTv.setText(sb.toString());
			break;
		default:
			break;
		}
	}

	/**
	 * Zero-pads month and day, so month 3 and day 7 end in "-03-07". Months are used as given, so
	 * the picker is expected to supply 1 to 12.
	 */
	private String getShowDate(boolean isShow, int year, int month, int dayOfMonth) {
		StringBuffer sb = new StringBuffer();
		sb.append(year).append("-");
		if (month < 10) {
			sb.append("0");
		}
		sb.append(month).append("-");
		if (dayOfMonth < 10) {
			sb.append("0");
		}
		sb.append(dayOfMonth);
		return sb.toString();
	}

	@Override
	public boolean checkCanDiss(int type, Object... values) {
		boolean canDiss = true;
		switch (type) {
		case MNumberPicker.PICKER_TYPE_DATE:
			canDiss = checkDate(values);
			break;
		case MNumberPicker.PICKER_TYPE_TIME:
			canDiss = checkTime(values);
			break;
		default:
			break;
		}
		return canDiss;
	}

	@SuppressWarnings("deprecation")
	private boolean checkTime(Object[] values) {
		int hourOfDay = (Integer) values[0];
		int minute = (Integer) values[1];

		StringBuffer sb = new StringBuffer();
		if (hourOfDay < 10) {
			sb.append("0");
		}
		sb.append(hourOfDay);
		sb.append(":");
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);

		switch (lastClickId) {
		case R.id.zhiling_start_time_tv:
			// Here the picked value is a new start time, even though it is held in endTimeD. It is
			// rejected if it is at or after the saved end time. A saved "HH:mm" gets ":00" added
			// so that it parses as HH:mm:ss.
			if (!TextUtils.isEmpty(endTime)) {
				String endTimeStr = sb.toString() + ":00";
				Date endTimeD = DateUtil.getTargetTime(endTimeStr,
						"HH:mm:ss");
				Date startTimeD = DateUtil.getTargetTime(endTime.length() > 6 ? endTime : endTime + ":00",
						"HH:mm:ss");
				if (endTimeD.compareTo(startTimeD) >= 0) {
					Toast.makeText(getApplicationContext(),
							R.string.error_toast_end_date, Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			break;
		case R.id.zhiling_end_time_tv:
			// The picked end time must come after the start time. If the start date is already
			// today or earlier, it must also come after the current time of day. Example: start
			// 08:00, now 10:00, picked end 09:00 on a start date of today fails the second check.
			if (!TextUtils.isEmpty(startTime)) {
				String endTimeStr = sb.toString() + ":00";
				Date endTimeD = DateUtil.getTargetTime(endTimeStr,
						"HH:mm:ss");
				Date startTimeD = DateUtil.getTargetTime(startTime.length() > 6 ? startTime : startTime + ":00",
						"HH:mm:ss");
				Date currD = new Date(System.currentTimeMillis());
				SimpleDateFormat sdf = new SimpleDateFormat(
						"HH:mm:ss");
				Date currDate = new Date(System.currentTimeMillis());
				String currStr = sdf.format(currDate);
				Date currDa = DateUtil.getTargetTime(currStr,
						"HH:mm:ss");
				boolean hasStarted = false;
				// The start date at midnight is compared with the current instant, so today itself
				// counts as started.
				if (startDate != null) {
					Date startDateDay = DateUtil.getTargetTime(startDate,
							"yyyy-MM-dd");
					if (startDateDay.compareTo(currD) <= 0) {
						hasStarted = true;
					}
				}
				Log.i("DateString", "endTimeTemp: "+endTimeStr+" startTime: "+startTime);
				Log.i("DateString", "endTimeD: "+endTimeD.toLocaleString()+" startTimeD: "+startTimeD.toLocaleString());
				Log.i("DateString", "COMPAR: "+endTimeD.compareTo(startTimeD));
				Log.i("DateString", "currD: "+currDa.toLocaleString());
				Log.i("DateString", "COMPAR: "+endTimeD.compareTo(currDa));
				
				if (endTimeD.compareTo(startTimeD) <= 0) {
					Toast.makeText(getApplicationContext(),
							R.string.error_toast_end_date, Toast.LENGTH_SHORT)
							.show();
					return false;
				} else if (endTimeD.compareTo(currDa) <= 0
						&& hasStarted) {
					Toast.makeText(getApplicationContext(),
							R.string.end_before_begin, Toast.LENGTH_SHORT)
							.show();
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
	 * Parses "yyyy-MM-dd hh:mm". On a parse failure it prints the stack trace and returns null.
	 */
	public static Date getTargetTime(String targetTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		Date date = null;
		try {
			date = sdf.parse(targetTime);
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		return date;
	}
	private boolean checkDate(Object[] values) {
		// values holds year, month and day as Integers. realTime is never empty, so the early
		// return is not reached.
		int year = (Integer) values[0];
		int month = (Integer) values[1];
		int day = (Integer) values[2];
		String realTime = getShowDate(false, year, month, day);

		boolean canDiss = true;
		if (TextUtils.isEmpty(realTime)) {
			return false;
		}

		switch (lastClickId) {
		// Both sides are dates at midnight, so today is accepted and only earlier days are
		// refused.
		case R.id.zhiling_start_date_tv:
			Date startDateDa = DateUtil.getTargetTime(realTime,
					"yyyy-MM-dd");
			Date currDate = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String currStr = sdf.format(currDate);
			Date currDa = DateUtil.getTargetTime(currStr,
					"yyyy-MM-dd");
			int result = startDateDa.compareTo(currDa);
			Log.i("ZhiLing", "compare : " + result + " startDateDa: "
					+ startDateDa + " currDate: " + currDa);
			if (result < 0) {
				Toast.makeText(getApplicationContext(), R.string.time_not_yesterday, Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		case R.id.zhiling_start_action_date_tv:
			Date startD = DateUtil.getTargetTime(realTime,
					"yyyy-MM-dd");
			// Compares against the current instant, not today's midnight. Today's date is
			// therefore rejected along with past dates, and only tomorrow or later passes.
			Date currentD = new Date(System.currentTimeMillis());
			int result1 = startD.compareTo(currentD);
			if (result1 <= 0) {
				Toast.makeText(getApplicationContext(), R.string.do_after_today, Toast.LENGTH_SHORT).show();
				return false;
			}
			break;
		case R.id.zhiling_end_action_date_tv:
			// The end action date may equal the start action date but not come before it. With no
			// start date chosen yet, any end date is accepted.
			if (!TextUtils.isEmpty(startActionDate)) {
				Date endD = DateUtil.getTargetTime(realTime,
						"yyyy-MM-dd");
				Date startD0 = DateUtil.getTargetTime(startActionDate,
						"yyyy-MM-dd");
				int result2 = startD0.compareTo(endD);
				if (result2 > 0) {
					Toast.makeText(getApplicationContext(),
							R.string.error_toast_end_date, Toast.LENGTH_SHORT)
							.show();
					return false;
				}
			}
			break;
		default:
			break;
		}
		return canDiss;
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		// Action 42 returns the new sid in arg1, which is stored on the record before the page
		// closes.
		case 42:
			stopTimerAndLoadingDialog();
			String sID = (String) msg.getArg1();
			Log.i("YuYue", "sID: " + sID);
			currYuYue.setSid(sID);
			Toast.makeText(getApplicationContext(), R.string.title_add_devcie, Toast.LENGTH_SHORT).show();
			onBackPressed();
			break;
		case 43:
		// Actions 43 and 44 both report success, then close the loading dialog and the page.
		case 44:
			Toast.makeText(getApplicationContext(), R.string.toast_aciton_success, Toast.LENGTH_SHORT).show();
			stopTimerAndLoadingDialog();
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);
		// For the same three actions, a failure only stops the timer and closes the dialog. The
		// page stays open so the user can retry.
		switch (error.getAction()) {
		case 42:
		case 43:
		case 44:
			stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void updateTime12(int hourOfDay, int minute, int amOrpm) {
	}
}
