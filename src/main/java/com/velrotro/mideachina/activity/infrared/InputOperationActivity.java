/*
 * Lets the user type or pick a remote model code, validate it, and move to
 * RemoteControlTypeActivity with the code and a level number. The detection button opens that
 * activity without extras. The typed field offers an AutoCompleteTextView dropdown built from the
 * upper-cased model array. A separate ListView, started with the full list, is toggled by the
 * arrow image, and picking one of its rows copies the row into the field. The text watcher class
 * filters that ListView through checkSearchStr and mHandler. The confirm button runs several
 * checks in order and shows a toast for the first one that fails.
 */
package com.velrotro.mideachina.activity.infrared;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.util.InputVerifyUtil;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.PxUtil;

import java.util.ArrayList;
import java.util.List;

public class InputOperationActivity extends SimpleActivity {
	private Button bt_sure, bt_detection;
	private AutoCompleteTextView et_type;
	private ListView list_type;
	private TypeAdapter madapter;
	private ImageView showTypeImg;

	/**
	 * The what code the text watcher posts so mHandler refills the ListView.
	 */
	private final static int Refresh_LIST = 101;

	/**
	 * allTypeList holds every model from the array, upper-cased; currTypeList is scratch space
	 * that checkSearchStr refills from it on each search.
	 */
	private ArrayList<String> allTypeList, currTypeList;

	/**
	 * For Refresh_LIST it copies the posted list into the adapter and then notifies, because
	 * setData alone does not redraw.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case Refresh_LIST:
				List<String> newData = (List<String>) msg.obj;
				madapter.setData(newData);
				madapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Passes the model string, its level number from checkRemoteType, and a flag marking that the
	 * model was entered.
	 */
	private void nextStep(String type, int typeNumber) {
		Intent nextIntent = new Intent(InputOperationActivity.this, RemoteControlTypeActivity.class);
		nextIntent.putExtra("IR_HAVE_REMOTE_TYPE", true);
		nextIntent.putExtra("INFRARED_DEVCIE_TYPE", type);
		nextIntent.putExtra("INFRARED_DEVCIE_TYPE_INT", typeNumber);
		startActivity(nextIntent);
	}

	/**
	 * Returns 1 for a code found in the standard array and 2 for one found in either of the other
	 * two arrays. The arrays are checked in order and a later match overwrites an earlier one, so
	 * a code in both the standard and the second array gives 2. When no array matches, a code that
	 * passes checkIsIRControlType still gives 1, and anything else gives -1.
	 */
	public int checkRemoteType(String typeStr) {
		int errorFlag = -1;
		String cmp = typeStr.toUpperCase();
		String[] xingHaoArray = getResources().getStringArray(R.array.yaokongqi_xinghao_biaozhun);
		for (String string : xingHaoArray) {
			if (cmp.equalsIgnoreCase(string)) {
				errorFlag = 1;
				break;
			}
		}

		xingHaoArray = getResources().getStringArray(R.array.yaokongqi_xinghao_shushi);
		for (String string : xingHaoArray) {
			if (cmp.equalsIgnoreCase(string)) {
				errorFlag = 2;
				break;
			}
		}

		xingHaoArray = getResources().getStringArray(R.array.yaokongqi_xinghao_gaoji);
		for (String string : xingHaoArray) {
			if (cmp.equalsIgnoreCase(string)) {
				errorFlag = 2;
				break;
			}
		}

		// Fallback only when no configured list matched.
		if (errorFlag == -1) {
			if (InputVerifyUtil.checkIsIRControlType(cmp) == InputVerifyUtil.Check_Result_Pass) {
				return 1;// 如果没有配置库匹配到，型号符合遥控器命名规则，则为初级
			}
		}
		return errorFlag;
	}

	/**
	 * Resets currTypeList to the full list, then returns each entry that contains searchStr.
	 * contains is case-sensitive and the entries are upper-cased, so lower-case letters in the
	 * search find nothing.
	 */
	public List<String> checkSearchStr(String searchStr, int searchLen) {
		List<String> newList = new ArrayList<String>();
		currTypeList.clear();
		currTypeList.addAll(allTypeList);
		for (int i = 0; i < currTypeList.size(); i++) {
			String content = currTypeList.get(i);
			boolean isContaind = content.contains(searchStr);
			if (isContaind) {
				newList.add(content);
			}
		}

		return newList;
	}

	/**
	 * Model strings are upper-cased here, so every list row and every comparison against them uses
	 * capitals.
	 */
	@Override
	protected void initData() {
		super.initData();
		String[] allTypeStrs = getResources().getStringArray(R.array.yaokongqi_xinghao);
		allTypeList = new ArrayList<String>();
		for (int i = 0; i < allTypeStrs.length; i++) {
			allTypeList.add(allTypeStrs[i].toUpperCase());
		}
		madapter = new TypeAdapter(this, allTypeList);
		list_type.setAdapter(madapter);

	}

