/*
 * Shows a static agreement page: initUI sets the capitalised title, makes the left button go back,
 * hides the right button and places the agreement layout in the centre area.
 */
package com.velrotro.mideachina.activity.user;

import android.os.Bundle;
import android.view.View;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

/**
 * 美的用户协议界面
 */
public class MideaAgreementActivity extends SimpleActivity{
	@Override
	protected void initUI() {
		super.initUI();
		// 初始化顶部
		setTopTitle(MTextUtils.getFirstUpperText(MideaAgreementActivity.this.getString(R.string.register_media_show_content_key)));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.midea_agreement);

	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
}
