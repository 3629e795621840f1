/*
 * Screen that only passes onCreate and initUI on to SimpleActivity, adding nothing of its own.
 */
package com.velrotro.mideachina.activity.more;

import android.os.Bundle;

import com.velrotro.mideachina.activity.SimpleActivity;

public class TongjiqinglingActivity extends SimpleActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
	}

}
