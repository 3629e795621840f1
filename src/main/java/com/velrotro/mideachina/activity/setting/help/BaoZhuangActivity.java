/*
 * Collects an appointment request for a device with a serial number, checks it and hands it to
 * smartBoxManager.sendBaoZhuang as an MShouHouForm. The appointment date and time slot are chosen
 * in one bottom PopupWindow whose NumberPickers switch between a date view and a slot view. Each
 * picker change rewrites mYear, mMonth, mDay or mTime, and checkDate and checkTime push a choice
 * that is already past forward to today or tomorrow. Region, serial number and device type come
 * back from other screens through onActivityResult. Replies with action 28 either report success,
 * which closes the screen, or report failure, which only shows a toast.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.device.QRCodePairActivity;
import com.velrotro.mideachina.activity.health.AddCitySelectActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.shouhou.MShouHouForm;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.CustomScollView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import android.widget.NumberPicker;

/**
 * initData fills the pickers that initPupoWindow creates inside initUI, so initData must run after
 * initUI.
 */
@SuppressLint("HandlerLeak")
public class BaoZhuangActivity extends SimpleActivity {

	static final int DATE_DIALOG_ID = 1;

	/**
	 * Reference date captured in onCreate, from which the year, month and day pickers take their
	 * defaults. After 17:00, initMonthData moves it one day forward, so later reads see tomorrow.
	 */
	private Date currDate;
	
	/**
	 * Selected appointment date, which getYearStr formats; initDayData reads mMonth as 1 to 12 to
	 * pick the month length.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * Date text in yyyy-MM-dd form, rebuilt by updateDisplay and parsed by checkDate and
	 * checkTime.
	 */
	private String mOrderDate;
	/**
	 * Chosen time-slot label, one of timeData; it is cleared whenever a new date is confirmed with
	 * OK.
	 */
	private String mTime;
	/**
	 * Region names returned by the city picker; updateAddressView reads them directly and sendData
	 * copies them into the form.
	 */
	private String mProvince;
	private String city;
	private String mDistrict;
	/**
	 * Localized suffix strings loaded in initData; nian is appended to the year labels.
	 */
	private String nian, yue, ri, sheng, shi;
	/**
	 * Time-slot labels from resources; timeNP runs from 1 to their count, so picker value v maps
	 * to timeData[v - 1].
	 */
	private String[] timeData;
	private String[] monthShowsData;
	private String[] dayShowsData;
	private int[] yearShowsData;

	private RelativeLayout rlt_baozhaung_leixing;
	private RelativeLayout rlt_baozhaung_riqi;
	private RelativeLayout rlt_baozhaung_shijianduan;
	private ViewGroup baseViewGroup;
	private EditText edt_baozhuang_suqiu;
	private EditText edt_baozhuang_user;
	private EditText edt_baozhuangsn;
	private TextView leixing_tv;
	private TextView tv_baozhuang_riqi;
	private TextView shijianduan_tv;
	private EditText xiangXiDiZhi;
	private EditText phoneEdt;
	private EditText mailEdt;
	private EditText guhuaEdt;
	private Button baozhuang_scan;

	/**
	 * Last serial number returned by the scan screen; it is written into the field only if
	 * InputVerifyUtil.checkSN accepts it.
	 */
	private String baozhuang_SN;
	
	private PopupWindow popupWindow;
	private LinearLayout dateLayout;
	private LinearLayout timeLayout;
	private NumberPicker yearNP;
	private NumberPicker monthNP;
	private NumberPicker dayNP;
	private NumberPicker timeNP;
	protected View popuWindowLayout;

	private static final int REFRESH_DAY = 111;
	private static final int REFRESH_Month = 112;
	/**
	 * 0 while the popup shows the date pickers and any other value while it shows the slot picker;
	 * set by showNumberPicker and read by the popup's OK and outside-touch handlers.
	 */
	private int currShowType;

