/*
 * Shows the solution text of a SkillInfo passed as the serializable extra "info", under a fixed
 * title, with a back button that finishes the screen.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.view.View;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.listview.model.SkillInfo;

public class DetailsActivity extends SimpleActivity {
	private TextView tv_detail_show; // 详情显示


	@Override
	protected void initUI() {
		super.initUI();
		setCenterViewLayout(R.layout.details);
		setTopTitle("详情");
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setViewGone(rightBtn);
		tv_detail_show = (TextView)findViewById(R.id.detail_show);
		// The caller must put a SkillInfo under the key "info", because the solution is read from
		// it directly while the UI is built.
		SkillInfo info = (SkillInfo) getIntent().getSerializableExtra("info");
		tv_detail_show.setText(info.getSolution());
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initListener() {
		super.initListener();
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
}
