/*
 * Shows the results of a fault-code query as a list of title rows that expand to show their
 * content. The query object is built in onCreate from the four intent extras sent by
 * BugCodeActivity. It is sent with a loading dialog on every onResume. A reply with action 25
 * fills the adapter, or shows a toast when no records come back. An error with action 25 only
 * closes the dialog. CodeAdapter keeps one expanded index, which the item click handler toggles.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.velrotro.mideachina.bean.shouhou.MGuZhaoDaiMa;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障代码查询结果界面
 * 
 * 
 */
public class CodeResultActivity extends SimpleActivity {

	private ListView listView; // 故障代码结果列表
	private CodeAdapter adapter; // 故障代码适配器
	/**
	 * This is the query sent to the server, built once in onCreate and reused on every resume.
	 */
	private MGuZhaoDaiMa guZhaoDaiMa;   //发送到服务器的数据


	@Override
	protected void initUI() {
		super.initUI();

		setCenterViewLayout(R.layout.center_layout_bug_code_result);
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.daimaguzhangliebiao)));

		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setViewGone(rightBtn);

		listView = (ListView) findViewById(R.id.bug_code_listview);
	}

	@Override
	protected void initData() {
		adapter = new CodeAdapter();
		// initData does not call super.initData, unlike initUI and initListener.
		listView.setAdapter(adapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only one row is open at a time. For example, with currIndex 2, tapping row 2
				// sets it to -1 and closes it, while tapping row 4 sets it to 4.
				// notifyDataSetChanged then redraws the arrows and content visibility.
				if (adapter.getCurrIndex() == position) {
					adapter.setCurrIndex(-1);
				} else {
					adapter.setCurrIndex(position);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
			case 25:
				stopTimerAndLoadingDialog();
				// The result is cast unchecked to a list of MContent. On an empty list the adapter
				// is left unchanged, so any earlier results stay visible under the toast.
				List<MContent> list = (List<MContent>) msg.getArg1();
				if(list.isEmpty())
				{
					Toast.makeText(getApplicationContext(), R.string.error_no_record,
						Toast.LENGTH_SHORT).show();
				}
				else
				{
					adapter.setList(list);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void error(MError e) {
		super.error(e);
		switch (e.getAction()) {
			case 25:
				stopTimerAndLoadingDialog();

				break;
			default:
				break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The intent extras are copied into the query before super.onCreate runs the base setup.
		// The mapping is xilie to series, xinghao to model and liexing to type.
		Intent intent = getIntent();
		String code = intent.getStringExtra("code");
		String xinghao = intent.getStringExtra("xinghao");
		String xilie = intent.getStringExtra("xilie");
		String liexing = intent.getStringExtra("liexing");
		guZhaoDaiMa = new MGuZhaoDaiMa();
		guZhaoDaiMa.code = code;
		guZhaoDaiMa.series = xilie;
		guZhaoDaiMa.model = xinghao;
		guZhaoDaiMa.type = liexing;


		Log.d("GuZhaoDaiMa", guZhaoDaiMa.toString());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The query is resent each time the activity resumes, including on return from another
		// screen, so results are refetched and replaced.
		super.onResume();

		showLoadingDialog(this, R.string.info_dialog_query);
		smartBoxManager.getGuZhaoDaiMa(guZhaoDaiMa);
	}

	/**
	 * listView上ITEM View的适配器
	 *
	 */
	public class CodeAdapter extends BaseAdapter {
		private List<MContent> list = new ArrayList<MContent>(); // 故障代码查询返回结果
		/**
		 * -1 means no row is expanded.
		 */
		private int currIndex = -1; // 当前选中条目索引

		public int getCurrIndex() {
			return currIndex;
		}

		public void setCurrIndex(int currIndex) {
			this.currIndex = currIndex;
		}

		public List<MContent> getList() {
			return list;
		}

		public void setList(List<MContent> list) {
			// setList clears and copies the items instead of keeping the caller's list, then tells
			// the ListView to redraw.
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}

		// ITEM View的ViewHolder，对孩子组件的引用（相当于findViewById）
		public class BugCodeViewHolder {
			public RelativeLayout titleLayout; // 标题布局
			public RelativeLayout contentLayout; // 内容布局
			public TextView titleTv; // 标题Tv
			public TextView contentTv; // 内容Tv
			public ImageView jianTouImg; // 标题箭头Img
			public boolean isShowContent; // 是否点开显示详情条目
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are the row positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BugCodeViewHolder viewHolder = null;
			// The first inflation stores the holder in the view's tag, so recycled rows skip the
			// findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.content_item_layout, null);
				viewHolder = new BugCodeViewHolder();

				// 找子孩组件
				viewHolder.titleLayout = (RelativeLayout) convertView
						.findViewById(R.id.content_title_layout);
				viewHolder.contentLayout = (RelativeLayout) convertView
						.findViewById(R.id.content_content_layout);
				viewHolder.titleTv = (TextView) convertView
						.findViewById(R.id.content_title_tv);
				viewHolder.contentTv = (TextView) convertView
						.findViewById(R.id.content_content_tv);
				viewHolder.jianTouImg = (ImageView) convertView
						.findViewById(R.id.jiantou_iv);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (BugCodeViewHolder) convertView.getTag();
			}
			MContent bugCodeResult = list.get(position);
			viewHolder.titleTv.setText(bugCodeResult.title);
			viewHolder.contentTv.setText(bugCodeResult.content);
			viewHolder.titleLayout.setVisibility(View.VISIBLE);
			// Recycled views keep their last state, so both branches set the arrow and the content
			// visibility. Only the row at currIndex shows the down arrow and its content.
			if (position == currIndex) {
				viewHolder.jianTouImg
						.setImageResource(R.drawable.down_arrow_2);
				viewHolder.contentLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.jianTouImg
						.setImageResource(R.drawable.right_arrow_2);
				viewHolder.contentLayout.setVisibility(View.GONE);
			}
			return convertView;

		}
	}
}
