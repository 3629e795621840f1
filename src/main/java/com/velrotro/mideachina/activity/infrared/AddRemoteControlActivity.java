/*
 * Shows four device-category buttons, and any click routed to onClick opens InputOperationActivity
 * with the chosen category code in the "ADD_Remote_Control" extra. initUI looks the buttons up,
 * and initListener registers this activity as the click handler on those same buttons.
 */
package com.velrotro.mideachina.activity.infrared;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

public class AddRemoteControlActivity extends SimpleActivity {

	private Button bt_air, bt_curtain, bt_electric, bt_washer;
	/**
	 * Category codes sent in the extra: air 0, washer 1, electric 2, curtain 3.
	 */
	private static int AIR = 0, WASHER = 1, ELECTRIC = 2, CURTAIN = 3;
	/**
	 * Starts at 0 (AIR) and is only changed by a matching button id, so an unmatched id keeps the
	 * previous choice.
	 */
	private int currentSelect;

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();

		bt_air.setOnClickListener(this);
		bt_curtain.setOnClickListener(this);
		bt_electric.setOnClickListener(this);
		bt_washer.setOnClickListener(this);
	}

	@Override
	protected void initUI() {
		super.initUI();

		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.add_remote_control)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		rightBtn.setVisibility(View.INVISIBLE);
		setCenterViewLayout(R.layout.add_remote_control);
		bt_air = (Button) findViewById(R.id.air_bt);
		bt_curtain = (Button) findViewById(R.id.curtain_bt);
		bt_electric = (Button) findViewById(R.id.electric_bt);
		bt_washer = (Button) findViewById(R.id.washer_bt);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.air_bt:
			currentSelect = AIR;
			break;
		case R.id.washer_bt:
			currentSelect = WASHER;
			break;
		case R.id.electric_bt:
			currentSelect = ELECTRIC;
			break;
		case R.id.curtain_bt:
			currentSelect = CURTAIN;
			break;

		default:
			break;
		}
		// Runs after the switch for every click that reaches this method, including the default
		// branch, which then sends whatever currentSelect already held.
		Intent mIntent = new Intent(this, InputOperationActivity.class);
		mIntent.putExtra("ADD_Remote_Control", currentSelect);
		startActivity(mIntent);
	}
}
