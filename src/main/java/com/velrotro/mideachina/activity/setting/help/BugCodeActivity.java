/*
 * Builds a fault-code query from a type, series, model and typed code, then passes all four as
 * text to CodeResultActivity. The type comes from ProductTypeSelectActivity through
 * startActivityForResult with request code 1. Series and model are chosen from popup lists built
 * from string arrays. Each choice is written straight into its label, and sendData reads the
 * labels, so the displayed text is what gets sent, with no validation.
 */
package com.velrotro.mideachina.activity.setting.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障代码查询界面
 * 
 * 
 */

public class BugCodeActivity extends SimpleActivity {

	private RelativeLayout rlt_bug_liexing; // 列型关系布局
	private RelativeLayout rlt_bug_xilie; // 系列关系布局
	private RelativeLayout rlt_bug_xinghao; // 型号关系布局
	private TextView tv_bug_liexing; // 列型显示
	private TextView tv_bug_xilie; // 系列显示
	private TextView tv_bug_xinghao; // 型号显示
	private EditText edt_code; // 故障代码输入框
	private Button btn_check; // 确定查询按钮
	/**
	 * This holds the popup currently on screen. An item click dismisses the popup through this
	 * field and clears it.
	 */
	private BugCodePopup bugCodePopup; // 弹出框
	/**
	 * This is the root layout used as the parent view when showing the popup centred.
	 */
	private ViewGroup baseLayout; // 故障代码查询顶级布局 用来显示弹出框

	private String liexing; // 列型
	private String xilie; // 系列
	private String xinghao; // 型号
	private String code; // 故障代码

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.guzhangdaimachaxun)));

		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setViewGone(rightBtn);
		setCenterViewLayout(R.layout.bugcode);

		baseLayout = (ViewGroup) findViewById(R.id.bug_code_base_layout);
		rlt_bug_liexing = (RelativeLayout) findViewById(R.id.bug_liexing_rlt);
		rlt_bug_xilie = (RelativeLayout) findViewById(R.id.bug_xilie_rlt);
		rlt_bug_xinghao = (RelativeLayout) findViewById(R.id.bug_xinghao_rlt);
		tv_bug_liexing = (TextView) findViewById(R.id.bug_liexing);
		tv_bug_xilie = (TextView) findViewById(R.id.bug_xixie);
		tv_bug_xinghao = (TextView) findViewById(R.id.bug_xinghao);
		edt_code = (EditText) findViewById(R.id.code_edt);
		btn_check = (Button) findViewById(R.id.check_btn);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	@Override
	protected void initListener() {
		super.initListener();
		rlt_bug_liexing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳到设备选择界面
				Intent intent = new Intent();
				intent.setClass(BugCodeActivity.this, ProductTypeSelectActivity.class);
				// Request code 1 is the case matched in onActivityResult.
				startActivityForResult(intent, 1);
			}
		});
		rlt_bug_xilie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] xiLeiArrays = BugCodeActivity.this.getResources()
						.getStringArray(R.array.chan_pin_xi_lie);
				// Each tap builds a fresh popup bound to the array and the label it must fill. It
				// is stored in bugCodePopup before showing so the item handler can dismiss it.
				bugCodePopup = new BugCodePopup(getApplicationContext(), xiLeiArrays, tv_bug_xilie);
				bugCodePopup.showAtLocation(baseLayout, Gravity.CENTER, 0, 0);
			}
		});
		rlt_bug_xinghao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] xiLeiArrays = BugCodeActivity.this.getResources()
						.getStringArray(R.array.chan_pin_xing_hao);
				bugCodePopup = new BugCodePopup(getApplicationContext(), xiLeiArrays, tv_bug_xinghao);
				bugCodePopup.showAtLocation(baseLayout, Gravity.CENTER, 0, 0);
			}
		});

		btn_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendData();
			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// This reads the label and field text at send time. That is why the xilie value set by the
		// popup's item handler is overwritten here by what tv_bug_xilie shows.
		liexing = tv_bug_liexing.getText().toString();
		xilie = tv_bug_xilie.getText().toString();
		xinghao = tv_bug_xinghao.getText().toString();
		code = edt_code.getText().toString();
	}

	/**
	 * 发送数据到下一个界面
	 */
	private void sendData() {
		getData();
		Intent intent = new Intent();
		intent.setClass(BugCodeActivity.this, CodeResultActivity.class);
		Bundle bundle =new Bundle();
		// These keys must match the getStringExtra keys read in CodeResultActivity.onCreate.
		bundle.putString("liexing", liexing);
		bundle.putString("xilie", xilie);
		bundle.putString("xinghao", xinghao);
		bundle.putString("code", code);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result intent may be null when the selector returns without one; then the label
		// keeps its text. resultCode is not checked.
		if (data != null) {
			switch (requestCode) {
				case 1:
					// The extra key is read exactly as "decive_type", so the selector must use the
					// same spelling.
					String deviceType = data.getStringExtra("decive_type");
					tv_bug_liexing.setText(deviceType);
					break;
				default:
					break;
			}
		}
	}

	/*
	* ------------- class popuwind ------------------------------
	*/

	public class BugCodePopup extends PopupWindow
	{
		private LinearLayout mainLayout;
		private String [] xiLeiArrays;
		private ListView listView;
		private TextView tv;   //应该显示的文本
		/**
		 * xileiArrays supplies the rows, and tv is the label that receives the chosen row. Both
		 * are set before initDialogUI, which needs the array to build its adapter.
		 */
		public BugCodePopup(Context context,String [] xileiArrays,TextView tv)
		{
			super(context);
			this.xiLeiArrays = xileiArrays;
			this.tv = tv;
			initDialogUI();
			setContentView(mainLayout);
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// A focusable PopupWindow takes input focus while shown, so key events such as back go
			// to it.
			setFocusable(true);
		}

		private void initDialogUI() 
		{
			// The content reuses the login user popup layout and its list view id.
			mainLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.login_user_popuwind_layout, null);

			listView = (ListView)mainLayout.findViewById(R.id.login_user_listView);
			BugCodeXiLeiAdapter adapter = new BugCodeXiLeiAdapter(xiLeiArrays);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The chosen row is also stored in xilie whichever popup is open, but only the
					// label text reaches sendData.
					xilie = (String) listView.getAdapter().getItem(position);

					tv.setText(xilie);
					// This dismisses through the outer field, which points at this popup because
					// each tap assigns it before showing.
					bugCodePopup.dismiss();
					bugCodePopup = null;
				}
			});
		}

	}

	public class BugCodeXiLeiAdapter extends BaseAdapter
	{
		/**
		 * The array is copied element by element into this list, so the adapter does not hold the
		 * caller's array.
		 */
		private List<String> data = new ArrayList<String>();
		public BugCodeXiLeiAdapter(String[] strArrays)
		{
			for(int i = 0;i < strArrays.length;i++)
			{
				data.add(strArrays[i]);
			}

		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its text is reset.
			if(convertView == null)
			{
				convertView = getLayoutInflater().inflate(R.layout.list_bug_code_item_layout, null);
			}

			TextView tv = (TextView)convertView.findViewById(R.id.bug_code_list_item_tv);
			tv.setText(data.get(position));


			return convertView;
		}

	}
}
