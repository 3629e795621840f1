/*
 * A settings screen that shows four toggle buttons and saves changes from three of them. The sound
 * toggles read from and write to the application object. The time toggle is stored as 0 or 1 in
 * the shared preferences. initUI inflates the layout and binds the buttons and the preferences
 * instance, and initData and initListener then use those fields, so initUI has to run before
 * either of them.
 */
package com.velrotro.mideachina.activity.setting;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.util.MTextUtils;

/**
 * 系统设置
 */
public class SoftwareSettingActivity extends SimpleActivity{
	private ToggleButton airSoundBtn; //提示音开关
	private ToggleButton phoneSoundBtn; //手机提示音开关
	private ToggleButton timeBtn;//时间开关
	private ToggleButton temperatureBtn;//温度开关
	
	/**
	 * Maps the stored time mode to the button state: 0 checks it, 1 unchecks it, and any other
	 * value leaves the button in its current state.
	 */
	private void initBtn(ToggleButton btn, int mode){
		switch (mode) {
		case 0:
			btn.setChecked(true);
			break;
		case 1:
			btn.setChecked(false);
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		boolean isAirSound = application.isAirSoundOn();
		boolean isPhoneSound = application.isDeviceSoundOn();
		// Read from the same preferences store that the time toggle's listener writes to, so the
		// saved choice comes back when the screen is reopened.
		int timeMode = mSharePreferences.getTimeUnit();
		airSoundBtn.setChecked(isAirSound);
		phoneSoundBtn.setChecked(isPhoneSound);
		initBtn(timeBtn, timeMode);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		phoneSoundBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				application.setDeviceSoundOn(isChecked);
			}
		});
		airSoundBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				application.setAirSoundOn(isChecked);
			}
		});
		timeBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked stores 0 and unchecked stores 1, the reverse of initBtn's mapping. A
				// value saved here therefore restores the same toggle state on the next visit.
				if(isChecked)
					mSharePreferences.setTimeUnit(0);
				else
					mSharePreferences.setTimeUnit(1);
			}
		});
		temperatureBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.xitongshezhi)));
		initLeftBtn(null, new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.software_setting);
		// initData reads this field, so it must be assigned here before initData runs.
		mSharePreferences = MSharePreferences.getInstance();
		airSoundBtn = (ToggleButton) findViewById(R.id.air_sound_btn);
		phoneSoundBtn = (ToggleButton) findViewById(R.id.phone_sound_btn);
		timeBtn = (ToggleButton) findViewById(R.id.time_btn);
		temperatureBtn = (ToggleButton) findViewById(R.id.temperature_btn);
	}

	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
