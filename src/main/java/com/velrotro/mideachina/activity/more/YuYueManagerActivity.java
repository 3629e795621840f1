/*
 * Shows the current device's MYuYue entries in a list and lets the user switch each one on or off
 * through smartBoxManager. Each request starts the over-timer and a loading dialog. Replies come
 * back through dataReceive and failures through error, both keyed by action 51 (read), 52 (open)
 * and 53 (close), and each of those closes the timer and dialog. The mYuYue field is shared
 * between a request and its reply: it starts as the query built in onCreate and is set to the
 * toggled entry before an open or close is sent. When the control model is 4, this class sends no
 * read, edit or toggle.
 */
package com.velrotro.mideachina.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MYuYue;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

public class YuYueManagerActivity extends SimpleActivity {
	private ListView listView;
	private YuYueAdapter  yuYueAdapter;
	private MYuYue mYuYue;
	/**
	 * Chosen in onCreate from the system 12/24-hour setting and used in getView to pick which
	 * DateUtil.showTime overload formats the time.
	 */
	private int timeSuit=12;   //默认12小时制
	/**
	 * True while a read is pending, and the switch listener sends nothing while it is set. It is
	 * cleared by the read reply, by any error and by the over-timer.
	 */
	private boolean isReadData;
	
	/**
	 * Sends an open or close for one entry. The reply handlers in dataReceive and error then act
	 * on the mYuYue field, so callers set that field to the same entry first.
	 */
	private void sendData(MYuYue mYuYue,boolean isOpen){
		startOverTimer();
		showLoadingDialog(this, R.string.dialog_do_action);
		if(isOpen){
			smartBoxManager.openYuYue(mYuYue);
		}else{
			smartBoxManager.closeYuYue(mYuYue);
		}
	}
	

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 51:
			stopTimerAndLoadingDialog();
			// The read reply carries the list in arg1. setData copies it into the adapter and
			// redraws every row.
			List<MYuYue> listData = (List<MYuYue>)msg.getArg1();
			yuYueAdapter.setData(listData);
			isReadData=false;
			break;
		case 52:
			stopTimerAndLoadingDialog();
			// The switch already shows the new position from the user's tap, so only the model is
			// updated and no redraw is needed.
			mYuYue.setOpenStatus(true);
			break;
		case 53:
			mYuYue.setOpenStatus(false);
			stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError error) {
		// Cleared for every error action, not just a failed read, so a pending read does not keep
		// blocking the switches after a failure.
		isReadData=false;
		super.error(error);
		switch (error.getAction()) {
		case 51:
			stopTimerAndLoadingDialog();
			break;
		case 52:
			stopTimerAndLoadingDialog();
			// On a failed open the model is set back to closed and the list is redrawn.
			mYuYue.setOpenStatus(false);
			yuYueAdapter.notifyDataSetChanged();
			break;
		case 53:
			// A failed close restores the open state. The redraw runs getView again, which sets
			// the switch with its listener removed, so flipping it back sends nothing.
			mYuYue.setOpenStatus(true);
			yuYueAdapter.notifyDataSetChanged();
			stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		yuYueAdapter = new YuYueAdapter();
		listView.setAdapter(yuYueAdapter);

	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_yuyue)));
		initLeftBtn(null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.VISIBLE);
		// The add button opens the editor with no extras, unlike a row tap, which passes action 2
		// and the entry.
		rightImgBtn.setBackgroundDrawable(null);
		rightImgBtn.setImageResource(R.drawable.add_bt);
		rightImgBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (application.getControlModel()!=4) {
					nextAcitivty(YuYueEditActivity.class);
				}
			}
		});
		setCenterViewLayout(R.layout.yuyue_manager_list);
		listView = (ListView) this.findViewById(R.id.yuyue_manager_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With control model 4, mYuYue is left null and onResume then skips the read.
		if (application.getControlModel()!=4) {
			mYuYue = new MYuYue();
			mYuYue.setBoxSn(application.getCurrSmartBox().getBoxSN());
			mYuYue.setDeviceSn(application.getCurrDevice().getDeviceSubCode());
			mYuYue.setDeviceId(application.getCurrDevice().getSubId());
			try {
	            // Settings.System.getString returns null when the setting was never stored. The
	            // resulting NullPointerException is caught, and timeSuit keeps its default of 12.
	            if(Settings.System.getString(getContentResolver(), Settings.System.TIME_12_24).equals("24")){
	            	Log.i("TimeSuit", "当前是24制式");
	            	timeSuit=24;
	            }else{
	            	Log.i("TimeSuit", "当前是12制式");
	            	timeSuit=12;
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (application.getControlModel()!=4) {
			readData();
		}
	}

	@Override
	protected void overTimer() {
		super.overTimer();
		isReadData = false;
	}		

	public void readData(){
		isReadData = true;
		startOverTimer();
		showLoadingDialog(this, R.string.get_yuyue_jilu);
		smartBoxManager.readYuYue(mYuYue);
	}

	public class YuYueAdapter extends BaseAdapter {
		private List<MYuYue> data = new ArrayList<MYuYue>();
		
		

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int paramInt) {
			return data.get(paramInt);
		}

		@Override
		public long getItemId(int paramInt) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			YuYueHolder holder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.list_item_yuyue, null);
				holder = new YuYueHolder();
				holder.showTimeTv = (TextView) convertView
						.findViewById(R.id.yuyue_item_show_time_tv);
				holder.showWeekTv = (TextView) convertView
						.findViewById(R.id.yuyue_item_week_tv);
				holder.showOpenStatus = (TextView) convertView
						.findViewById(R.id.yuyue_item_open_status_tv);
				holder.openSwitch = (ToggleButton) convertView
						.findViewById(R.id.yuyue_item_air_status_switch);
				holder.cycImg = (ImageView) convertView
						.findViewById(R.id.yuyue_cycle_img);
				convertView.setTag(holder);
			} else {
				holder = (YuYueHolder) convertView.getTag();
			}
			// This final local is captured by the row's click and switch listeners. It shadows the
			// activity field, which is assigned from it only when the switch is toggled.
			final MYuYue mYuYue = data.get(position);
			Log.i("YuYue", "mYuYue: "+mYuYue.toString());
			
			//循环预约显示图标，普通预约不显示
			if (mYuYue.isRepeate()) {
				holder.cycImg.setVisibility(View.VISIBLE);
			} else {
				holder.cycImg.setVisibility(View.GONE);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (application.getControlModel()!=4) {
						Intent intent=new Intent(getApplicationContext(), YuYueEditActivity.class);
						intent.putExtra("EXTRA_YuYue_ACTION", 2);
						Bundle bundle =new Bundle();
						bundle.putSerializable("EXTRA_YuYue_SSID", mYuYue);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			String time=mYuYue.getTime();
			// An entry with no time is shown as midnight.
			if (TextUtils.isEmpty(time)) {
				time="00:00";
			}
			if (timeSuit==12) {
				Log.d("数据", "time = " + time);
				holder.showTimeTv.setText(DateUtil.showTime(time, 0));
			}else {
				holder.showTimeTv.setText(DateUtil.showTime(time));
			}
			String statusStr = mYuYue.isAirControlStatus() ? getString(R.string.device_list_show_kaiji)
					: getString(R.string.device_list_show_guanji);
			holder.showOpenStatus.setText(statusStr);
			//显示周几
			String weekDays= mYuYue.getXingQi();
			String weekShowStr=getWeekShowStr(mYuYue.isRepeate(),weekDays);
			// A label equal to the everyday string hides the cycle icon even for a repeating
			// entry.
			if (weekShowStr.equals(getString(R.string.everyday))) {
				holder.cycImg.setVisibility(View.GONE);
			}
			holder.showWeekTv.setText(weekShowStr);
			// The listener is removed before setChecked so that setting a recycled view's switch
			// to this entry's state does not fire the previous row's listener and send an open or
			// close.
			holder.openSwitch.setOnCheckedChangeListener(null);
			holder.openSwitch.setChecked(mYuYue.isOpenStatus());
			holder.openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton paramCompoundButton,
						boolean isOpen) {
					if (application.getControlModel()!=4&&!isReadData) {
						Log.i("YuYueManager", "on checkout change");
						YuYueManagerActivity.this.mYuYue=mYuYue;
						sendData(mYuYue, isOpen);
					}
				}
			});
			return convertView;
		}

		public class YuYueHolder {
			public TextView showTimeTv;
			public TextView showWeekTv;
			public TextView showOpenStatus;
			public ToggleButton openSwitch;
			public ImageView cycImg;
		}

		/**
		 * Copies into the adapter's own list rather than keeping the caller's list, then redraws.
		 */
		public void setData(List<MYuYue> data) {
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}

		public List<MYuYue> getData() {
			return data;
		}
		//得到星期显示的方法
		private String getWeekShowStr(boolean isRepeat,String weekDays){//weekDays是带字符型"1110000"
			String weekStr = "";
			StringBuffer weekDaysStrBuffer = new StringBuffer();
			String[] weekShow = getResources().getStringArray(R.array.yuyue_week_show);
			if(!TextUtils.isEmpty(weekDays)){
				boolean isFirst =true;//标志判断第几个
				if (!weekDays.equals("1111111")) {
				for(int i =0 ;i<weekDays.length();i++){
					String str=String.valueOf(weekDays.charAt(i));
					// isFirst keeps the comma off the first chosen name, and once a name is added
					// it stays false.
					if(isFirst){
						if(str.equals("1")){
							weekDaysStrBuffer.append(weekShow[i]);
							isFirst = false;
							continue;
						}
					}
					if(str.equals("1")){
						weekDaysStrBuffer.append(",").append(weekShow[i]);
						isFirst = false;
					}
				}
					weekStr = weekDaysStrBuffer.toString();
					// Only a repeating entry whose joined text is exactly 21 characters long is
					// relabelled with weekShow[7]; otherwise the joined names stay.
					if(weekDaysStrBuffer.toString().length() == 21){
						//说明选择每天
						if(isRepeat){
							weekStr = weekShow[7];
						}
					}
				}else{
						// When all seven flags are set, a one-time entry lists every name
						// comma-separated, while a repeating one gets the fixed text Everyday.
						if (!isRepeat) {
							for (int i = 0; i < weekDays.length(); i++) {
								weekDaysStrBuffer.append(weekShow[i]);
								if (i!=weekDays.length()-1)
								weekDaysStrBuffer.append(",");
							}
							weekStr = weekDaysStrBuffer.toString();
						}else{
							weekStr="Everyday";
						}
						
					}
			}
			return weekStr;
		}
	}

}
