/*
 * Shows the stored timed-on and timed-off times of the current appliance and reloads them after
 * every return from the editing screen. Both times are reset to null before each read, so a timer
 * removed elsewhere disappears from the labels. Tapping a row starts the editor with the row's
 * mode, and the last shown time or the current time as its start value.
 */
package com.velrotro.mideachina.activity.more;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.bean.timer.MTimer;
import com.velrotro.mideachina.dao.RemoteDao;
import com.velrotro.mideachina.dao.timer.TimerDao;
import com.velrotro.mideachina.util.DateUtil;
import com.velrotro.mideachina.util.MTextUtils;

/**
 * 定时开关机: shows the timed on and timed off of the current air conditioner and opens
 * TianjiayuyuekongzhiActivity (extras "Time", "MODE" 1 on / 0 off, "IRID") to set one. Control
 * model 3 keeps the timer in the shared infrared remote (application.getCurrControl()), the other
 * models in the device's MTimer.
 */
public class YuyuekongzhiActivity extends SimpleActivity {
	private static final int ON = 1;
	private static final int OFF = 0;
	private TextView kaijiTimeTv;
	private TextView guanjiTimeTv;
	/**
	 * A null here means no timer of that kind; the label then shows the "no time" string.
	 */
	private String onTime;
	private String offTime;

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.dingshikongzhi)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.layout_yuyuekongzhi);
		kaijiTimeTv = (TextView) findViewById(R.id.yuyue_kaiji_time);
		guanjiTimeTv = (TextView) findViewById(R.id.yuyue_guanji_time);
	}

	@Override
	protected void initData() {
		super.initData();
		showTimer();
	}

	@Override
	protected void initListener() {
		super.initListener();
		findViewById(R.id.yuyue_kaiji_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editTimer(ON, onTime);
			}
		});
		findViewById(R.id.yuyue_guanji_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editTimer(OFF, offTime);
			}
		});
	}

	private void editTimer(int mode, String time) {
		Intent intent = new Intent(this, TianjiayuyuekongzhiActivity.class);
		// With no timer set yet, the editor starts at the current time.
		intent.putExtra("Time", time == null ? DateUtil.getCurrentTime("HH:mm") : time);
		intent.putExtra("MODE", mode);
		if (application.getControlModel() == 3) {
			intent.putExtra("IRID", application.getCurrControl().getId());
		}
		// The request code is the mode (1 or 0), but onActivityResult does not look at it.
		startActivityForResult(intent, mode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1 means a timer was sent; what was stored is read back either way.
		showTimer();
	}

	/** 读取保存的定时并显示, "H:m" times shown as "HH:mm" (or 12-hour) */
	private void showTimer() {
		onTime = null;
		offTime = null;
		if (application.getControlModel() == 3) {
			// The remote is read again from RemoteDao and put back as the application's current
			// control, so other screens see the saved timer too.
			InfraredControl remote = new RemoteDao().findById(application.getCurrControl().getId());
			application.setCurrControl(remote);
			// A remote holds one timer at a time: flag 1 is on, 2 is off, and any other value
			// shows neither.
			if (remote.getTimer_Flag() == 1) {
				onTime = remote.getIrTargetTime();
			} else if (remote.getTimer_Flag() == 2) {
				offTime = remote.getIrTargetTime();
			}
		} else {
			MTimer mTimer = new TimerDao().findByDeviceSubId(application.getCurrDevice().getDeviceSubCode());
			// A missing record, or one without a timer, leaves both times null.
			if (mTimer != null && mTimer.isHasTimer()) {
				onTime = mTimer.isTimerOn_flag() ? toTimeString(mTimer.getTimerOn()) : null;
				offTime = mTimer.isTimerOff_flag() ? toTimeString(mTimer.getTimerOff()) : null;
			}
		}
		kaijiTimeTv.setText(onTime == null ? getString(R.string.open_no_time) : DateUtil.showTime(onTime));
		guanjiTimeTv.setText(offTime == null ? getString(R.string.close_no_time) : DateUtil.showTime(offTime));
	}

	private String toTimeString(String time) {
		// Stored times may lack zero padding. For example, "7:5" is parsed with "H:m" and shown as
		// "07:05".
		return DateUtil.getTargetDateStr(DateUtil.getDatewithFormat(time, "H:m"), "HH:mm");
	}
}
