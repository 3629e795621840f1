/*
 * Builds a bottom popup holding a date picker (year, month, day), a 24-hour time picker or a
 * 12-hour AM/PM picker, and reports the chosen values to an MNumberReceive. initNumberPicker must
 * run before any show or set call, because it inflates the layout, creates the PopupWindow and
 * fills every NumberPicker. showNumberPicker records the type, shows only that type's layout and
 * opens the popup. The OK button copies the wheels into the m-fields, asks checkCanDiss whether to
 * close, and on true calls the matching update method and dismisses. Year and month changes
 * rebuild the day range through a Handler message delayed by one second.
 */
package com.velrotro.mideachina.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.listener.MNumberReceive;

import java.util.Arrays;
import java.util.Date;

import android.widget.NumberPicker;

/**
 * 
 * @Description: 自定义的NumberPicker控件
 */
public class MNumberPicker {

	/**
	 * Type codes passed to showNumberPicker and on to checkCanDiss; any value other than 1 or 2 is
	 * handled as the 12-hour type.
	 */
	public static final int PICKER_TYPE_DATE = 1;
	public static final int PICKER_TYPE_TIME = 2;
	public static final int PICKER_TYPE_TIME12 = 3;
	private Display display;
	private Context context;
	private LayoutInflater layoutInflater;
	private ViewGroup baseViewGroup;
	// 弹出窗口
	protected PopupWindow popupWindow;
	// 弹出窗口的基础布局
	protected View popuWindowLayout;
	private LinearLayout dateLayout;
	private LinearLayout timeLayout;
	private LinearLayout time12Layout;
	private NumberPicker yearNP, monthNP, dayNP;
	private NumberPicker hourNP, minteNP;
	private NumberPicker ampm_12NP, hour_12NP, minte_12NP;

	// 数据监听器
	private MNumberReceive numberReceive;

	/**
	 * Message code for the delayed day-range rebuild posted by the year and month listeners.
	 */
	private static final int REFRESH_DAY = 111;
	// 年份的显示数据
	private int[] yearShowsData;
	private String[] monthShowsData;
	private String[] dayShowsData;

	/**
	 * Loaded from resources in initNumberPicker; nian is appended to each year label.
	 */
	private String nian;
	private String yue;
	private String ri;

	/**
	 * Captured once in initNumberPicker; the year and month pickers start from it.
	 */
	private Date currDate;

	// 当前显示的数据 年、月、日
	private int mYear;
	private int mMonth;
	private int mDay;

	// 当前显示的数据 时、分
	private int mHour;
	private int mMinte;

	// 当前显示的数据 上午、下午、时、分
	private int ampm;
	private int mHour12;
	private int mMinte12;

	// 当前类型选择：日期、时间类型
	private int currType;

	/**
	 * Bound to the looper of the thread that constructs this object; REFRESH_DAY rebuilds the day
	 * picker on that thread, so the year and month listeners can defer the rebuild.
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

	public MNumberPicker(Context context) {
		this.context = context;
	}

	/**
	 * Leap-year test on mYear: divisible by 4 but not by 100, or divisible by 400, so years ending
	 * in 00 count only when divisible by 400.
	 */
	private boolean checkRunNian() {
		int year = mYear;
		boolean flag = false;
		if (year % 4 == 0 && year % 100 != 0) {
			flag = true;
		} else {
			flag = (year % 400 == 0);
		}
		return flag;
	}

	/**
	 * @param start
	 * @param end
	 * @return String[]
	 */
	private String[] getDisplayValue(int start, int end) {
		// Builds end - start + 1 labels, zero-padding values below 10; getDisplayValue(1, 12)
		// yields "01" through "12".
		String[] showsData = new String[end - start + 1];
		for (int i = 0; i < end - start + 1; i++) {
			showsData[i] = (i + start) < 10 ? "0" + (i + start) : String.valueOf((i + start));
		}
		return showsData;
	}

