/*
 * Shows a static screen inside the SimpleActivity frame. Back finishes the activity, the title
 * comes from dianfeisheding, the right button is hidden and layout_powermanagement fills the
 * centre. initData and initListener add nothing beyond the base class.
 */
package com.velrotro.mideachina.activity.more;

import android.view.View;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

public class DianfeiSettingActivity extends SimpleActivity {
	
	@Override
	protected void initUI() {
		super.initUI();
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DianfeiSettingActivity.this.finish();
			}
		});
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.dianfeisheding)));
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.layout_powermanagement);
		
	}

	@Override
	protected void initData() {
		super.initData();
		
		
	}
	
	@Override
	protected void initListener() {
		super.initListener();
	}
}
