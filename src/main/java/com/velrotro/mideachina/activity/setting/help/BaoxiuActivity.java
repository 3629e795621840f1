/*
 * Runs a repair-request form that collects a serial number, fault category, description, preferred
 * visit date and time slot, contact name, region, address and phone, and submits them as one
 * MShouHouForm through smartBoxManager.sendBaoXiu. initUI binds the views and builds a bottom
 * popup that shows either year/month/day pickers or a time-slot picker; initData then fills those
 * pickers with defaults that move to tomorrow from 17:00 on. Picker changes write into mYear,
 * mMonth, mDay and mTime, and updateDisplay turns the date into mOrderDate and the date label.
 * Region, product type, fault category and a scanned serial number come back from sub-screens
 * through onActivityResult. sendData checks the fields in a fixed order and submits them, and a
 * reply with action 29 ends the loading state; when the screen is opened with Flag 99, onCreate
 * pre-fills the form from the current device's last air-check record.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.device.QRCodePairActivity;
import com.velrotro.mideachina.activity.health.AddCitySelectActivity;
import com.velrotro.mideachina.bean.MAirCheckItem;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.shouhou.MShouHouForm;
import com.velrotro.mideachina.dao.AirCheckItemDao;
import com.velrotro.mideachina.dao.AirRecordDao;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.view.CustomScollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import android.widget.NumberPicker;

public class BaoxiuActivity extends SimpleActivity {
	
	private RelativeLayout rlt_baoxiu_liexing;
	private RelativeLayout rlt_baoxiu_liebie;
	private RelativeLayout rlt_baoxiu_riqi;
	private RelativeLayout rlt_baoziu_shijianduan;
	private TextView tv_baoxiu_leixing, tv_baoxiu_liebie, tv_baoxiu_riqi,
			tv_baoxiu_shijianduan;
	private EditText mailEdt;
	private EditText guhuaEdt;
	private EditText phoneEdt;
	private EditText xiangXiDiZhi;
	private EditText snEdit;
	private TextView edt_baoxiu_diqu;
	private EditText edt_baoxiu_user;
	private EditText edt_baoxiu_suqiu;
	private EditText edt_baoxiu_xinghao;
	private Button baoxiu_scan;

	private CustomScollView scollview2;
	private ScrollView top_scollview;

	private ViewGroup baseViewGroup;

	protected ListView listView;
	protected PopupWindow popupWindow;
	protected View popuWindowLayout;

	/**
	 * Callback for the dialog built in onCreateDialog; it stores the picked date and refreshes the
	 * label, and receives DatePickerDialog's 0-based month.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};
	private LinearLayout dateLayout;
	private LinearLayout timeLayout;
	private NumberPicker yearNP;
	/**
	 * Holds exactly two entries, the current year and the next one, which are the year picker's
	 * range.
	 */
	private int[] yearShowsData;
	private NumberPicker monthNP;
	private String[] monthShowsData;
	private NumberPicker dayNP;
	private String[] dayShowsData;
	private NumberPicker timeNP;
	private String[] timeData;

	/**
	 * Set by showNumberPicker: 0 means the popup shows the date pickers, and any other value means
	 * it shows the time-slot picker; the OK and outside-touch handlers branch on it.
	 */
	private int currShowType;

	/**
	 * Snapshot taken in onCreate before super.onCreate; the initial picker defaults and the
	 * leap-year test read it, while the 17:00 checks take a fresh time instead.
	 */
	private Date currDate;

	private String nian;
	private String yue;
	private String ri;
	private String sheng;
	private String shi;
	static final int DATE_DIALOG_ID = 1;
	/**
	 * Selected date parts; the number pickers and moveShiJian keep mMonth 1-based (1 to 12).
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	
	private String mTime;
	/**
	 * The date as "yyyy-MM-dd", rebuilt by updateDisplay; checkDate and checkTime parse it, and
	 * sendData refuses to submit while it is empty.
	 */
	private String mOrderDate;
	private String mProvince;
	private String city;
	private String mDistrict;
	private String baoxiu_SN;

	private String fanYingLeiBie;
	/**
	 * Code returned by the category screen (request code 2) and sent as form.category; the label
	 * alone is what sendData checks for emptiness.
	 */
	private String fanYingLeiBieRequestCode;
	private List<String> list = new ArrayList<String>();
	private Intent intent;
	private static final int REFRESH_DAY = 111;
	private static final int REFRESH_Month = 112;

	/**
	 * Runs on the thread that creates the activity; REFRESH_DAY, posted with a one-second delay
	 * after a month or year change, rebuilds the day picker so its range fits the new month. Each
	 * change posts its own message, so quick changes lead to several rebuilds.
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
	 * Keeps mOrderDate and the date label in step with the three date fields; every picker
	 * listener calls it so that a dismissal by outside touch still keeps the choice.
	 */
	private void updateDisplay() {
		mOrderDate = getYearStr();
		tv_baoxiu_riqi.setText(mOrderDate);
	}

	/**
	 * Zero-pads month and day to two digits, so year Y with mMonth 3 and mDay 5 gives "Y-03-05",
	 * while mMonth 12 and mDay 25 need no padding.
	 */
	private String getYearStr() {
		StringBuffer yearBuff = new StringBuffer();
		yearBuff.append(mYear).append("-");
		if (mMonth < 10)
			yearBuff.append("0");
		yearBuff.append(mMonth).append("-");
		if (mDay < 10)
			yearBuff.append("0");
		yearBuff.append(mDay);
		return yearBuff.toString();
	}

	/**
	 * Opens the given screen with IS_FROM_XIU set and request code 11, whose result
	 * onActivityResult reads as the scanned serial number.
	 */
	public void branchStep(Class clazz) {
		Intent intent = new Intent(this, clazz);
		intent.putExtra("IS_FROM_XIU", true);
		startActivityForResult(intent, 11);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate because initUI and the init methods read currDate; the views
		// used below must already be bound when super.onCreate returns.
		currDate = new Date(System.currentTimeMillis());
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Flag 99 pre-fills the form: the description gets one numbered line per check item name
		// (e.g. "1. name\n2. name\n"), and category, serial number and phone are filled in as
		// well.
		if (intent.getLongExtra("Flag", 0L) == 99L) {
			
			Log.d("CCC", "read DB");
			
			AirRecordDao airRecordDao = new AirRecordDao();
			AirCheckItemDao airCheckItemDao = new AirCheckItemDao();
			// Looks up the newest record for the current device's sub-code and then that record's
			// items; this path needs a current device and a stored record for it.
			List<MAirCheckItem> itemsList = airCheckItemDao.findByRecord(airRecordDao
					.getLastRecord(application.getCurrDevice().getDeviceSubCode()).getId());
			
			Log.d("CCC", "itemsList = " + itemsList);
			
			StringBuilder buffer=new StringBuilder();
			for (int i = 0; i < itemsList.size(); i++) {
				buffer.append((i+1)+". ");
				buffer.append(itemsList.get(i).getName());
				buffer.append("\n");
			}
			edt_baoxiu_suqiu.setText(buffer.toString());
			tv_baoxiu_liebie.setText(getResources().getString(R.string.other_QA));
			snEdit.setText(application.getCurrDevice().getDeviceSubCode());
			phoneEdt.setText(application.getCurrUser().getMobile());
		}
	}

	// ==================主要逻辑==================//

	@Override
	protected void initUI() {
		// Sets up the title bar, uses the right image button as the submit button, binds every
		// form view and builds the picker popup; initPupoWindow runs last because it uses the
		// views bound here.
		super.initUI();

		// 设置主题标题
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.woyaobaoxiu)));
		// 初始化左边按钮
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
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

		// 设置内容View
		setCenterViewLayout(R.layout.baoxiu);

		// Date.getYear counts from 1900 and getMonth from 0, so these start as a 4-digit year and
		// a 0-based month; initMonthData replaces mMonth with the 1-based picker value.
		mYear = currDate.getYear() + 1900;
		mMonth = currDate.getMonth();
		mDay = currDate.getDate();
		Log.e("DAY", mDay + "");

		// The same layout id is bound here as the popup's anchor and below as the outer
		// ScrollView.
		baseViewGroup = (ViewGroup) findViewById(R.id.baoxiu_base_layout);

		rlt_baoxiu_liexing = (RelativeLayout) findViewById(R.id.baoxiu_leixing_rlt);
		rlt_baoxiu_liebie = (RelativeLayout) findViewById(R.id.baoxiu_leibie_rlt);
		rlt_baoxiu_riqi = (RelativeLayout) findViewById(R.id.baoxiu_riqi_rlt);
		rlt_baoziu_shijianduan = (RelativeLayout) findViewById(R.id.baoxiu_shijianduan_rlt);

		edt_baoxiu_xinghao = (EditText) findViewById(R.id.baoxiu_xinghao_tv);
		edt_baoxiu_suqiu = (EditText) findViewById(R.id.baoxiu_suiqiu_et);
		edt_baoxiu_diqu = (TextView) findViewById(R.id.baoxiu_diqu_et);
		edt_baoxiu_user = (EditText) findViewById(R.id.baoxiu_user_tv);
		tv_baoxiu_leixing = (TextView) findViewById(R.id.baoxiu_leixing_tv);
		tv_baoxiu_liebie = (TextView) findViewById(R.id.baoxiu_liebie_tv);
		tv_baoxiu_riqi = (TextView) findViewById(R.id.baoxiu_riqi_tv);

		tv_baoxiu_shijianduan = (TextView) findViewById(R.id.baoxiu_shijianduan_tv);

		xiangXiDiZhi = (EditText) findViewById(R.id.baoxiu_xiangxidizhi_et);
		phoneEdt = (EditText) findViewById(R.id.baoxiu_phone_tv);
		guhuaEdt = (EditText) findViewById(R.id.baoxiu_guhua_tv);
		mailEdt = (EditText) findViewById(R.id.baoxiu_youxiang_tv);

		snEdit = (EditText) findViewById(R.id.baoxiu_sn);
		baoxiu_scan = (Button) findViewById(R.id.baoxiu_scan_btn);
		scollview2 = (CustomScollView) findViewById(R.id.scollview2);
		top_scollview = (ScrollView) findViewById(R.id.baoxiu_base_layout);

		// Links the inner scroll view to the outer one so that the two can share touch handling.
		scollview2.setParent_scrollview(top_scollview);

		initPupoWindow();

	}

	/**
	 * Builds the picker popup once; showNumberPicker later only switches which half is visible and
	 * shows it.
	 */
	private void initPupoWindow() {

		Display defaultDisplay = getWindowManager().getDefaultDisplay();

		popuWindowLayout = getLayoutInflater().inflate(
				R.layout.center_layout_pupo_window, null);

		dateLayout = (LinearLayout) popuWindowLayout
				.findViewById(R.id.yuyue_date_layout);
		timeLayout = (LinearLayout) popuWindowLayout
				.findViewById(R.id.yuyue_time_layout);

		Button numPicker_cancle = (Button) popuWindowLayout
				.findViewById(R.id.numberpicker_cancle);
		// The cancel button is hidden, so the popup closes only through OK or a touch outside it.
		numPicker_cancle.setVisibility(View.GONE);
		Button numPicker_ok = (Button) popuWindowLayout
				.findViewById(R.id.numberpicker_ok);

		numPicker_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});

		// OK in date mode reads all three pickers, checks the date and clears the chosen time
		// slot, since a slot must be picked again for the new day; in time mode it stores the slot
		// and moves the date to tomorrow when checkTime rejects the slot.
		numPicker_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				boolean flag = true;
				
				if (currShowType == 0) {
					mYear = yearNP.getValue();
					mMonth = monthNP.getValue();
					mDay = dayNP.getValue();
					mOrderDate = getYearStr();
					
					flag = checkDate();
					if(flag){
						mTime = "";
						tv_baoxiu_shijianduan.setText(mTime);
						updateDisplay();
					}
				} else {
					// The time picker runs from 1 to timeData.length, so its value minus one is
					// the array index.
					mTime = timeData[timeNP.getValue() - 1];
					if (!checkTime(mTime)) {
						moveShiJian(1);
					}
					tv_baoxiu_shijianduan.setText(mTime);
				}
				
				if(flag){
					popupWindow.dismiss();
				}

			}
		});

		yearNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_year);
		monthNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_month);
		dayNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_day);
		timeNP = (NumberPicker) popuWindowLayout
				.findViewById(R.id.yu_yue_numPicker_time);

		// The popup spans the full display width and one third of its height.
		popupWindow = new PopupWindow(popuWindowLayout,
				defaultDisplay.getWidth(), defaultDisplay.getHeight() / 3);

		popupWindow.setTouchable(true);

		popupWindow.setOutsideTouchable(true);

		popupWindow.setFocusable(true);

		/*
		 * 设置一个onTouchListener，响应TouchEvent.ACTION_OUTSIDE事件，用于在用户点击PopUpWindow之外的区域时，能够让PopUpWindow消失。
		 */
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			// Catches ACTION_OUTSIDE and applies the same corrections as OK before dismissing;
			// returning true consumes only that outside event, and every other event goes through
			// as usual.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					if (currShowType == 0) {
						checkDate();
					} else if (!TextUtils.isEmpty(mTime) && !checkTime(mTime)) {
						moveShiJian(1);
					}
					popupWindow.dismiss();
					flag = true;
				}
				return flag;
			}
		});
	}

	/**
	 * Corrects a date that is not in the future: the pickers return to today, or to tomorrow from
	 * 17:00 on with a late-service notice, and a past date shows a past-date notice. isOk is never
	 * changed, so the result is true on every path.
	 */
	protected boolean checkDate() {
		
		boolean isOk = true;
		
		// mOrderDate must already hold the picked date; the OK handler sets it just before this
		// call.
		Date targetDate = DateUtil.getTargetDate(mOrderDate, "yyyy-MM-dd");

		Date currDate = new Date(System.currentTimeMillis());

		Date currDate1 = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String format = simpleDateFormat.format(currDate);
		// Formatting now as "yyyy-MM-dd" and parsing it back gives today at midnight, so the
		// comparison below is by day only.
		currDate1 = DateUtil.getTargetDate(format, "yyyy-MM-dd");

		Log.i("DateString", "compare: " + targetDate.compareTo(currDate1)
				+ " currDate: " + currDate1.toLocaleString() + " targetDate: "
				+ targetDate.toLocaleString());

		// Example: at 18:00 with today picked, the pickers go to today and then to tomorrow and
		// the late notice shows; at 10:00 with yesterday picked, they go to today and the
		// past-date notice shows.
		if (targetDate.compareTo(currDate1) <= 0) {
			moveShiJian(0);
			if (currDate.getHours() >= 17) {
				moveShiJian(1);
				Toast.makeText(getApplicationContext(),
						R.string.service_time_late, Toast.LENGTH_SHORT).show();
			} else if (targetDate.compareTo(currDate1) < 0) {
				Toast.makeText(getApplicationContext(),
						R.string.order_data_late, Toast.LENGTH_SHORT).show();
			}
		
		}
		
		return isOk;
	}

	/**
	 * Sets the month picker to 1 to 12 with the array labels and defaults it to the current month,
	 * or to tomorrow's month and year from 17:00 on; mMonth ends up 1-based either way.
	 */
	private void initMonthData() {

		monthShowsData = getResources().getStringArray(R.array.yuyue_month_date);

		int month = currDate.getMonth() + 1;
		monthNP.setMaxValue(12);
		monthNP.setMinValue(1);
		monthNP.setDisplayedValues(monthShowsData);
		monthNP.setFocusable(true);
		monthNP.setFocusableInTouchMode(true);

		// This local shadows the currDate field so that the 17:00 test uses the current time
		// rather than the snapshot.
		Date currDate = new Date(System.currentTimeMillis());

		// From 17:00 on, the default becomes tomorrow's month (and year), so the last evening of a
		// month preselects the next month.
		if (currDate.getHours() >= 17) {
			// Example: at 17:30 on the last day of a month, tomorrow falls in the next month, and
			// in the last month of the year also in the next year, so both the month and the year
			// picker move forward.
			Date nextDay = DateUtil.addDayofDate(currDate, 1);
			month = nextDay.getMonth() + 1;
			mYear = nextDay.getYear() + 1900;
			yearNP.setValue(mYear);
		}
		monthNP.setValue(month);

		mMonth = month;

		monthNP
				.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

					@Override
					public void onValueChange(NumberPicker picker, int oldVal,
							int newVal) {
						Log.i("ShowNumberPicker", "month: " + newVal);
						mMonth = newVal;
						// The day picker is rebuilt later through mHandler because the number of
						// days depends on the new month.
						mHandler.sendEmptyMessageDelayed(REFRESH_DAY, 1000);
						updateDisplay();

					}
				});
	}

	/**
	 * Gregorian leap-year test on the year of the currDate field, not on mYear: 2000 passes
	 * through the 400 rule and 1900 fails through the 100 rule.
	 */
	private boolean checkRunNian() {
		int currYear = currDate.getYear() + 1900;
		return (currYear % 4 == 0 && currYear % 100 != 0)
				|| (currYear % 400 == 0);
	}

	/**
	 * Chooses the day-name array by mMonth (28 or 29 for 2; 30 for 4, 6, 9 and 11; 31 otherwise)
	 * and sizes the picker to it; the array's entries are used only for their count.
	 */
	private void initDayData() {

		int dayArrayId = R.array.yuyue_month_day_data_31;

		// mMonth must be 1-based here; the pickers and moveShiJian keep it so, and months that
		// match no case use the 31-day array.
		switch (mMonth) {
		case 2:
			if (checkRunNian()) {
				dayArrayId = R.array.yuyue_month_day_data_29;
			} else {
				dayArrayId = R.array.yuyue_month_day_data_28;
			}
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			dayArrayId = R.array.yuyue_month_day_data_30;
			break;
		}

		dayShowsData = getResources().getStringArray(dayArrayId);
		Log.i("ShowNumberPicker",
				"size: " + dayShowsData.length + " : "
						+ Arrays.toString(dayShowsData));
		dayNP.setMaxValue(dayShowsData.length);

		dayNP.setMinValue(1);

		Date currDate = new Date(System.currentTimeMillis());

		// From 17:00 on, each rebuild, including those queued by month or year changes, resets the
		// day to tomorrow's day of the month.
		if (currDate.getHours() >= 17) {
			Date nextDay = DateUtil.addDayofDate(currDate, 1);
			mDay = nextDay.getDate();
		}
		dayNP.setValue(mDay);
		// Read back because the picker may not keep a value outside its new range, for example day
		// 31 after moving to a 30-day month.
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
	 * Fills the time-slot picker from the array and starts it on the first slot; mTime and the
	 * label change only once the user moves the picker or presses OK.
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

				// The label is set without checkTime; the check runs on OK or on an outside touch.
				mTime = timeData[newVal - 1];
				tv_baoxiu_shijianduan.setText(mTime);

			}
		});
	}

	/**
	 * Offers the current year and the next one, each labelled with the nian suffix, so nian must
	 * be loaded first, as initData does.
	 */
	private void initYearData() {

		int currYear = currDate.getYear() + 1900;

		yearShowsData = new int[2];

		yearShowsData[0] = currYear;
		yearShowsData[1] = currYear + 1;

		String[] yearOfficeShowsData = { yearShowsData[0] + nian,
				yearShowsData[1] + nian };
		// The labels are set after the range because NumberPicker needs at least as many labels as
		// values in its range.
		yearNP.setMaxValue(yearShowsData[1]);
		yearNP.setMinValue(yearShowsData[0]);
		// 0 lies below the range, so the picker holds the current year at first, or the next one
		// once initMonthData moves it after 17:00.
		yearNP.setValue(0);
		yearNP.setDisplayedValues(yearOfficeShowsData);
		yearNP.setFocusable(true);
		yearNP.setFocusableInTouchMode(true);

		yearNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Log.i("ShowNuberPicker", "year: " + newVal);

				mYear = newVal;
				// A year change also rebuilds the day picker after one second, through
				// REFRESH_DAY.
				mHandler.sendEmptyMessageDelayed(REFRESH_DAY, 1000);
				updateDisplay();
			}
		});
	}

	/**
	 * Decides whether a slot can still be booked: true when the picked day is after today, or when
	 * the current hour is before the slot's start hour, and false otherwise.
	 */
	private boolean checkTime(String timeStr) {
		// 这个逻辑是判断时间段；比如说：
		// 7:00-11:00这个时间跨度；

		boolean isOk = false;
		int targetStartTime = 0;

		Date currDate = new Date(System.currentTimeMillis());
		int hours = currDate.getHours();

		if (!TextUtils.isEmpty(timeStr)) {
			// The slot must start with a two-digit hour and end in HH:MM: "09:00-12:00" gives
			// start 9 and end 12 from characters 6 to 7; any other shape throws
			// NumberFormatException here.
			String startTime = timeStr.substring(0, 2);
			String endTime = timeStr.substring(timeStr.length() - 5,
					timeStr.length() - 3);
			targetStartTime = Integer.parseInt(startTime);
			int targetEndTime = Integer.parseInt(endTime);
		}

		if (!TextUtils.isEmpty(mOrderDate)) {
			Date targetDate = DateUtil.getTargetDate(mOrderDate, "yyyy-MM-dd");

			Date currDate1 = new Date(System.currentTimeMillis());

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			String format = simpleDateFormat.format(currDate);
			Date currDay = DateUtil.getTargetDate(format, "yyyy-MM-dd");

			Log.i("DateString", "compare: " + targetDate.compareTo(currDay)
					+ " currDate: " + currDay.toLocaleString()
					+ " targetDate: " + targetDate.toLocaleString());

			// The picked day at midnight is compared with the full current time, so only a later
			// day counts; currDay is used only in the log.
			if (targetDate.compareTo(currDate1) > 0) {
				isOk = true;
			} else {
				isOk = false;
			}

		}

		// Example: at 10:00 with today picked, slot "14:00-17:00" passes because 10 < 14, while
		// "09:00-12:00" fails and the callers move the date to tomorrow.
		if (hours < targetStartTime) {
			isOk = true;
		}

		return isOk;
	}

	/**
	 * Writes the region label: a province equal to its city is shown once, and a district equal to
	 * its city is left out; e.g. province A, city A, district B gives "A B", and province P, city
	 * C, district C gives "P C ".
	 */
	private void updateAddressView() {
		StringBuffer buff = new StringBuffer();
		if (mProvince.equals(city)) {
			buff.append(city).append(" ");

		} else {
			buff.append(mProvince).append(" ");
			buff.append(city).append(" ");
		}
		if (!city.equals(mDistrict)) {
			buff.append(mDistrict);
		}

		edt_baoxiu_diqu.setText(buff.toString());
	}

	/**
	 * The type is the number of days to add to today: 0 resets the year, month and day pickers to
	 * today and 1 resets them to tomorrow.
	 */
	private void moveShiJian(int type) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, type);
		// Calendar carries month and year over, so one day added on the last day of a month gives
		// day 1 of the next month; +1 turns Calendar's 0-based month into the 1-based picker
		// value.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		mYear = cal.get(Calendar.YEAR);
		mMonth = month;
		mDay = day;

		yearNP.setValue(mYear);
		monthNP.setValue(month);
		dayNP.setValue(day);
		updateDisplay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		hideSoftInput();
	}
	
	// ==================初始化动作==============//
	@Override
	protected void initData() {
		super.initData();

		// The unit strings are loaded before the pickers are built because initYearData uses nian
		// in its labels.
		nian = getString(R.string.nian);
		yue = getString(R.string.yue);
		ri = getString(R.string.ri);
		sheng = getString(R.string.sheng);
		shi = getString(R.string.shi);
		// Order matters: initMonthData may move yearNP, so the year picker must already be set up,
		// and initDayData reads the mMonth that initMonthData sets.
		initYearData();
		initMonthData();
		initDayData();
		initTime();

		if (application.getCurrUser() != null) {
			// A missing mobile, or one stored as "null" in any letter case, is treated as empty.
			String mobile = String.valueOf(application.getCurrUser().getMobile()).toUpperCase();

			if ("NULL".equals(mobile))
				mobile = "";
			
			phoneEdt.setText(mobile);
		}
		
	}

	// ==================监听动作================//
	@Override
	protected void initListener() {
		super.initListener();

		// Taps and drags in the description box are told apart. A move of more than 3 pixels hands
		// the gesture back to the outer scroll view and hides the keyboard, while a tap or a small
		// move that ends in a lift focuses the box and shows the keyboard.
		edt_baoxiu_suqiu.setOnTouchListener(new View.OnTouchListener() {
			// State kept across events of one gesture: the Y position of the last press, and
			// whether the gesture still counts as a tap.
			float downY = 0;
			boolean show = false;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				if (MotionEvent.ACTION_MOVE == action) {
					if (Math.abs(event.getY() - downY) > 3) {
						show = false;
						top_scollview.requestDisallowInterceptTouchEvent(false);

						try {
							InputMethodManager inputMethodManager = (InputMethodManager) edt_baoxiu_suqiu
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							// getCurrentFocus can be null when nothing has focus; the catch covers
							// the exception this throws and any other failure to hide the
							// keyboard.
							inputMethodManager.hideSoftInputFromWindow(
									getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					// Any event other than a move, and the press that starts each gesture, keeps
					// the outer scroll view from taking the touch.
					top_scollview.requestDisallowInterceptTouchEvent(true);
					if (action == MotionEvent.ACTION_DOWN) {
						downY = event.getY();
						show = true;
					} else {
						if (MotionEvent.ACTION_UP == action) {
							downY = 0;

							if (show) {
								top_scollview
										.requestDisallowInterceptTouchEvent(true);
								edt_baoxiu_suqiu.setFocusable(true);
								edt_baoxiu_suqiu.setFocusableInTouchMode(true);
								edt_baoxiu_suqiu.requestFocus();
								try {
									InputMethodManager inputManager = (InputMethodManager) edt_baoxiu_suqiu
											.getContext().getSystemService(
													Context.INPUT_METHOD_SERVICE);
									inputManager.showSoftInput(
											edt_baoxiu_suqiu, 0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// Every event is consumed, so the EditText's own touch handling never runs; focus
				// and keyboard are handled by hand on lift.
				return true;
			}
		});

		edt_baoxiu_diqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(BaoxiuActivity.this,
						AddCitySelectActivity.class);
				// Request code 0: the result gives province, city and district for
				// updateAddressView.
				startActivityForResult(intent, 0);

			}
		});

		rlt_baoxiu_liexing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BaoxiuActivity.this,
						ProductTypeSelectActivity.class);
				// Request code 1: the result carries the product-type text for its label.
				startActivityForResult(intent, 1);
			}
		});

		rlt_baoxiu_riqi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNumberPicker(0);
			}
		});

		rlt_baoziu_shijianduan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showNumberPicker(1);
			}
		});

		rlt_baoxiu_liebie.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(BaoxiuActivity.this,
						FanYingLieBieActivity.class);
				// Request code 2: the result carries the category label and the code sent with the
				// form.
				startActivityForResult(intent, 2);

			}
		});

		baoxiu_scan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				branchStep(QRCodePairActivity.class);
			}
		});

	}

	/**
	 * 类型判断后，数据封装，
	 * 
	 */
	protected void sendData() {
		// Checks the fields in order and stops at the first failure with a toast: serial number
		// present and valid, category, description at most 300 chars, date, time slot, name
		// present with valid format and length, region, address present and at most 80 chars,
		// phone present and valid. The form is then sent and a loading dialog stays up until
		// action 29 arrives.
		String sn = snEdit.getText().toString().trim();
		String leiXing = tv_baoxiu_liebie.getText().toString().trim();
		String youXiang = edt_baoxiu_suqiu.getText().toString().trim();
		String user = edt_baoxiu_user.getText().toString().trim();
		String diQu = edt_baoxiu_diqu.getText().toString().trim();
		String xxDiZhi = xiangXiDiZhi.getText().toString().trim();
		String phoneStr = phoneEdt.getText().toString().trim();
		String guHua = guhuaEdt.getText().toString().trim();
		String mailStr = mailEdt.getText().toString().trim();
		String shouJi = edt_baoxiu_xinghao.getText().toString().trim();
		String time = tv_baoxiu_shijianduan.getText().toString().trim();
		// The time slot is taken from its label, so a slot cleared by a date change blocks sending
		// until one is picked again.
		mTime = time;

		if (TextUtils.isEmpty(sn)) {
			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_input_sn, Toast.LENGTH_SHORT).show();
			return;
		}

		if (InputVerifyUtil.checkSN(sn) == InputVerifyUtil.Check_Result_Error) {
			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_ok_sn, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(leiXing)) {
			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_leibie, Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断留言数据长度
		if (!TextUtils.isEmpty(youXiang)) {
			if (youXiang.length() > 300) {
				Toast.makeText(getApplicationContext(),
						R.string.check_suqiu_max, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		if (TextUtils.isEmpty(mOrderDate)) {
			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_riqi, Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(mTime)) {
			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_time, Toast.LENGTH_SHORT).show();
			return;
		}

		// 判断用户名长度
		if (TextUtils.isEmpty(user)) {
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							R.string.check_setting_username_null),
					Toast.LENGTH_SHORT).show();
			return;
		} else {

			if (InputVerifyUtil.checkSettingUserName(user) != InputVerifyUtil.Check_Result_Pass) {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.check_setting_usename_input_type_error),
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (InputVerifyUtil.checkSettingUserNameLength(user) != InputVerifyUtil.Check_Result_Pass) {
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(
										R.string.check_setting_usename_input_length_error),
						Toast.LENGTH_SHORT).show();
				return;
			}

		}
		// 判断地区
		if (TextUtils.isEmpty(diQu)) {
			Toast.makeText(getApplicationContext(), R.string.info_dialog_diqu,
					Toast.LENGTH_SHORT).show();

			return;
		}
		// 判断详细地址是否为空
		if (TextUtils.isEmpty(xxDiZhi)) {
			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_xiangxidizhi, Toast.LENGTH_SHORT)
					.show();
			return;
		} else {
			// 判断详细地址长度
			if (xxDiZhi.length() > 80) {

				Toast.makeText(getApplicationContext(),
						R.string.check_detail_dizhi_max, Toast.LENGTH_SHORT)
						.show();
				return;
			}
		}

		// 判断手机号为空
		if (TextUtils.isEmpty(phoneStr)) {
			Toast.makeText(getApplicationContext(),
					R.string.check_phone_input_null_error, Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 判断手机号格式
		if ((InputVerifyUtil.checkPhoneNumber(phoneStr) == InputVerifyUtil.Check_Result_Error)) {
			Toast.makeText(getApplicationContext(),
					R.string.check_phone_input_type_error, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// An empty description is replaced by a default text, so the form never carries an empty
		// description.
		String yaoqiu = "";
		if (TextUtils.isEmpty(youXiang)) {
			yaoqiu = getString(R.string.input_content_baoxiu);
		} else {
			yaoqiu = youXiang;
		}

		MShouHouForm form = new MShouHouForm();
		form.name = user;
		form.address = xxDiZhi;
		form.province = mProvince;
		form.city = city;
		form.district = mDistrict;
		form.street = "";
		form.des = yaoqiu;
		form.mail = mailStr;
		form.phone = phoneStr;
		form.mobile = guHua;
		form.time = mTime;
		form.category = fanYingLeiBieRequestCode;
		// Built from the current date fields, which the picker listeners keep in step with
		// mOrderDate.
		form.appoitDate = getYearStr();
		form.SN1 = sn;
		form.model = shouJi;

		showLoadingDialog(this, R.string.info_dialog_updateDeviceName_addDevice);
		smartBoxManager.sendBaoXiu(form);
		Log.i("SendData", "form: " + form.toString());

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored and the result code is not read, so a screen that
		// returns data with any code still fills the form.
		if (data != null) {
			switch (requestCode) {
			case 0:
				mProvince = data.getStringExtra("provinceName");
				city = data.getStringExtra("cityName");
				mDistrict = data.getStringExtra("districtName");

				updateAddressView();
				break;
			case 1:
				String exStr = data.getStringExtra("decive_type");
				tv_baoxiu_leixing.setText(exStr);
				break;
			case 2:
				fanYingLeiBie = data.getStringExtra("decive_leiBie");
				fanYingLeiBieRequestCode = data
						.getStringExtra("leibei_request_code");
				tv_baoxiu_liebie.setText(fanYingLeiBie);
				break;

			case 11:
				baoxiu_SN = data.getStringExtra("BaoXiuSN");
				// A scanned serial number is used only if it passes the same check as sendData;
				// otherwise a scan-error toast shows and the field is left as it was.
				if (!TextUtils.isEmpty(baoxiu_SN)
						&& InputVerifyUtil.checkSN(baoxiu_SN) != InputVerifyUtil.Check_Result_Error) {
					snEdit.setText(baoxiu_SN);
					snEdit.setSelection(baoxiu_SN.length());
				} else {
					Toast.makeText(this, R.string.scan_error,
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Type 0 shows the date pickers and any other value the time-slot picker; the type is stored
	 * for the OK and outside-touch handlers.
	 */
	public void showNumberPicker(int type) {
		currShowType = type;
		if (type == 0) {
			setViewVisable(dateLayout);
			setViewGone(timeLayout);
		} else {
			setViewVisable(timeLayout);
			setViewGone(dateLayout);
		}
		popupWindow.showAtLocation(baseViewGroup, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * 错误反馈信息处理
	 */

	@Override
	public void error(MError error) {
		super.error(error);
		// Only action 29 closes the loading dialog here; other actions are left to the base class.
		switch (error.getAction()) {
		case 29:
			dissLoadingDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		// Action 29 also shows the success toast and leaves the screen through onBackPressed.
		switch (msg.getAction()) {
		case 29:
			stopTimerAndLoadingDialog();

			Toast.makeText(getApplicationContext(),
					R.string.info_dialog_baoxiu_ok, Toast.LENGTH_SHORT).show();

			onBackPressed();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the DatePickerDialog for DATE_DIALOG_ID seeded with the current fields, and
		// returns null for any other id; onPrepareDialog re-seeds it each time it is shown.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		}
	}
}