	/**
	 * 初始日期
	 */
	private void initDayData() {
		// The 31-day default also covers any mMonth outside 1..12.
		int dayArray = R.array.yuyue_month_day_data_31;
		switch (mMonth) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			dayArray = R.array.yuyue_month_day_data_31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			dayArray = R.array.yuyue_month_day_data_30;
			break;
		case 2:
			if (checkRunNian()) {
				dayArray = R.array.yuyue_month_day_data_29;
			} else {
				dayArray = R.array.yuyue_month_day_data_28;
			}
			break;

		}
		// The array's length sets the day range; February in a non-leap year gives max 28 and min
		// 1.
		dayShowsData = context.getResources().getStringArray(dayArray);
		Log.i("ShowNumberPicker", "size: " + dayShowsData.length + " : " + Arrays.toString(dayShowsData));
		dayNP.setMaxValue(dayShowsData.length);
		dayNP.setMinValue(1);
		// NumberPicker keeps its value inside the new 1..length range, so a stored mDay of 31
		// cannot show after a switch to a 30-day month; OK later reads dayNP back into mDay.
		dayNP.setValue(mDay);
		dayNP.setFocusable(true);
		dayNP.setFocusableInTouchMode(true);
		// The listener is replaced on each rebuild and keeps mDay in step with the wheel.
		dayNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mDay = newVal;
			}
		});

	}

	/**
	 * 初始月份
	 */
	private void initMonthData() {

		monthShowsData = context.getResources().getStringArray(R.array.yuyue_month_date);
		// Date.getMonth is zero-based, so adding 1 gives the 1..12 values that the month picker
		// and initDayData use.
		int monthValue = currDate.getMonth() + 1;

		monthNP.setMaxValue(12);
		monthNP.setMinValue(1);
		monthNP.setDisplayedValues(monthShowsData);
		monthNP.setFocusable(true);
		monthNP.setFocusableInTouchMode(true);
		monthNP.setValue(monthValue);
		// Stored so the first initDayData call picks the correct day count.
		mMonth = monthValue;

		monthNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Log.i("ShowNumberPicker", "month: " + newVal);
				mMonth = newVal;
				// Each change posts its own delayed message, so quick scrolling queues several
				// rebuilds, each reading the latest mYear and mMonth.
				mHandler.sendEmptyMessageDelayed(REFRESH_DAY, 1000);
			}
		});

	}

	// 创建popupwindow控件
	private void initPupoWindow() {
		// Inflated without a parent because the view becomes the popup's content.
		popuWindowLayout = layoutInflater.inflate(R.layout.center_layout_mnubmer_picker, null);

		dateLayout = (LinearLayout) popuWindowLayout.findViewById(R.id.mnumber_date_layout);
		timeLayout = (LinearLayout) popuWindowLayout.findViewById(R.id.mnubmer_time_layout);
		time12Layout = (LinearLayout) popuWindowLayout.findViewById(R.id.mnubmer_time_layout_12);

		yearNP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_year);
		monthNP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_month);
		dayNP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_day);
		hourNP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_hour);
		minteNP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_minte);

		ampm_12NP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_ampm_12);
		hour_12NP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_hour_12);
		minte_12NP = (NumberPicker) popuWindowLayout.findViewById(R.id.mnumPicker_minte_12);

		Button open_cancle = (Button) popuWindowLayout.findViewById(R.id.numberpicker_cancle);
		Button open_ok = (Button) popuWindowLayout.findViewById(R.id.numberpicker_ok);

		open_cancle.setVisibility(View.GONE);

		// 点击“取消”统一按钮功能
		open_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		// 点击”确认“统一按钮功能
		open_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the wheels of the current type into the m-fields first, so checkCanDiss
				// and the update call see what is on screen.
				if (currType == PICKER_TYPE_DATE) {
					mYear = yearNP.getValue();
					mMonth = monthNP.getValue();
					// Drops any pending delayed rebuild and rebuilds now, so the day range matches
					// the chosen year and month before dayNP is read.
					mHandler.removeMessages(REFRESH_DAY);
					initDayData();
					mDay = dayNP.getValue();
				} else if (currType == PICKER_TYPE_TIME) {
					mHour = hourNP.getValue();
					mMinte = minteNP.getValue();
				} else {
					ampm = ampm_12NP.getValue();
					// Picker value 11, shown as 12, becomes 0; value 0, shown as 01, becomes 1.
					mHour12 = (hour_12NP.getValue() + 1) % 12;
					mMinte12 = minte_12NP.getValue();
				}

				// Without a receiver, OK always closes the popup; with one, a false from
				// checkCanDiss keeps it open and skips the update.
				boolean canPass = true;
				// 先询问是否可以继续
				if (numberReceive != null) {
					if (currType == PICKER_TYPE_DATE) {
						canPass = numberReceive.checkCanDiss(currType, mYear, mMonth, mDay);
					} else if (currType == PICKER_TYPE_TIME) {
						canPass = numberReceive.checkCanDiss(currType, mHour, mMinte);
					} else {
						canPass = numberReceive.checkCanDiss(currType, ampm, mHour12, mMinte12);
					}
				}
				Log.w("DateString", "canPass: " + canPass);
				if (canPass) {
					if (currType == PICKER_TYPE_DATE) {
						updateDate();
					} else if (currType == PICKER_TYPE_TIME) {
						updateTime();
					} else {
						updateTime12();
					}
					popupWindow.dismiss();
				}

			}
		});

		// The popup spans the full display width and half its height, both in pixels.
		popupWindow = new PopupWindow(popuWindowLayout, display.getWidth(), display.getHeight() / 2);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setFocusable(true);
		Bitmap bitmap = null;
		popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
	}

	/**
	 * 初始化时间数据
	 */
	private void initTime() {

		// Hours run 0..23, and each label is the zero-padded value.
		hourNP.setMaxValue(23);
		hourNP.setMinValue(0);
		hourNP.setFocusable(true);
		hourNP.setFocusableInTouchMode(true);
		String[] hourData = getDisplayValue(0, 24);
		hourNP.setDisplayedValues(hourData);
		hourNP.setValue(0);
		hourNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mHour = newVal;
			}
		});

		String[] minteData = getDisplayValue(0, 60);
		minteNP.setMaxValue(59);
		minteNP.setMinValue(0);
		minteNP.setDisplayedValues(minteData);
		minteNP.setFocusable(true);
		minteNP.setFocusableInTouchMode(true);
		minteNP.setValue(0);
		minteNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mMinte = newVal;
			}
		});
	}

	/**
	 * 初始化时间数据
	 */
	private void initTime12() {

		// Value 0 is AM and 1 is PM; this index is what ampm and checkCanDiss receive.
		ampm_12NP.setMaxValue(1);
		ampm_12NP.setMinValue(0);
		String[] ampmData = new String[] { "AM", "PM" };
		ampm_12NP.setFocusable(true);
		ampm_12NP.setFocusableInTouchMode(true);
		ampm_12NP.setDisplayedValues(ampmData);
		ampm_12NP.setValue(0);
		ampm_12NP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				ampm = newVal;
			}
		});

		// Values 0 to 11 stand for hours 1 to 12; OK hands the shown hour on, 12 as 0.
		hour_12NP.setMaxValue(11);
		hour_12NP.setMinValue(0);
		hour_12NP.setFocusable(true);
		hour_12NP.setFocusableInTouchMode(true);
		String[] hourData = getDisplayValue(1, 12);
		hour_12NP.setDisplayedValues(hourData);
		hour_12NP.setValue(0);
		hour_12NP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mHour12 = newVal;
			}
		});

		String[] minteData = getDisplayValue(0, 60);
		minte_12NP.setMaxValue(59);
		minte_12NP.setMinValue(0);
		minte_12NP.setDisplayedValues(minteData);
		minte_12NP.setFocusable(true);
		minte_12NP.setFocusableInTouchMode(true);
		minte_12NP.setValue(0);
		minte_12NP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mMinte12 = newVal;
			}
		});
	}

	/**
	 * 初始化年份数据
	 */
	private void initYearData() {
		// Date.getYear counts from 1900, so adding 1900 gives the full year.
		int year = currDate.getYear() + 1900;

		// Only the current year and the next are offered; the picker's values are the years
		// themselves, each labelled with the nian suffix.
		yearShowsData = new int[2];
		yearShowsData[0] = year;
		yearShowsData[1] = year + 1;

		String[] yearShowsData2 = new String[] { yearShowsData[0] + nian, yearShowsData[1] + nian };
		yearNP.setMaxValue(yearShowsData[1]);
		yearNP.setMinValue(yearShowsData[0]);
		yearNP.setDisplayedValues(yearShowsData2);
		yearNP.setFocusable(true);
		yearNP.setFocusableInTouchMode(true);
		yearNP.setValue(0);
		yearNP.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				Log.i("ShowNuberPicker", "year: " + newVal);
				mYear = newVal;
				// Deferred like the month change, so February's day count follows the newly chosen
				// year.
				mHandler.sendEmptyMessageDelayed(REFRESH_DAY, 1000);
			}
		});
		// mYear takes whatever value the picker settled on after setup.
		mYear = yearNP.getValue();

	}

	/**
	 * @return the numberReceive
	 */
	public MNumberReceive getNumberReceive() {
		return numberReceive;
	}

	/**
	 * @param display
	 * @param layoutInflater
	 * @param viewGroup
	 */
	public void initNumberPicker(Display display, LayoutInflater layoutInflater, ViewGroup viewGroup) {
		this.display = display;
		this.layoutInflater = layoutInflater;
		this.baseViewGroup = viewGroup;
		// Snapshot of the current time; the default year and month come from it.
		this.currDate = new Date(System.currentTimeMillis());
		// Creates the popup and finds the pickers first, because the init calls below fill them.
		initPupoWindow();
		// The year suffix must be loaded before initYearData builds its labels.
		nian = context.getString(R.string.nian);
		yue = context.getString(R.string.yue);
		ri = context.getString(R.string.ri);
		initYearData();
		initMonthData();
		// Depends on mYear and mMonth, which the two calls above set.
		initDayData();
		initTime();
		initTime12();
	}

	/**
	 * 设置当前选择的日期
	 * 
	 * @param year
	 * @param month
	 * @param day void
	 */
	public void setCurrDateValue(int year, int month, int day) {
		// The fields are stored and the pickers moved to them, since OK reads the pickers again.
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
		// The year should be the current or next year, the only values this picker holds.
		yearNP.setValue(mYear);
		monthNP.setValue(mMonth);
		// Rebuilt after the month is set, so the day range fits and dayNP moves to mDay.
		initDayData();
	}

	/**
	 * 设置当前选择的时间
	 * 
	 * @param type
	 * @param hour
	 * @param minte
	 */
	public void setCurrTime12Value(int type, int hour, int minte) {
		// type follows the AM/PM picker: 0 for AM and 1 for PM.
		this.ampm = type;
		this.mHour12 = hour;
		this.mMinte12 = minte;
		ampm_12NP.setValue(ampm);
		// Takes the hour as OK gives it (12 as 0) and shifts it to the picker's 0-11 values.
		hour_12NP.setValue((mHour12 + 11) % 12);// 由于时间为1-12
		minte_12NP.setValue(mMinte12);
	}

	/**
	 * 设置当前选择的时间
	 * 
	 * @param hour
	 * @param minte
	 */
	public void setCurrTimeValue(int hour, int minte) {
		this.mHour = hour;
		this.mMinte = minte;
		// Hour and minute map straight onto picker values 0..23 and 0..59.
		hourNP.setValue(mHour);
		minteNP.setValue(mMinte);
	}

	/**
	 * 数据监听接口
	 * 
	 * @param numberReceive
	 *            the numberReceive to set
	 */
	public void setNumberReceive(MNumberReceive numberReceive) {
		this.numberReceive = numberReceive;
	}

	/**
	 * 显示数据接口
	 * 
	 * @param currType
	 *            void
	 */
	public void showNumberPicker(int currType) {
		// Stored for the OK handler, which branches on it.
		this.currType = currType;
		if (currType == PICKER_TYPE_DATE) {
			dateLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			time12Layout.setVisibility(View.GONE);
		} else if (currType == PICKER_TYPE_TIME) {
			timeLayout.setVisibility(View.VISIBLE);
			dateLayout.setVisibility(View.GONE);
			time12Layout.setVisibility(View.GONE);
		} else {
			time12Layout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.GONE);
			dateLayout.setVisibility(View.GONE);
		}
		// Needs initNumberPicker to have run; the popup is anchored to the bottom of the window
		// that holds baseViewGroup.
		popupWindow.showAtLocation(baseViewGroup, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 更新日期数据监听
	 */
	public void updateDate() {
		if (numberReceive != null) {
			// mMonth is 1-based; OK calls this only after checkCanDiss allows it.
			numberReceive.updateDate(mYear, mMonth, mDay);
		}
	}

	/**
	 * 更新时间数据监听
	 */
	public void updateTime() {
		if (numberReceive != null) {
			// Hour is 0..23 as taken from hourNP.
			numberReceive.updateTime(mHour, mMinte);
		}

	}
	
	/**
	 * 更新时间数据监听
	 */
	public void updateTime12() {
		if (numberReceive != null) {
			// mHour12 is 0..11, with 12 o'clock passed as 0 when it comes from OK.
			numberReceive.updateTime12(ampm, mHour12, mMinte12);
		}
		
	}
	
}