	private TextView edt_baozhuang_diqu;

	/**
	 * Only REFRESH_DAY is acted on: it rebuilds the day picker after a month change so that its
	 * length matches the new month.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_DAY:
				initDayData();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Outer scroll view; the description field's touch listener switches its interception on and
	 * off so the field can scroll inside it.
	 */
	private ScrollView top_scollview;

	private CustomScollView scollview2;

	/**
	 * Compares the chosen date with today at midnight, which is obtained by formatting the current
	 * time as yyyy-MM-dd and parsing it back. A later date is left alone. A date of today or
	 * earlier is reset to today; it then moves to tomorrow with a toast if it is 17:00 or later,
	 * or only gets a toast if it was strictly earlier. Example: choosing the day before yesterday
	 * at 10:00 resets to today with a warning, and choosing today at 18:00 becomes tomorrow. The
	 * result is always true, so callers always dismiss the popup.
	 */
	@SuppressLint("SimpleDateFormat")
	protected boolean checkDate() {

		Date targetDate = DateUtil.getTargetDate(mOrderDate, "yyyy-MM-dd");
		Date currDate = new Date(System.currentTimeMillis());
		Date date4 = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String format = dateFormat.format(currDate);
		Date targetDate2 = DateUtil.getTargetDate(format, "yyyy-MM-dd");
		if (targetDate.compareTo(targetDate2) <= 0) {
			moveShiJian(0);
			int hours1 = date4.getHours();
			if (hours1 >= 17) {
				moveShiJian(1);
				Toast.makeText(getApplicationContext(), R.string.service_time_late, Toast.LENGTH_SHORT).show();
			} else if (targetDate.compareTo(targetDate2) < 0) {
				Toast.makeText(getApplicationContext(), R.string.order_data_late, Toast.LENGTH_SHORT).show();
			}
		}

		return true;
	}

