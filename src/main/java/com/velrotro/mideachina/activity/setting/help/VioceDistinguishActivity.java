/*
 * Static hint screen for voice recognition: it sets the title, wires the left button to back
 * navigation, hides the right button and shows the `voice_do_hint` layout.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.os.Bundle;
import android.view.View;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

/**
 * 语音识别提示
 */
public class VioceDistinguishActivity extends SimpleActivity {

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_yuyin_hint)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.voice_do_hint);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
