/*
 * Lets the user pick a start time, an end time and a watt threshold, shown on three rows. The
 * values live only in this activity's fields. Tapping a row opens a dialog whose NumberPickers
 * write each change straight into those fields and into the dialog's own label. The OK button
 * copies the current field values to the row's label. initUI finds the rows and labels, and
 * onCreate attaches the click listeners to them after super.onCreate, so the views must already be
 * found by then.
 */
package com.velrotro.mideachina.activity.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

import android.widget.NumberPicker;

public class XiandiankongzhiActivity extends SimpleActivity {
	LinearLayout yuzhi,kaishi,jieshu;
	TextView kaishi_time,jieshu_time,yuzhi_walt;
	/**
	 * Default start and end times, 18:30 and 22:30, kept as separate hour and minute values.
	 */
	int kaishi_shi = 18,kaishi_fen = 30,jieshu_shi = 22,jieshu_fen = 30;
	/**
	 * Must equal one of wattOptions, since the watt picker starts at its index in that array.
	 */
	String walt = "1000W";
	/**
	 * The watt picker's value is an index into this array, from 0 to 4.
	 */
	String[] wattOptions = {"800W","900W","1000W","1100W","1200W"};

	@Override
	protected void initUI() {
		super.initUI();
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.layout_xiandiankongzhi);
		kaishi = (LinearLayout)findViewById(R.id.kaishi);
		jieshu = (LinearLayout)findViewById(R.id.jieshu);
		yuzhi = (LinearLayout)findViewById(R.id.yuzhi);
		kaishi_time = (TextView)findViewById(R.id.kaishi_time);
		jieshu_time = (TextView)findViewById(R.id.jieshu_time);
		yuzhi_walt = (TextView)findViewById(R.id.yuzhi_w);
		yuzhi_walt.setText(walt);
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.shineikongtiao)));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Start-time row: one dialog with an hour picker and a minute picker, built anew on each
		// tap.
		kaishi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View dialogview = LayoutInflater.from(XiandiankongzhiActivity.this).inflate(R.layout.dialog_timepicker, null);
				Dialog timedialog = new AlertDialog.Builder(XiandiankongzhiActivity.this).create();
				
				TextView mtime = (TextView)dialogview.findViewById(R.id.mtime);
				NumberPicker numberPicker = (NumberPicker)dialogview.findViewById(R.id.numberPicker);
				NumberPicker numberPicker2 = (NumberPicker)dialogview.findViewById(R.id.numberPicker2);
				Button cancle = (Button)dialogview.findViewById(R.id.dialog_cancel);
				Button ok = (Button)dialogview.findViewById(R.id.ok);
				
				// Times are joined without zero padding, so 9 hours and 5 minutes reads "9:5".
				mtime.setText(kaishi_shi+":"+kaishi_fen);
				// Hours range 0 to 23 and minutes 0 to 59; each default value must lie in these
				// ranges or setValue clamps it.
				numberPicker.setMaxValue(23);
				numberPicker.setMinValue(0);
				numberPicker.setFocusable(true);
				numberPicker.setFocusableInTouchMode(true);
				numberPicker.setValue(kaishi_shi);
				numberPicker2.setMaxValue(59);
				numberPicker2.setMinValue(0);
				numberPicker2.setFocusable(true);
				numberPicker2.setFocusableInTouchMode(true);
				numberPicker2.setValue(kaishi_fen);
				// Each turn of a picker updates the field at once, not only on OK.
				numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker timepicker, int oldVal, int newVal) {
						kaishi_shi = newVal;
						mtime.setText(kaishi_shi+":"+kaishi_fen);
					}
				});
				numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
					@Override
					public void onValueChange(NumberPicker timepicker, int oldVal, int newVal) {
						kaishi_fen = newVal;
						mtime.setText(kaishi_shi+":"+kaishi_fen);
					}
				});
				// Cancel only closes the dialog. Values already turned stay in the fields, so the
				// next dialog opens at them while the row label keeps its last confirmed text.
				cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						timedialog.dismiss();
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						kaishi_time.setText(kaishi_shi+":"+kaishi_fen);
						timedialog.dismiss();
					}
				});
				// The layout is applied after show() so the custom view replaces the AlertDialog's
				// own layout. The width is 80% of the display width and -2 means wrap content.
				timedialog.show();
				WindowManager.LayoutParams parms = timedialog.getWindow().getAttributes();
		        parms.gravity = Gravity.CENTER;  
		        parms.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.8);  
		        parms.height = -2;  
		        timedialog.getWindow().setAttributes(parms);  
				timedialog.getWindow().setContentView(dialogview); 
				
			}
		});
		// End-time row: the same flow as the start row, but writing the end hour and minute.
		jieshu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			View dialogview = LayoutInflater.from(XiandiankongzhiActivity.this).inflate(R.layout.dialog_timepicker, null);
			Dialog timedialog = new AlertDialog.Builder(XiandiankongzhiActivity.this).create();
			
			TextView mtime = (TextView)dialogview.findViewById(R.id.mtime);
			NumberPicker numberPicker = (NumberPicker)dialogview.findViewById(R.id.numberPicker);
			NumberPicker numberPicker2 = (NumberPicker)dialogview.findViewById(R.id.numberPicker2);
			Button cancle = (Button)dialogview.findViewById(R.id.dialog_cancel);
			Button ok = (Button)dialogview.findViewById(R.id.ok);
			
			mtime.setText(jieshu_shi+":"+jieshu_fen);
			numberPicker.setMaxValue(23);
			numberPicker.setMinValue(0);
			numberPicker.setFocusable(true);
			numberPicker.setFocusableInTouchMode(true);
			numberPicker.setValue(jieshu_shi);
			numberPicker2.setMaxValue(59);
			numberPicker2.setMinValue(0);
			numberPicker2.setFocusable(true);
			numberPicker2.setFocusableInTouchMode(true);
			numberPicker2.setValue(jieshu_fen);
			numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker timepicker, int oldVal, int newVal) {
					jieshu_shi = newVal;
					mtime.setText(jieshu_shi+":"+jieshu_fen);
				}
			});
			numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker timepicker, int oldVal, int newVal) {
					jieshu_fen = newVal;
					mtime.setText(jieshu_shi+":"+jieshu_fen);
				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					timedialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					jieshu_time.setText(jieshu_shi+":"+jieshu_fen);
					timedialog.dismiss();
				}
			});
			timedialog.show();
			WindowManager.LayoutParams parms = timedialog.getWindow().getAttributes();
	        parms.gravity = Gravity.CENTER;  
	        parms.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.8);  
	        parms.height = -2;  
	        timedialog.getWindow().setAttributes(parms);  
			timedialog.getWindow().setContentView(dialogview); 
			
			}
		});
		// Watt row: a single picker over wattOptions, with the same confirm and cancel behaviour
		// as the time rows.
		yuzhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			View dialogview = LayoutInflater.from(XiandiankongzhiActivity.this).inflate(R.layout.dialog_yuzhipicker, null);
			Dialog wattdialog = new AlertDialog.Builder(XiandiankongzhiActivity.this).create();
			
			TextView mtime = (TextView)dialogview.findViewById(R.id.mtime);
			NumberPicker numberPicker = (NumberPicker)dialogview.findViewById(R.id.numberPicker);
			Button cancle = (Button)dialogview.findViewById(R.id.dialog_cancel);
			Button ok = (Button)dialogview.findViewById(R.id.ok);
			
			mtime.setText(walt);
			// The max is 4 for five options and the min is 0, so each index from 0 to 4 has a
			// label to display.
			numberPicker.setMaxValue(wattOptions.length - 1);
			numberPicker.setDisplayedValues(wattOptions);
			numberPicker.setMinValue(0);
			numberPicker.setFocusable(true);
			numberPicker.setFocusableInTouchMode(true);
			// The picker starts at the option walt holds, the value the dialog text shows.
			numberPicker.setValue(java.util.Arrays.asList(wattOptions).indexOf(walt));
			numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker timepicker, int oldVal, int newVal) {
					// Maps the chosen index back to its label, e.g. index 2 gives "1000W".
					walt = wattOptions[newVal];
					mtime.setText(walt);
					
				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wattdialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// OK shows the chosen watt label on the row.
					yuzhi_walt.setText(walt);
					wattdialog.dismiss();
				}
			});
			wattdialog.show();
			WindowManager.LayoutParams parms = wattdialog.getWindow().getAttributes();
	        parms.gravity = Gravity.CENTER;  
	        parms.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.8);  
	        parms.height = -2;  
	        wattdialog.getWindow().setAttributes(parms);  
			wattdialog.getWindow().setContentView(dialogview); 
				
			}
		});
		
	}
}
