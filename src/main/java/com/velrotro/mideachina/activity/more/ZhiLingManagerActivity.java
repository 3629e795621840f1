/*
 * Shows a list of MZhiLingJi records read through smartBoxManager, where each row opens
 * ZhiLingEditActivity for that record. Every onResume calls readData, which starts the over-timer
 * and a loading dialog before asking for the list. The reply comes back in dataReceive as action
 * 45 with the list in arg1, and the adapter copies it in. Actions 45, 46 and 47 close the timer
 * and dialog, whether they arrive as data or as an error. A row's switch calls sendData, which
 * opens or closes that one record in the same timed, dialog-guarded way.
 */
package com.velrotro.mideachina.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MZhiLingJi;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

public class ZhiLingManagerActivity extends SimpleActivity {
	private ListView listView;
	private MZhiLingJi zhiLing;
	private YuYueAdapter yuYueAdapter;

	/**
	 * The timer and dialog start before the request so the loading state covers the whole call.
	 * Either dataReceive or error with one of the handled action codes clears it.
	 */
	private void sendData(MZhiLingJi zhiLing, boolean status) {
		startOverTimer();
		showLoadingDialog(this, R.string.dialog_do_action);

		if (status) {
			smartBoxManager.openZhiLing(zhiLing);
		} else {
			smartBoxManager.closeZhiLing(zhiLing);
		}

	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch (msg.getAction()) {
		// Action 45 carries the list in arg1. The unchecked cast assumes every element is an
		// MZhiLingJi.
		case 45:
			stopTimerAndLoadingDialog();

			@SuppressWarnings("unchecked")
			List<MZhiLingJi> zhiLingList = (List<MZhiLingJi>) msg.getArg1();

			yuYueAdapter.setData(zhiLingList);
			break;
		// Actions 46 and 47 carry no payload that is used here. They only end the loading state.
		case 46:
			stopTimerAndLoadingDialog();

			break;
		case 47:
			stopTimerAndLoadingDialog();

			break;
		}
	}

	@Override
	public void error(MError error) {
		super.error(error);

		switch (error.getAction()) {
		case 45:

			stopTimerAndLoadingDialog();
			break;
		case 46:

			stopTimerAndLoadingDialog();
			break;
		case 47:
			stopTimerAndLoadingDialog();
			break;
		}

	}

	@Override
	protected void initData() {
		super.initData();

		// listView is assigned in initUI. If it is still null here, setAdapter throws a
		// NullPointerException.
		yuYueAdapter = new YuYueAdapter();
		listView.setAdapter(yuYueAdapter);
	}

	@Override
	protected void initListener() {
		super.initListener();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.zhiling_learn)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextAcitivty(ZhiLingEditActivity.class);
			}
		});
		rightBtn.setBackgroundResource(R.drawable.add_bt);
		setCenterViewLayout(R.layout.zhiling_manager_list);
		listView = (ListView) findViewById(R.id.zhiling_manager_list);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		zhiLing = new MZhiLingJi();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The list is read again on each resume, so it is refreshed after returning from the edit
		// screen.
		readData();
	}

	public void readData() {
		startOverTimer();
		showLoadingDialog(this, R.string.get_zhiling);

		smartBoxManager.readZhiLing();
	}

	public class YuYueAdapter extends BaseAdapter {
		private List<MZhiLingJi> data = new ArrayList<MZhiLingJi>();

		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * @return the data
		 */
		public List<MZhiLingJi> getData() {
			return data;
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ZhiLingHolder holder;
			// Inflated rows keep their looked-up views in a ZhiLingHolder tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item_zhiling, null);
				holder = new ZhiLingHolder();
				holder.zhiLingNameTv = (TextView) convertView.findViewById(R.id.zhiling_item_name_tv);
				holder.zhiLingStatusTv = (TextView) convertView.findViewById(R.id.zhiling_item_status_tv);
				holder.openSwitch = (ToggleButton) convertView.findViewById(R.id.zhiling_item_opem_switch);

				convertView.setTag(holder);
			} else {
				holder = (ZhiLingHolder) convertView.getTag();
			}
			final MZhiLingJi mYuYue = data.get(position);

			Log.i("YuYue", "mYuYue: " + mYuYue.toString());

			holder.zhiLingNameTv.setText(mYuYue.getName());
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), ZhiLingEditActivity.class);

					String mStatus = mYuYue.getCurrStatus();

					// TextUtils.isEmpty covers both null and "". Only status "2" sends action 2.
					// "1", any other value, and empty or null all send action 1.
					if (!TextUtils.isEmpty(mStatus)) {
						if (mStatus.equals("1")) {
							intent.putExtra("EXTRA_ZhiLing_ACTION", 1);
						} else if (mYuYue.getCurrStatus().equals("2")) {
							intent.putExtra("EXTRA_ZhiLing_ACTION", 2);
						} else {
							intent.putExtra("EXTRA_ZhiLing_ACTION", 1);
						}
					} else {
						intent.putExtra("EXTRA_ZhiLing_ACTION", 1);
					}

					Bundle bundle = new Bundle();
					// The whole record goes to the edit screen as a Serializable extra.
					bundle.putSerializable("EXTRA_ZhiLing_SSID", mYuYue);

					intent.putExtras(bundle);

					startActivity(intent);
				}
			});

			// a recycled view still holds the previous item's listener
			holder.openSwitch.setOnCheckedChangeListener(null);

			// Status "1" checks the switch and "2" unchecks it. Any other value leaves whatever
			// checked state the recycled view had. Every branch sets the switch to GONE.
			if (!TextUtils.isEmpty(mYuYue.getCurrStatus())) {
				if (mYuYue.getCurrStatus().equals("1")) {
					holder.openSwitch.setVisibility(View.GONE);
					holder.openSwitch.setChecked(true);
				} else if (mYuYue.getCurrStatus().equals("2")) {
					holder.openSwitch.setVisibility(View.GONE);
					holder.openSwitch.setChecked(false);
				} else {
					holder.openSwitch.setVisibility(View.GONE);
				}
			} else {
				holder.openSwitch.setVisibility(View.GONE);
			}

			// The listener is attached only after setChecked, so restoring a row's state does not
			// call sendData.
			holder.openSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					sendData(mYuYue, isChecked);
				}
			});
			return convertView;
		}

		/**
		 * @param data
		 *            the data to set
		 */
		public void setData(List<MZhiLingJi> data) {
			// The list is cleared and refilled with copied references, so the adapter keeps owning
			// its own list. Passing null makes addAll throw.
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}

		/**
		 * Caches one row's views. zhiLingStatusTv is looked up but never written in getView.
		 */
		public class ZhiLingHolder {
			public TextView zhiLingNameTv;
			public TextView zhiLingStatusTv;
			public ToggleButton openSwitch;
		}

		private String getWeekShowStr(String str) {
			final StringBuffer sb = new StringBuffer();

			String mStr = "";
			final String[] weeks = getResources().getStringArray(R.array.yuyue_week_show);
			if (!TextUtils.isEmpty(str)) {
				for (int i = 0; i < str.length(); i++) {
					final String string = String.valueOf(str.charAt(i));

					if (string.equals("1")) {
						sb.append(weeks[i]).append(" ");
					}
				}
				mStr = sb.toString();

				// every day selected
				if (sb.toString().length() == 14) {
					mStr = weeks[7];
				}
			}

			return mStr;
		}
	}

}
