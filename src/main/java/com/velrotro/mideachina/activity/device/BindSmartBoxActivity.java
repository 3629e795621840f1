/*
 * A screen with a single button that opens DeviceConfigerActivity 300 ms after a tap, by posting a
 * delayed message to a Handler. The message carries a string resource id as its obj, which the
 * handler never reads.
 */
package com.velrotro.mideachina.activity.device;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;

public class BindSmartBoxActivity extends SimpleActivity
{

	private static String tag = "BindSmartBoxActivity";
	private static final int BIND_SUCCESS = 0x01;
	Button binding_bt;

	private Handler handler = new Handler()
	{
		// Overriding dispatchMessage handles every message directly. The no-argument Handler binds
		// to the looper of the thread that creates the activity.
		@Override
		public void dispatchMessage(Message msg)
		{
			switch (msg.what)
			{
				case BIND_SUCCESS:
					Intent intent = new Intent();
					intent.setClass(BindSmartBoxActivity.this,
							DeviceConfigerActivity.class);
					startActivity(intent);

					break;
				default:
					break;
			}
		}
	};
	
	private void bindSmartBox()
	{
		Message msg = handler.obtainMessage(BIND_SUCCESS,R.string.bind_zhongduang);
		// Each tap posts its own message, so several quick taps open the next screen several
		// times.
		handler.sendMessageDelayed(msg, 300);
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		binding_bt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				BindSmartBoxActivity.this.bindSmartBox();
			}
		});
	}

	@Override
	protected void initUI()
	{
		super.initUI();

		this.initLeftBtn(null, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				BindSmartBoxActivity.this.onBackPressed();
			}
		});
		this.setViewGone(rightBtn);
		this.setCenterViewLayout(R.layout.bindsb);
		binding_bt = (Button) findViewById(R.id.binding_bt);

	}
}