	/**
	 * Gregorian leap-year rule applied to currDate's year: divisible by 4 but not by 100, or
	 * divisible by 400. Example: 2000 and 2024 give true, while 1900 and 2023 give false.
	 */
	private boolean checkRunNian() {
		boolean result = false;
		int year = currDate.getYear() + 1900;
		if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Decides whether a slot can still be booked for mOrderDate. The result is true when the
	 * chosen date at midnight lies after the current moment, meaning any later day. It is also
	 * true, whatever the date, when the current hour is before the slot's start hour. Example:
	 * with today chosen at 10:xx, a slot starting at 14 gives true and one starting at 09 gives
	 * false, and callers then move the date to tomorrow.
	 */
	private boolean checkTime(String time) {
		boolean result = false;
		Date currDate = new Date(System.currentTimeMillis());
		int hours = currDate.getHours();
		int shour = 0;
		int smin = 0;
		if (!TextUtils.isEmpty(time)) {
			// The first two characters are parsed as the start hour; a label shorter than five
			// characters makes substring throw, and non-digits make parseInt throw
			// NumberFormatException.
			String subTime1 = time.substring(0, 2);
			String subTime2 = time.substring(time.length() - 5, time.length() - 3);
			shour = Integer.parseInt(subTime1);
			smin = Integer.parseInt(subTime2);
		}
		if (!TextUtils.isEmpty(mOrderDate)) {
			Date targetDate = DateUtil.getTargetDate(mOrderDate, "yyyy-MM-dd");
			Date date4 = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String format = dateFormat.format(currDate);
			Date targetDate2 = DateUtil.getTargetDate(format, "yyyy-MM-dd");
			int compare2 = targetDate.compareTo(targetDate2);
			Log.i("DateString", "compare: " + compare2 + " currDate: "
					+ targetDate2.toLocaleString() + " targetDate: "
					+ targetDate.toLocaleString());
			// The comparison is against the current moment, not midnight, so a date of today at
			// 00:00 is never later and today falls through to the hour check.
			if (targetDate.compareTo(date4) > 0) {
				result = true;
			}
		}
		if (hours < shour) {
			result = true;
		}
		return result;
	}

	/**
	 * Loads the day labels for mMonth: 29 or 28 for February depending on checkRunNian, 30 for
	 * April, June, September and November, and 31 otherwise. The picker range becomes 1 to the
	 * label count before a value is set. It runs at startup and again from REFRESH_DAY after each
	 * month change, each time selecting currDate's day and refreshing the date text.
	 */
	private void initDayData() {
		int dayId = R.array.yuyue_month_day_data_31;
		switch (mMonth) {
		case 2:
			boolean checkRunNian = checkRunNian();
			if (checkRunNian) {
				dayId = R.array.yuyue_month_day_data_29;
			} else{
				dayId = R.array.yuyue_month_day_data_28;
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			dayId = R.array.yuyue_month_day_data_30;
			break;
		default:
			break;
		}
		dayShowsData = getResources().getStringArray(dayId);
		
		dayNP.setMaxValue(dayShowsData.length);
		dayNP.setMinValue(1);
		int currDay = currDate.getDate();
		Date date = new Date(System.currentTimeMillis());
		int hours = date.getHours();
		if (hours >= 17) {
			Date addDayofDate = DateUtil.addDayofDate(date, 1);
			mDay = addDayofDate.getDate();
		}
		// mDay is read back from the picker so that it matches the value the picker actually
		// holds.
		dayNP.setValue(currDay);
		mDay = dayNP.getValue();
		
		dayNP.setFocusable(true);
		dayNP.setFocusableInTouchMode(true);
		
		dayNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				mDay = newVal;
				updateDisplay();
			}
		});
		updateDisplay();
	}

	/**
	 * The month picker runs from 1 to 12 with the month labels as display text. It presets
	 * currDate's month, or tomorrow's month and year after 17:00, and sets mMonth, which
	 * initDayData reads next.
	 */
	private void initMonthData() {
		monthShowsData = getResources().getStringArray(
				R.array.yuyue_month_date);
		int currMonth = currDate.getMonth() + 1;
		monthNP.setMaxValue(12);
		monthNP.setMinValue(1);
		monthNP.setDisplayedValues(monthShowsData);
		monthNP.setFocusable(true);
		monthNP.setFocusableInTouchMode(true);
		int hours = currDate.getHours();
		if (hours >= 17) {
			// Month and year are recomputed from the shifted date, so the last evening of a month
			// presets the next month.
			currDate = DateUtil.addDayofDate(currDate, 1);
			currMonth = currDate.getMonth() + 1;
			mYear = currDate.getYear() + 1900;
			yearNP.setValue(mYear);
		}
		monthNP.setValue(currMonth);
		mMonth = currMonth;

		monthNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				Log.i("ShowNumberPicker", "month: " + newVal);

				mMonth = newVal;
				// Rebuilds the day picker for the new month length one second later through
				// mHandler; each change queues its own message.
				mHandler.sendEmptyMessageDelayed(REFRESH_DAY, 1000);
				updateDisplay();
			}
		});

	}

	/**
	 * 初始化popuWindow
	 */
	private void initPupoWindow() {
		
		// Builds the single popup that date and slot selection share; the pickers looked up here
		// are the ones initData fills later.
		Display defaultDisplay = getWindowManager().getDefaultDisplay();

		popuWindowLayout = getLayoutInflater().inflate(
				R.layout.center_layout_pupo_window, null);

		dateLayout = (LinearLayout) popuWindowLayout
				.findViewById(R.id.yuyue_date_layout);
		timeLayout = (LinearLayout) popuWindowLayout
				.findViewById(R.id.yuyue_time_layout);
		yearNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_year);
		monthNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_month);
		dayNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_day);
		timeNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_time);

		yearNP.setWrapSelectorWheel(false);
		monthNP.setWrapSelectorWheel(false);
		dayNP.setWrapSelectorWheel(false);

		Button cancelButton = (Button) popuWindowLayout
				.findViewById(R.id.numberpicker_cancle);
		Button okButton = (Button) popuWindowLayout.findViewById(R.id.numberpicker_ok);
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In date mode the picker values are copied into the fields, and the date is
				// checked and possibly moved. The slot is also cleared, because a slot chosen for
				// another date may no longer apply. In slot mode the picked label replaces mTime;
				// if checkTime rejects it, the date moves to tomorrow and the slot is kept.
				boolean dissmiss = true;
				if (currShowType == 0) {
					mYear = yearNP.getValue();
					mMonth = monthNP.getValue();
					mDay = dayNP.getValue();
					mOrderDate = getYearStr();
					dissmiss = checkDate();
					if (dissmiss) {
						mTime = "";
						shijianduan_tv.setText(mTime);
						updateDisplay();
					}
				} else {
					// timeNP values start at 1, so value 3 selects timeData[2].
					mTime = timeData[timeNP.getValue() - 1];
					boolean checkTime = checkTime(mTime);
					if (!checkTime) {
						moveShiJian(1);
					}
					shijianduan_tv.setText(mTime);
				}
				if (dissmiss) {
					popupWindow.dismiss();
				}
			}
		});
		// Full display width and one third of its height, both in pixels as Display reports them.
		popupWindow = new PopupWindow(popuWindowLayout, defaultDisplay.getWidth(),
				defaultDisplay.getHeight() / 3);
		// 设置点击popuWindow外部时,popuWindow隐藏
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true); // 设置可获取焦点,popuWindow才可响应触屏事件
		// 触摸外部大背景, 隐藏popuWindow
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An outside touch runs the same checks as OK but reads no picker values, since
				// the change listeners have already copied them; in slot mode an empty slot is not
				// checked.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (currShowType == 0) {
						checkDate();
					} else if (!TextUtils.isEmpty(mTime) && !checkTime(mTime)) {
						moveShiJian(1);
					}
					popupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * The slot picker shows the resource labels at values 1 to their count and starts on the
	 * first; scrolling writes the label straight into mTime and the slot text without any check.
	 */
	private void initTime() {
		timeData = getResources().getStringArray(R.array.yuyue_time_date);
		
		timeNP.setMaxValue(timeData.length);
		timeNP.setMinValue(1);
		timeNP.setDisplayedValues(timeData);
		timeNP.setFocusable(true);
		timeNP.setFocusableInTouchMode(true);

		timeNP.setValue(1);
		timeNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

				mTime = timeData[newVal - 1];
				shijianduan_tv.setText(mTime);
			}
		});
		
	}

	/**
	 * The year picker holds only currDate's year and the next one, with values equal to the years
	 * and labels carrying the nian suffix. It does not set mYear, which comes from initUI or,
	 * after 17:00, from initMonthData.
	 */
	private void initYearData() {
		int currYear = currDate.getYear() + 1900;
		yearShowsData = new int[2];
		yearShowsData[0] = currYear;
		yearShowsData[1] = currYear + 1;
		String[] showsData = { String.valueOf(yearShowsData[0]) + nian,
				String.valueOf(yearShowsData[1]) + nian };
		yearNP.setMaxValue(yearShowsData[1]);
		yearNP.setMinValue(yearShowsData[0]);
		yearNP.setValue(0);
		yearNP.setDisplayedValues(showsData);
		yearNP.setFocusable(true);
		yearNP.setFocusableInTouchMode(true);

		yearNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Log.i("ShowNuberPicker", "year: " + newVal);

				mYear = newVal;
				updateDisplay();
			}
		});
	}
	
	/**
	 * day is an offset from today: 0 means today and 1 means tomorrow. Year, month and day are
	 * reset.
	 */
	private void moveShiJian(int day) {
		// Works from the real current date through Calendar, not from currDate, and pushes the
		// result into the three pickers and the date text.
		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		int month = c.get(Calendar.MONTH) + 1;
		int mday = c.get(Calendar.DAY_OF_MONTH);
		mYear = c.get(Calendar.YEAR);
		mMonth = month;
		mDay = mday;
		yearNP.setValue(mYear);
		monthNP.setValue(month);
		dayNP.setValue(mDay);
		updateDisplay();
	}

	/**
	 * Builds the region text from the three returned names and drops a repeated one. Example:
	 * province A, city A and district B give "A B", while province P, city C and district C give
	 * "P C ". mProvince and city are dereferenced, so the picker result must carry both.
	 */
	private void updateAddressView() {
		StringBuffer sb = new StringBuffer();
		if (mProvince.equals(city)) {
			sb.append(city).append(" ");
		} else{
			sb.append(mProvince).append(" ").append(city).append(" ");
		}
		if (!city.equals(mDistrict)) {
			sb.append(mDistrict);
		}
		edt_baozhuang_diqu.setText(sb.toString());
	}

	/**
	 * Updates the date in the TextView
	 * */
	private void updateDisplay() {

		// The text is always derived from the fields, so every field change must be followed by
		// this call to keep mOrderDate in step.
		mOrderDate = getYearStr();
		tv_baozhuang_riqi.setText(mOrderDate);
	}

	/**
	 * Opens the given screen with the IS_FROM_BAOZHUANG extra under request code 22;
	 * onActivityResult reads that result as a scanned serial number.
	 */
	public void branchStep(Class cls) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("IS_FROM_BAOZHUANG", true);
		startActivityForResult(intent, 22);
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		// On action 28 the timer and loading dialog are stopped, a success toast is shown and the
		// screen is left; other actions are ignored here.
		switch (msg.getAction()) {
		case 28:
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(), R.string.info_dialog_baozhuang_ok, Toast.LENGTH_SHORT).show();
			this.onBackPressed();
			break;

		default:
			break;
		}
	}

	@Override
	public void error(MError e) {
		int action = e.getAction();
		// Only action 28 is reported, with an error toast.
		switch (action) {
		case 28:
			Toast.makeText(getApplicationContext(), R.string.error_baozhuang, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initData() {
		// The suffix strings must be loaded before initYearData builds its labels. The pickers are
		// filled in the order year, month, day, time because initMonthData may shift currDate and
		// sets mMonth, which initDayData then reads.
		super.initData();
		nian = this.getString(R.string.nian);
		yue = this.getString(R.string.yue);
		ri = this.getString(R.string.ri);
		sheng = this.getString(R.string.sheng);
		shi = this.getString(R.string.shi);

		initYearData();
		initMonthData();
		initDayData();
		initTime();

		if (application.getCurrUser() != null) {
			// A missing mobile, or one stored as the text "null" in any letter case, is shown as empty.
			String phone = String.valueOf(application.getCurrUser().getMobile()).toUpperCase();
			if ("NULL".equals(phone)) {
				phone = "";
			}
			phoneEdt.setText(phone);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The description field sits inside the nested scroll view, so this listener decides
		// whether a gesture scrolls the page or edits the text. It consumes every event by
		// returning true, so focus and the keyboard are handled by hand on ACTION_UP.
		edt_baozhuang_suqiu.setOnTouchListener(new View.OnTouchListener() {

			float downY = 0;
			private boolean isShowSoft = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				
				if (MotionEvent.ACTION_MOVE == action) {
					float y = event.getY();
					float distance = y - downY;
					Log.i("BaoZhuangDistance", "dis: " + distance);
					// A vertical move of more than 3 pixels counts as a scroll: the outer
					// ScrollView may intercept again, the keyboard is hidden and the pending
					// keyboard request is dropped.
					if (Math.abs(distance) > 3) {
						isShowSoft = false;
						top_scollview.requestDisallowInterceptTouchEvent(false);
						// getCurrentFocus can return null, and the catch absorbs the resulting
						// exception.
						try {
							InputMethodManager sInputMehtodManager = (InputMethodManager) (edt_baozhuang_suqiu.getContext())
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							sInputMehtodManager.hideSoftInputFromWindow(getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				} else {
					// Every non-move event keeps the outer ScrollView from taking over the
					// gesture.
					top_scollview.requestDisallowInterceptTouchEvent(true);

					if (action == MotionEvent.ACTION_DOWN) {
						downY = event.getY();
						isShowSoft = true;
					} else if (MotionEvent.ACTION_UP == action) {
						downY = 0;
						// Only a tap with no scroll in between reaches this point with isShowSoft
						// still true.
						if (isShowSoft) {
							top_scollview.requestDisallowInterceptTouchEvent(true);
							edt_baozhuang_suqiu.setFocusable(true);
							edt_baozhuang_suqiu.setFocusableInTouchMode(true);
							edt_baozhuang_suqiu.requestFocus();
							try {

								InputMethodManager sInputMehtodManager = (InputMethodManager) (edt_baozhuang_suqiu.getContext())
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								sInputMehtodManager.showSoftInput(
										edt_baozhuang_suqiu, 0);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}

				return true;
			}
		});
		
		// Region selection returns under request code 0 with province, city and district extras.
		edt_baozhuang_diqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaoZhuangActivity.this, AddCitySelectActivity.class);
				startActivityForResult(intent, 0);
			}
		});
		
		// The date row opens the popup in date mode (0) and the slot row opens it in slot mode
		// (1).
		rlt_baozhaung_riqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showNumberPicker(0);
			}
		});
		rlt_baozhaung_shijianduan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showNumberPicker(1);
			}
		});
		baozhuang_scan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				branchStep(QRCodePairActivity.class);
			}
		});
		
	}

	@Override
	protected void initUI() {
		// setCenterViewLayout must run before the findViewById calls, and initPupoWindow runs last
		// so the popup exists before initData fills it. The right image button submits the form
		// through sendData.
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.woyaobaozhuang)));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaoZhuangActivity.this.onBackPressed();
			}
		});
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.VISIBLE);
		rightImgBtn.setBackgroundDrawable(null);
		rightImgBtn.setImageResource(R.drawable.xiazai_bt);
		rightImgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendData();
			}
		});

		setCenterViewLayout(R.layout.baozhuang);

		// Defaults taken from currDate; initMonthData later replaces mMonth with a 1-based month.
		mYear = currDate.getYear() + 1900;
		mMonth = currDate.getMonth();
		mDay = currDate.getDate();

		rlt_baozhaung_leixing = (RelativeLayout) findViewById(R.id.baozhuang_leixing_rlt);
		rlt_baozhaung_riqi = (RelativeLayout) findViewById(R.id.baozhuang_riqi_rlt);
		baseViewGroup = (ViewGroup) findViewById(R.id.baozhuang_base_layout);
		rlt_baozhaung_shijianduan = (RelativeLayout) findViewById(R.id.baozhuang_shijianduan_rlt);
		edt_baozhuang_diqu = (TextView) findViewById(R.id.baozhuang_diqu_et);
		edt_baozhuang_suqiu = (EditText) findViewById(R.id.baozhuang_suiqiu_et);
		edt_baozhuang_user = (EditText) findViewById(R.id.baozhuang_user_tv);
		edt_baozhuangsn = (EditText) findViewById(R.id.baozhuangsn);
		tv_baozhuang_riqi = (TextView) findViewById(R.id.baozhuang_riqi_tv);
		shijianduan_tv = (TextView) findViewById(R.id.shijianduan_tv);
		xiangXiDiZhi = (EditText) findViewById(R.id.baozhuang_xiangxidizhi_et);
		phoneEdt = (EditText) findViewById(R.id.baozhuang_phone_tv);
		guhuaEdt = (EditText) findViewById(R.id.baozhuang_guhua_tv);
		mailEdt = (EditText) findViewById(R.id.baozhuang_youxiang_tv);
		leixing_tv = (TextView) findViewById(R.id.leixing_tv);

		baozhuang_scan = (Button) findViewById(R.id.baozhuang_scan_btn);
		
		// top_scollview and baseViewGroup are looked up by the same id, so both refer to the same
		// view.
		this.scollview2 = (CustomScollView) findViewById(R.id.scollview2);
		this.top_scollview = (ScrollView) findViewById(R.id.baozhuang_base_layout);
		scollview2.setParent_scrollview(top_scollview);

		initPupoWindow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent, such as from a screen closed without data, leaves the form
		// unchanged.
		if (null != data) {
			switch (requestCode) {
			case 0:
				mProvince = data.getStringExtra("provinceName"); // 省
				city = data.getStringExtra("cityName"); // 城市
				mDistrict = data.getStringExtra("districtName"); // 县区

				updateAddressView();
				break;

			case 1:
				String decive_type = data.getStringExtra("decive_type");

				leixing_tv.setText(decive_type);
				break;

			case 22:
				baozhuang_SN = data.getStringExtra("BaoZhuangSN");
				// An empty or rejected serial number leaves the field as it was and shows a scan
				// error; an accepted one replaces the field text and puts the cursor at its end.
				if (TextUtils.isEmpty(baozhuang_SN) || InputVerifyUtil.checkSN(baozhuang_SN) == InputVerifyUtil.Check_Result_Error) {
					Toast.makeText(BaoZhuangActivity.this, R.string.scan_error, Toast.LENGTH_SHORT).show();
				} else {
					edt_baozhuangsn.setText(baozhuang_SN);
					int length = baozhuang_SN.length();
					edt_baozhuangsn.setSelection(length);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that currDate is ready for any init method that runs
		// from it.
		this.currDate = new Date(System.currentTimeMillis());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSoftInput();
	}

	/**
	 * Checks the fields in a fixed order and stops with a toast at the first failure, so nothing
	 * is sent until all of them pass. The order is: serial number present and accepted by checkSN,
	 * description of at most 300 characters, a date and a slot, a name passing both name checks,
	 * region text, a detailed address of 1 to 80 characters, and a phone number present and
	 * accepted. Mail and landline are not checked.
	 */
	protected void sendData() {

		String sn = edt_baozhuangsn.getText().toString().trim();
		String suqiu = edt_baozhuang_suqiu.getText().toString().trim();
		String name = edt_baozhuang_user.getText().toString().trim();
		String diqu = edt_baozhuang_diqu.getText().toString().trim();
		String xiangxiDiZhi = xiangXiDiZhi.getText().toString().trim();
		String phone = phoneEdt.getText().toString().trim();
		String gudingdianhua = guhuaEdt.getText().toString().trim();
		String youxiang = mailEdt.getText().toString().trim();
		// The slot is re-read from its TextView, so a slot cleared by a newly confirmed date
		// counts as empty.
		mTime = shijianduan_tv.getText().toString().trim();
		if (TextUtils.isEmpty(sn)) {
			Toast.makeText(getApplicationContext(), R.string.info_dialog_input_sn, Toast.LENGTH_SHORT).show();
			return;
		}

		if (InputVerifyUtil.checkSN(sn) == InputVerifyUtil.Check_Result_Error) {
			Toast.makeText(getApplicationContext(), R.string.info_dialog_ok_sn, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextUtils.isEmpty(suqiu)) {
			int length = suqiu.length();
			if (length > 300) {
				Toast.makeText(getApplicationContext(),
						R.string.check_suqiu_max, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (TextUtils.isEmpty(mOrderDate)) {
			Toast.makeText(getApplicationContext(), R.string.info_dialog_riqi, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(mTime)) {
			Toast.makeText(getApplicationContext(), R.string.info_dialog_time, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.check_setting_username_null), Toast.LENGTH_SHORT).show();
			return;
		}
		if (InputVerifyUtil.checkSettingUserName(name) != InputVerifyUtil.Check_Result_Pass) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.check_setting_usename_input_type_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (InputVerifyUtil.checkSettingUserNameLength(name) != InputVerifyUtil.Check_Result_Pass) {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.check_setting_usename_input_length_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(diqu)) {
			Toast.makeText(getApplicationContext(), R.string.info_dialog_diqu, Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(xiangxiDiZhi)) {
			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_xiangxidizhi, Toast.LENGTH_SHORT).show();
			return;
		}
		if (xiangxiDiZhi.length() > 80) {
			Toast.makeText(getApplicationContext(),
					R.string.check_detail_dizhi_max, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(
					getApplicationContext(),
					R.string.check_phone_input_null_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (InputVerifyUtil.checkPhoneNumber(phone) == InputVerifyUtil.Check_Result_Error) {
			Toast.makeText(
					getApplicationContext(),
					R.string.check_phone_input_type_error,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty description is sent as a default text instead.
		if (TextUtils.isEmpty(suqiu)) {
			suqiu = this.getString(R.string.input_content_baozhuang);
		}
		MShouHouForm form = new MShouHouForm();
		form.name = name;
		form.SN1 = sn;
		form.address = xiangxiDiZhi;
		form.province = mProvince;
		form.city = city;
		form.district = mDistrict;
		form.street = "";// (不定项)
		form.des = suqiu;
		form.mail = youxiang;
		form.phone = phone;
		// The landline text goes into form.mobile, while the checked phone number goes into
		// form.phone.
		form.mobile = gudingdianhua; // (不定项)
		form.time = mTime;
		// The date is rebuilt from the fields, which gives the same yyyy-MM-dd text as mOrderDate
		// after updateDisplay.
		form.appoitDate = getYearStr();
		
		// 显示dialog
		showLoadingDialog(BaoZhuangActivity.this, R.string.info_dialog_updateDeviceName_addDevice);
		smartBoxManager.sendBaoZhuang(form);
	}

	/**
	 * Zero-pads month and day to two digits but leaves the year as it is. Example: year 2024,
	 * month 3 and day 7 give "2024-03-07", and month 11 with day 25 gives "2024-11-25".
	 */
	private String getYearStr() {
		StringBuffer sb = new StringBuffer();
		sb.append(mYear).append("-");
		if (mMonth < 10) {
			sb.append("0");
		}
		sb.append(mMonth).append("-");
		if (mDay < 10) {
			sb.append("0");
		}
		sb.append(mDay);
		return sb.toString();
	}

	/**
	 * Shows one of the two picker layouts and hides the other, then opens the popup at the bottom
	 * of baseViewGroup; type 0 selects the date view and any other value the slot view.
	 */
	public void showNumberPicker(int type) {
		this.currShowType = type;
		if (type == 0) {
			setViewVisable(dateLayout);
			setViewGone(timeLayout);
		} else{
			setViewVisable(timeLayout);
			setViewGone(dateLayout);
		}
		popupWindow.showAtLocation(baseViewGroup, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * List adapter over strings that inflates a fresh row on every getView call without reusing
	 * convertView, and sets each row to 60 pixels high.
	 */
	public static class PopuWindowListAdapter extends BaseAdapter{
		private Context context;
		private List<String> demos;

		public PopuWindowListAdapter(List<String> demos, Context context) {
			this.demos = demos;
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return demos.size();
		}

		@Override
		public Object getItem(int i) {
			return demos.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.popuwindow_list_item, null);
			int desiredHeight = 60;
			AbsListView.LayoutParams lp =
					new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							desiredHeight
					);
			view.setLayoutParams(lp);
			TextView time = (TextView) view.findViewById(R.id.time);
			time.setText(demos.get(position));
			return view;
		}
	}
}
