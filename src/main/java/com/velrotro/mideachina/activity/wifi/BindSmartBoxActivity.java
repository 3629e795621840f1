/*
 * A screen with one bind button that opens the device configuration screen. Tapping the button
 * queues a BIND_SUCCESS message on this activity's handler, and the handler starts
 * DeviceConfigerActivity 300 ms later. binding_bt is assigned only in initUI, so initListener
 * depends on initUI having run first.
 */
package com.velrotro.mideachina.activity.wifi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.device.DeviceConfigerActivity;

public class BindSmartBoxActivity extends SimpleActivity
{
	private static final int BIND_SUCCESS = 1;
	private static String tag = "BindSmartBoxActivity";
	Button binding_bt;
	
	private void bindSmartBox(){
		Log.v(tag, "BindSmartBoxActivity");
		// The 300 ms delay means the next screen is started from the handler a moment after the
		// tap, not from inside the click callback.
		Message message = handler.obtainMessage(BIND_SUCCESS, R.string.bind_zhongduang);
		handler.sendMessageDelayed(message, 300);
	}
	
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what)
			{ 	
				// Only BIND_SUCCESS is acted on. Any other message code falls through the switch
				// and is ignored.
				case BIND_SUCCESS:
					Intent intent = new Intent();
					intent.setClass(BindSmartBoxActivity.this,DeviceConfigerActivity.class);
					startActivity(intent);
					break;	
			}
		};
	};
	
	@Override
	protected void initListener()
	{
		super.initListener();
		binding_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// go on to the device configuration screen
				bindSmartBox();
			}
		});
	}
	@Override
	protected void initUI()
	{
		super.initUI();
		initLeftBtn(null, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.bindsb);
		binding_bt=(Button) findViewById(R.id.binding_bt);
	}
}