	/**
	 * Holds the filtering logic for the ListView; it works only once it is registered on a text
	 * field.
	 */
	class MyWatchToSearch implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			Log.i("TextChange", "text after: " + arg0.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		/**
		 * The list is shown on every change. Empty text or a single character clears it, and two
		 * or more characters fill it with the entries containing the trimmed text.
		 */
		@Override
		public void onTextChanged(CharSequence cs, int start, int before, int count) {
			Log.i("TextChange", "text change: " + cs);
			list_type.setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(cs)) {
				madapter.clearData();
				madapter.notifyDataSetChanged();
			} else if (cs.length() >= 2) {
				List<String> newList = checkSearchStr(cs.toString().trim(), cs.length() - 1);
				currTypeList.clear();
				currTypeList.addAll(newList);
				// currTypeList itself is sent as obj, and the handler copies its contents into the
				// adapter when the message is handled.
				mHandler.obtainMessage(Refresh_LIST, currTypeList).sendToTarget();// 发送信息，刷新界面
			} else {
				madapter.clearData();
				madapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void initListener() {
		super.initListener();
		// Builds a separate upper-cased copy for the dropdown, so the ListView adapter's data is
		// not shared with it.
		String[] allTypeStrs = getResources().getStringArray(R.array.yaokongqi_xinghao);
		for (int i = 0; i < allTypeStrs.length; i++) {
			allTypeStrs[i] = allTypeStrs[i].toUpperCase();
		}
		ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, allTypeStrs);
		et_type.setAdapter(mAdapter);
		et_type.setThreshold(2);// 至少输入两个字符，才会开始进行搜索

		bt_sure.setOnClickListener(this);
		bt_detection.setOnClickListener(this);

		list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// Reads the row from the adapter's own data by position, so it matches what the
				// ListView is showing.
				String onItemText = madapter.data.get(arg2);
				et_type.setText(onItemText);
				et_type.setSelection(onItemText.length());
				list_type.setVisibility(View.GONE);
				showTypeImg.setImageResource(R.drawable.down_arrow_2);
			}
		});
		// Hides the soft keyboard first so the list is not covered, then flips the list's
		// visibility and swaps the arrow image to match.
		showTypeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager localInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				localInputMethodManager.hideSoftInputFromWindow(showTypeImg.getWindowToken(), 0);
				if (list_type.isShown()) {
					list_type.setVisibility(View.GONE);
					showTypeImg.setImageResource(R.drawable.down_arrow_2);
				} else {
					showTypeImg.setImageResource(R.drawable.top_arrow_2);
					list_type.setVisibility(View.VISIBLE);
				}

			}
		});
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
		setCenterViewLayout(R.layout.input_operation);
		bt_sure = (Button) findViewById(R.id.sure_bt);
		bt_detection = (Button) findViewById(R.id.detection_bt);
		et_type = (AutoCompleteTextView) findViewById(R.id.type_et);
		list_type = (ListView) findViewById(R.id.type_list);
		showTypeImg = (ImageView) findViewById(R.id.showTypeImg);
		et_type.requestFocus();
	}

	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo) {

	}

	/**
	 * The confirm branch rejects input in this order: empty, wrong format from
	 * checkRemoteControlType, then failed checkIsIRControlType. Only input that passes all three
	 * is classified by checkRemoteType, and -1 there gives the final error toast.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.sure_bt:

			// Trimmed and upper-cased so the checks and the passed extra use the same form as the
			// stored model list.
			String typeStr = et_type.getText().toString().trim().toUpperCase();
			if (TextUtils.isEmpty(typeStr)) {
				Toast.makeText(getApplicationContext(), R.string.remote_input_null, Toast.LENGTH_SHORT).show();
			} else if (InputVerifyUtil.checkRemoteControlType(typeStr) == InputVerifyUtil.Check_Result_Error) {
				Toast.makeText(getApplicationContext(), R.string.check_remote_type_error, Toast.LENGTH_SHORT).show();
			} else if (InputVerifyUtil.checkIsIRControlType(typeStr) == InputVerifyUtil.Check_Result_Error) {
				Toast.makeText(getApplicationContext(), R.string.check_remote_type, Toast.LENGTH_SHORT).show();
			} else {
				int type = checkRemoteType(typeStr);
				if (type != -1) {
					nextStep(typeStr, type);
				} else {
					Toast.makeText(getApplicationContext(), R.string.remote_input_error, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.detection_bt:
			nextAcitivty(RemoteControlTypeActivity.class);
			break;

		default:
			break;
		}

	}

	/**
	 * Created before super.onCreate so it exists before any init step or text callback touches it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		currTypeList = new ArrayList<String>();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Owns its own list; both setData and the list constructor copy entries into it rather than
	 * keeping the caller's list.
	 */
	class TypeAdapter extends BaseAdapter {

		private Context mContext;
		private List<String> data;

		public TypeAdapter(Context mContext) {
			super();
			this.mContext = mContext;
			data = new ArrayList<String>();

		}

		public TypeAdapter(Context mContext, ArrayList<String> list) {
			this(mContext);
			data.addAll(list);
		}

		public void clearData() {
			data.clear();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		public List<String> getData() {
			return data;
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses views through the ViewHolder tag. The first row always gets bottom-centred text
		 * with 12dp of bottom padding, which is converted to pixels for the device.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.remote_list_item, null);
				holder.type = (TextView) convertView.findViewById(R.id.type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 首项、末项和中间项使用不同的背景，列表只有一项时使用单独的背景
			if (position == 0) {
				if (data.size() == 1) {
					holder.type.setBackgroundResource(R.drawable.input_list_bg1);
				} else {
					holder.type.setBackgroundResource(R.drawable.input_list_bg_top);
				}
				holder.type.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				holder.type.setPadding(0, 0, 0, PxUtil.dip2px(getApplicationContext(), 12));
			} else if (position == data.size() - 1) {
				holder.type.setBackgroundResource(R.drawable.input_list_bg_bottom);
			} else {
				holder.type.setBackgroundResource(R.drawable.user_list_bg_middle);
			}
			holder.type.setText(data.get(position));
			return convertView;
		}

		/**
		 * Replaces the contents without notifying; the caller must call notifyDataSetChanged, as
		 * mHandler does.
		 */
		public void setData(List<String> darray) {
			data.clear();
			data.addAll(darray);
		}
	}

	/**
	 * Caches the row's TextView in the view tag so reused rows skip findViewById.
	 */
	static class ViewHolder {
		TextView type;
	}

}
