/*
 * Searches usage tips by keyword and shows them as a list in which one entry at a time can be
 * expanded. `sendData` reads the trimmed keyword, shows a loading dialog and asks
 * `smartBoxManager` for the tips. The reply comes back as action 23, through `dataReceive` on
 * success and `error` on failure, and both stop the loading dialog. On success the returned
 * `MContent` list is copied into `SkillListAdapter`. A row tap sets or clears the adapter's single
 * expanded index. The flag `isOnCreate` makes the first `onStart` run the search automatically.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.shouhou.MContent;
import com.velrotro.mideachina.listview.model.SkillInfo;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用技巧
 */
public class ShiyongSkillActivity extends SimpleActivity {

	private RelativeLayout rlt_skill_liexing;
	private TextView tv_skill_liexing;
	private EditText keyEdt;
	private Button checkBtn;
	private ListView list_skill;
	private SkillListAdapter skillAdapter;
	private Drawable searchIcon;
	private boolean isOnCreate;
	private List<SkillInfo> list = new ArrayList<SkillInfo>();

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		case 23:
			stopTimerAndLoadingDialog();
			List<MContent> tmpList = (List<MContent>) msg.getArg1();
			// An empty reply still goes through `setList`, so earlier results are cleared while
			// the no-data toast is shown.
			if (tmpList.size() == 0) {
				Toast.makeText(getApplicationContext(),
						R.string.info_dialog_nodata, Toast.LENGTH_SHORT).show();
			}
			skillAdapter.setList(tmpList);
			skillAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);
		// For action 23 only the timer and loading dialog are stopped, and the list keeps its
		// previous entries.
		switch (error.getAction()) {
		case 23:
			stopTimerAndLoadingDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Puts the search icon at the left edge of the keyword field and attaches an empty
		// adapter. `keyEdt` and `list_skill` must already be found by `initUI`.
		searchIcon = getResources().getDrawable(R.drawable.search);
		keyEdt.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null,
				null);
		skillAdapter = new SkillListAdapter();
		list_skill.setAdapter(skillAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		checkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendData();
			}
		});
		rlt_skill_liexing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		list_skill.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the expanded row collapses it, and tapping any other row moves the
				// expansion there. For example, with index 2 open, tapping 2 gives -1 and tapping
				// 4 gives 4.
				if (skillAdapter.getCurrShowInex() == position) {
					skillAdapter.setCurrShowInex(-1);
				} else {
					skillAdapter.setCurrShowInex(position);
				}
				skillAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.shiyongjiqiao)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.shiyong_skill);
		rlt_skill_liexing = (RelativeLayout) findViewById(R.id.skill_liexing_rlt);
		tv_skill_liexing = (TextView) findViewById(R.id.skill_liexing);
		keyEdt = (EditText) findViewById(R.id.shiyongjiqiao_key_edt);
		checkBtn = (Button) findViewById(R.id.check_btn);
		list_skill = (ListView) findViewById(R.id.skill_list);
		// Stays true from here until the first `onResume`, which clears it.
		isOnCreate = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent, as after backing out of a result-returning screen, is ignored. Request
		// code 1 carries a "decive_type" extra, the same key that `ProductTypeSelectActivity`
		// returns, and its text becomes the type label.
		if (data != null) {
			switch (requestCode) {
			case 1:
				String decive_type = data.getStringExtra("decive_type");
				tv_skill_liexing.setText(decive_type);
				getSkillData(decive_type);
				skillAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isOnCreate = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Android calls `onStart` before `onResume`, so this only fires on the start that follows
		// `initUI`. Starts after the first `onResume` find the flag false and skip the query.
		if (isOnCreate) {
			// 首次进入时自动查询
			checkBtn.performClick();
		}
	}

	private void getSkillData(String deviceType) {
	}

	protected void sendData() {
		// Trimming means input made only of spaces is sent as an empty keyword.
		String key_str = keyEdt.getText().toString().trim();
		showLoadingDialog(this, R.string.info_dialog_query);
		smartBoxManager.getShiYongJiQiao(172, key_str);
	}

	public class SkillListAdapter extends BaseAdapter {
		private List<MContent> list = new ArrayList<MContent>();
		/**
		 * Position of the one expanded row, or -1 when all rows are collapsed.
		 */
		private int currShowInex = -1;

		@Override
		public int getCount() {
			return list.size();
		}

		public int getCurrShowInex() {
			return currShowInex;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<MContent> getList() {
			return list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContentViewHolder holder = null;
			// Rows are recycled. A new row caches its child views in a `ContentViewHolder` tag,
			// and a reused row reads them back.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.content_item_layout, null);
				holder = new ContentViewHolder();
				holder.titleLayout = (RelativeLayout) convertView
						.findViewById(R.id.content_title_layout);
				holder.contentLayout = (RelativeLayout) convertView
						.findViewById(R.id.content_content_layout);

				holder.titleTv = (TextView) convertView
						.findViewById(R.id.content_title_tv);
				holder.contentTv = (TextView) convertView
						.findViewById(R.id.content_content_tv);

				holder.jianTou = (ImageView) convertView
						.findViewById(R.id.jiantou_iv);

				convertView.setTag(holder);
			} else {
				holder = (ContentViewHolder) convertView.getTag();
			}

			MContent c = list.get(position);
			holder.titleTv.setText(c.title);
			holder.contentTv.setText(c.content);

			// Both branches set visibility and arrow, because a recycled row would otherwise keep
			// the expanded state of the row it last showed.
			if (position == currShowInex) {
				holder.contentLayout.setVisibility(View.VISIBLE);
				holder.jianTou.setImageResource(R.drawable.down_arrow_2);
			} else {
				holder.contentLayout.setVisibility(View.GONE);
				holder.jianTou.setImageResource(R.drawable.right_arrow_2);
			}
			return convertView;
		}

		public void setCurrShowInex(int currShowInex) {
			this.currShowInex = currShowInex;
		}

		public void setList(List<MContent> list) {
			// The adapter keeps its own list. Clearing it and copying the elements in means later
			// changes to the caller's list object do not reach the adapter.
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		public class ContentViewHolder {
			public TextView titleTv;
			public TextView contentTv;
			public RelativeLayout titleLayout;
			public RelativeLayout contentLayout;
			public ImageView jianTou;
			public boolean isShowContent;
		}
	}
}
