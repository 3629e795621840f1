/*
 * Hosts a demo screen where each of six buttons opens a full-screen popup with one or more scroll
 * wheels, and the chosen value is written into a matching TextView. Each show method inflates a
 * layout, sets up the wheel adapters and starting items, then hands the view to showPopupWindow.
 * That method keeps a single popup field, so opening a new picker first closes any one still
 * showing. The clock picker and initView share the ampm, curHours and curMinutes fields, so the
 * clock reopens at the last confirmed time.
 */
package com.syrevik.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.syrevik.R;
import com.velrotro.xbox.UtilityDemosMyApp;
import com.velrotro.xbox.wheelview.ArrayWheelAdapter;
import com.velrotro.xbox.wheelview.NumericWheelAdapter;
import com.velrotro.xbox.wheelview.OnWheelChangedListener;
import com.velrotro.xbox.wheelview.OnWheelScrollListener;
import com.velrotro.xbox.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class WheelDemoActivity extends Activity {

	private Button arrayWheel;
	private Button dateWheel;
	private Button unitWheel;
	private Button noUnitWheel;
	private Button clockWheel;
	private Button timeWheel;

	// default Tv
	private TextView arrayWheelTv;
	private TextView dateWheelTv;
	private TextView clockWheelTv;
	private TextView unitWheelTv;
	private TextView noUnitWheelTv;
	private TextView timeWheelTv;

	// DateWheel View
	private WheelView dayWheel;
	private WheelView monthWheel;
	private WheelView yearWheel;

	// TimeWheel View
	private WheelView hour;
	private WheelView minute;
	private WheelView second;

	// point array
	private Integer[] points;
	private WheelView pointWheel;
	/**
	 * Sentinel -100 means the array wheel has never fired a change; once set to an index, it keeps
	 * that value across later popups.
	 */
	private int arrayHolder = -100;

	// clock array
	private WheelView wheel_ampm, wheel_hours, wheel_mins;
	private String time;
	/**
	 * Each starts at -1, meaning no time has been captured yet; ampm uses Calendar.AM_PM values, 0
	 * for AM and 1 for PM.
	 */
	private int ampm = -1, curHours = -1, curMinutes = -1, curseconds = -1;

	// popup window
	private PopupWindow popup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel_demo);
		UtilityDemosMyApp app = (UtilityDemosMyApp) getApplication();
		app.addActivity(this);
		initView();
	}

	private void initView() {
		arrayWheel = (Button) findViewById(R.id.arrayWheel);
		dateWheel = (Button) findViewById(R.id.dateWheel);
		unitWheel = (Button) findViewById(R.id.unitWheel);
		noUnitWheel = (Button) findViewById(R.id.noUnitWheel);
		clockWheel = (Button) findViewById(R.id.clockWheel);
		timeWheel = (Button) findViewById(R.id.timeWheel);

		arrayWheelTv = (TextView) findViewById(R.id.arrayWheelTv);
		dateWheelTv = (TextView) findViewById(R.id.dateWheelTv);
		clockWheelTv = (TextView) findViewById(R.id.clockWheelTv);
		unitWheelTv = (TextView) findViewById(R.id.unitWheelTv);
		noUnitWheelTv = (TextView) findViewById(R.id.noUnitWheelTv);
		timeWheelTv = (TextView) findViewById(R.id.timeWheelTv);

		arrayWheel.setOnClickListener(buttonListener);
		dateWheel.setOnClickListener(buttonListener);
		unitWheel.setOnClickListener(buttonListener);
		noUnitWheel.setOnClickListener(buttonListener);
		clockWheel.setOnClickListener(buttonListener);
		timeWheel.setOnClickListener(buttonListener);

		// set current time
		Calendar c = Calendar.getInstance();
		// The current time is captured only while ampm is still -1, so a time confirmed in the
		// clock popup is not overwritten here.
		if (ampm == -1) {
			ampm = c.get(Calendar.AM_PM);
			curHours = c.get(Calendar.HOUR_OF_DAY);
			curMinutes = c.get(Calendar.MINUTE);
			curseconds = c.get(Calendar.SECOND);
		}
		// This reduces to curHours % 12, giving 0 to 11; for example 15 gives 3, and convertTime
		// with ampm 1 turns it back into 15. For 12 it gives 0, and with ampm 1 convertTime makes
		// it 12 again.
		int hour = ((curHours + 12 - 1) + 1) % 12;
		time = convertTime(ampm, hour, curMinutes);
		clockWheelTv.setText(time);

	}

	/**
	 * On click listener
	 */
	private android.view.View.OnClickListener buttonListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.arrayWheel: showArrayWheel(); break;
			case R.id.dateWheel: showDateWheel(); break;
			case R.id.unitWheel: showUnitWheel(); break;
			case R.id.noUnitWheel: showNoUnitWheel(); break;
			case R.id.clockWheel: showClockWheel(); break;
			case R.id.timeWheel: showTimeWheel(); break;
			}
		}
	};

	/**
	 * Show Array Wheel Popup view
	 */
	private void showArrayWheel() {
		// pop view
		View view = LayoutInflater.from(this).inflate(R.layout.wheel, null);
		pointWheel = (WheelView) view.findViewById(R.id.wheelview);
		ImageButton confirm = (ImageButton) view.findViewById(R.id.confirm);
		points = new Integer[] { 50, 100, 500, 1000, 2000, 4000, 6000, 8000,
				10000, 12000, 14000, 16000 };
		pointWheel.setAdapter(new ArrayWheelAdapter<Integer>(points));
		pointWheel.setVisibleItems(5);
		
		// get default item
		if(!"".equals(arrayWheelTv.getText().toString())){
			// current item
			int sample_point = Integer.parseInt(arrayWheelTv.getText().toString());
			// Replaces the parsed number with its array index when it is found, for example "500"
			// becomes index 2.
			for(int i=0; i<points.length; i++){
				// match
				if(sample_point == points[i]){
					sample_point = i;
					break;
				}
			}
			pointWheel.setCurrentItem(sample_point);
		}
		
		// Writes the selected point to the TextView on every change, so the text updates live
		// before confirm is pressed.
		pointWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				arrayWheelTv.setText("" + String.valueOf(points[newValue]));
				arrayHolder = newValue;
			}
		});
		
		popup = showPopupWindow(view);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissPopupWindow();
				// If the wheel was never moved, no change event ran and the TextView was not
				// filled, so the first entry is shown.
				if (arrayHolder == -100) {
					// default selection
					arrayWheelTv.setText("" + String.valueOf(points[0]));
				}
			}
		});
	}

	/**
	 * show date wheel
	 */
	private void showDateWheel() {
		View view = LayoutInflater.from(this).inflate(R.layout.all_date_wheel,
				null);
		dayWheel = (WheelView) view.findViewById(R.id.wheel_day);
		monthWheel = (WheelView) view.findViewById(R.id.wheel_month);
		yearWheel = (WheelView) view.findViewById(R.id.wheel_year);
		ImageButton date_confirm = (ImageButton) view.findViewById(R.id.date_confirm);
		// The first day range uses the current month's length; the scroll listener below rebuilds
		// it once year or month changes.
		dayWheel.setAdapter(new NumericWheelAdapter(1, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)));
		monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
		yearWheel.setAdapter(new NumericWheelAdapter(2010, 2100));
		dayWheel.setVisibleItems(5);
		monthWheel.setVisibleItems(5);
		yearWheel.setVisibleItems(5);

		// 得到当前的年月日信息
		Calendar calendar = Calendar.getInstance();
		// Wheel items are zero-based offsets from each adapter's first value: the year wheel
		// starts at 2010, Calendar.MONTH is already 0 to 11, and day 1 is item 0.
		int year = calendar.get(Calendar.YEAR) - 2010;
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// 设置默认的值
		yearWheel.setCurrentItem(year);
		monthWheel.setCurrentItem(month);
		dayWheel.setCurrentItem(day - 1);
		dayWheel.setCyclic(true);
		monthWheel.setCyclic(true);
		yearWheel.setCyclic(true);

		// 年月的监听事件
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Builds the first day of the selected month, for example "2012/2/1", so
				// getActualMaximum gives that month's length (29 for February 2012).
				String curYMD = (yearWheel.getCurrentItem() + 2010) + "/"
						+ (monthWheel.getCurrentItem() + 1) + "/" + 1;
				Date date = new Date(curYMD);
				GregorianCalendar g = new GregorianCalendar();
				g.setTime(date);
				int maxDays = g.getActualMaximum(Calendar.DATE);
				dayWheel.setAdapter(new NumericWheelAdapter(1, maxDays));
				// Clamps the day index when the new month is shorter; for example item 30 (day 31)
				// in a 29-day month becomes item 28 (day 29).
				if (dayWheel.getCurrentItem() + 1 > maxDays) {
					dayWheel.setCurrentItem(maxDays - 1);
				}
			}
		};
		yearWheel.addScrollingListener(scrollListener);
		monthWheel.addScrollingListener(scrollListener);

		date_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
				// Adds each adapter's start value back to the item index, with no zero padding,
				// for example "2024-3-5".
				String dayStr = (yearWheel.getCurrentItem() + 2010) + "-"
						+ (monthWheel.getCurrentItem() + 1) + "-"
						+ (dayWheel.getCurrentItem() + 1);
				dateWheelTv.setText(dayStr);
			}
		});
		popup = showPopupWindow(view);
	}

	/**
	 * show unit wheel popup window
	 */
	private void showUnitWheel() {
		View view = LayoutInflater.from(this).inflate(R.layout.wheel, null);
		pointWheel = (WheelView) view.findViewById(R.id.wheelview);
		ImageButton confirm = (ImageButton) view.findViewById(R.id.confirm);
		pointWheel.setAdapter(new NumericWheelAdapter(1, 3, true, null, "s"));
		pointWheel.setVisibleItems(5);
		
		
		// get default item
		final String unitStr = unitWheelTv.getText().toString();
		// current item
		if(!"".equals(unitStr)){
			// The "s" suffix is removed before parsing, so a previously chosen value such as "20s"
			// parses to 20.
			int value = Integer.valueOf(unitStr.replace("s", ""));
			Toast.makeText(this, value+"", Toast.LENGTH_SHORT).show();
			// Maps the stored number to an item by dividing by 10 and subtracting 1, so 20 gives
			// item 1.
			pointWheel.setCurrentItem(value/10 - 1);
		}
		pointWheel.setCyclic(true);
		pointWheel.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The TextView is updated when scrolling stops as well as on confirm, so closing
				// the popup without confirming still keeps the last value.
				unitWheelTv.setText(wheel.getCurrentText());
			}
		});
		
		popup = showPopupWindow(view);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				unitWheelTv.setText(pointWheel.getCurrentText());
				dismissPopupWindow();
			}
		});
	}

	/**
	 * show no unit wheel popup window
	 */
	private void showNoUnitWheel() {
		View view = LayoutInflater.from(this).inflate(R.layout.wheel, null);
		pointWheel = (WheelView) view.findViewById(R.id.wheelview);
		ImageButton confirm = (ImageButton) view.findViewById(R.id.confirm);
		pointWheel.setAdapter(new NumericWheelAdapter(1, 3, null));

		pointWheel.setVisibleItems(5);

		// get default item
		final String noUnitStr = noUnitWheelTv.getText().toString();
		// current item
		if (!"".equals(noUnitStr)) {
			// The stored value is taken as one-based, so value 2 selects item 1.
			int value = Integer.valueOf(noUnitStr.replace("s", ""));
			pointWheel.setCurrentItem(value - 1);
		}
		pointWheel.setCyclic(true);
		pointWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				noUnitWheelTv.setText(wheel.getCurrentText());
			}
		});

		popup = showPopupWindow(view);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				noUnitWheelTv.setText(pointWheel.getCurrentText());
				dismissPopupWindow();
			}
		});
	}

	/**
	 * show clock wheel popup window
	 */
	private void showClockWheel() {
		View view = LayoutInflater.from(this).inflate(R.layout.all_time_layout,
				null);
		ImageButton confirm = (ImageButton) view.findViewById(R.id.confirm);
		wheel_ampm = (WheelView) view.findViewById(R.id.ampm);
		wheel_hours = (WheelView) view.findViewById(R.id.hour);
		wheel_mins = (WheelView) view.findViewById(R.id.mins);

		// 上午 下午
		String[] ampmString = new String[] { "上午", "下午" };
		// Item 0 and item 1 line up with Calendar.AM_PM values 0 and 1, so ampm can be used
		// directly as the item index.
		wheel_ampm.setAdapter(new ArrayWheelAdapter<String>(ampmString));
		// 小时
		wheel_hours.setAdapter(new NumericWheelAdapter(1, 12));
		// 分钟
		wheel_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));

		// 获取当前时间
		Calendar c = Calendar.getInstance();
		// Same lazy capture as in initView: the clock opens on the last confirmed time, or on the
		// current time the first time it is shown.
		if (ampm == -1) {
			ampm = c.get(Calendar.AM_PM);
			curHours = c.get(Calendar.HOUR_OF_DAY);
			curMinutes = c.get(Calendar.MINUTE);
		}
		wheel_ampm.setCurrentItem(ampm);
		// Turns a 0 to 23 hour, or a stored 1 to 12 hour, into an item of the 1 to 12 adapter; for
		// example 15 gives (15 + 11) % 12 = 2, which shows 3, and 0 gives 11, which shows 12.
		wheel_hours.setCurrentItem((curHours + 12 - 1) % 12);
		wheel_mins.setCurrentItem(curMinutes);

		wheel_ampm.addScrollingListener(onWheelScrollListener);
		wheel_hours.addScrollingListener(onWheelScrollListener);
		wheel_mins.addScrollingListener(onWheelScrollListener);

		popup = showPopupWindow(view);

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Item plus one gives the 1 to 12 hour; minutes need no offset because that
				// adapter starts at 0.
				if (wheel_ampm != null) {
					int alarm_ampm = wheel_ampm.getCurrentItem();
					int alarm_hour = wheel_hours.getCurrentItem() + 1;
					int alarm_minute = wheel_mins.getCurrentItem();

					time = convertTime(alarm_ampm, alarm_hour, alarm_minute);

					// Stores the confirmed choice so the next clock popup reopens on it; curHours
					// now holds 1 to 12, which the modulo above still handles.
					ampm = alarm_ampm;
					curHours = alarm_hour;
					curMinutes = alarm_minute;

				}
				clockWheelTv.setText(time);
				dismissPopupWindow();
			}

		});
	}

	/**
	 * show time wheel popup window
	 */
	private void showTimeWheel() {
		View view = LayoutInflater.from(this).inflate(R.layout.all_time_layout,
				null);
		ImageButton confirm = (ImageButton) view.findViewById(R.id.confirm);
		// obtain view of hour ,min, second
		hour = (WheelView) view.findViewById(R.id.ampm);
		minute = (WheelView) view.findViewById(R.id.hour);
		second = (WheelView) view.findViewById(R.id.mins);
		// Hours run 0..23, so the index is HOUR_OF_DAY.
		hour.setAdapter(new NumericWheelAdapter(0, 23));
		minute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		second.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		// set default time
		Calendar c = Calendar.getInstance();
		// Works because the hour adapter starts at 0, so the HOUR_OF_DAY value is also the item
		// index.
		hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
		minute.setCurrentItem(c.get(Calendar.MINUTE));
		second.setCurrentItem(c.get(Calendar.SECOND));

		hour.addScrollingListener(onWheelScrollListener);
		minute.addScrollingListener(onWheelScrollListener);
		second.addScrollingListener(onWheelScrollListener);

		popup = showPopupWindow(view);

		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int hourValue = hour.getCurrentItem();
				int minuteValue = minute.getCurrentItem();
				int secondValue = second.getCurrentItem();
				// Values are joined without padding, for example 9:5:7.
				timeWheelTv.setText(hourValue + ":" + minuteValue + ":" + secondValue);
				dismissPopupWindow();
			}

		});

	}


	/**
	 * 将输入的 ampm、hour、minute 转换为 HH:mm 形式的字符串，如：07:08
	 * int ampm index 0,1
	 * int hour 1-12
	 */
	private String convertTime(int ampm, int hour, int minute) {
		// For PM, hours 1 to 11 become 13 to 23 and 12 stays 12; the check for 24 only matters if
		// hour is already 12 on entry, which the line above prevents.
		if (ampm == 1) {
			if (hour != 12){
				hour += 12;
			}
			if (hour == 24){
				hour = 0;
			}
		}

		// 12 AM is midnight
		if (ampm == 0 && hour == 12){
			// Midnight: 12 AM gives 00, so 12:30 AM returns "00:30".
			hour = 0;
		}

		String hstr, mstr;

		// Pads single digits to two places, so hour 7 and minute 8 give "07:08".
		if (hour < 10)
			hstr = "0" + hour;
		else
			hstr = String.valueOf(hour);

		if (minute < 10)
			mstr = "0" + minute;
		else
			mstr = String.valueOf(minute);

		return hstr + ":" + mstr;
	}

	/**
	 * Attached to both the clock and time wheels; neither callback does anything, so their values
	 * are read only when confirm is pressed.
	 */
	private OnWheelScrollListener onWheelScrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
		}
	};
	
	/**
	 * show wheel popup 
	 */
	public PopupWindow showPopupWindow(View view){
		// Only one popup is tracked, so a popup that is still showing must be closed before the
		// field is replaced.
		if ((popup != null) && popup.isShowing()){
			// 关闭
			popup.dismiss();
		}
		// The popup fills the screen, and focusable is set to true right after, so the popup gets
		// key and touch focus.
		popup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, false);
		popup.setFocusable(true); // make pop window focusable
		popup.setBackgroundDrawable(new BitmapDrawable()); // make pop window's background
		// Anchored on the activity's content view and centred with no offset.
		popup.showAtLocation((View) getWindow().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
		return popup;
	} 
	
	/**
	 * dismiss popuwindow 
	 */
	public void dismissPopupWindow(){
		// Safe to call when no popup was ever created or it is already closed, because of the null
		// and isShowing checks.
		if ((popup != null) && popup.isShowing()){
			// 关闭
			popup.dismiss();
		}
	}
	
}
