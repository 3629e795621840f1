/*
 * Lists every stored infrared remote and, for a tapped item, opens either the edit screen or the
 * controller screen depending on an edit mode. The bottom edit button enters that mode, and the
 * right button or back leaves it. onResume reloads the list from storage and drops out of edit
 * mode, so changes made on the next screen show on return. Taps travel through mHandler as message
 * 999: in normal mode a loading dialog is shown and the message is delayed one second, while in
 * edit mode it is sent at once. isJumpNext ignores further taps until onPause clears it.
 */
package com.velrotro.mideachina.activity.infrared;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.HongWaiController;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.bean.InfraredControl;
import com.velrotro.mideachina.util.MTextUtils;

import java.util.ArrayList;
import java.util.List;

public class InfraredControlListActivity extends SimpleActivity {
	private DeviceListAdapter deviceListAdapter;
	private ListView listView;
	private RelativeLayout editLayout;
	private Button editBtn;
	/**
	 * True while in edit mode, where a tapped item opens IREditActivity instead of the controller.
	 */
	private boolean isEdit;

	private boolean isJumpNext;// 标记有没有点击过一次

	/**
	 * Handles only code 999, whose obj is the tapped InfraredControl, and passes it to nextStep;
	 * any other code is ignored.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 999:
				InfraredControl ic = (InfraredControl) msg.obj;
				nextStep(ic);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Keeps its own list, which setDeviceList replaces wholesale, so later changes to the caller's
	 * list do not reach the adapter.
	 */
	private class DeviceListAdapter extends BaseAdapter {

		private List<InfraredControl> deviceList = new ArrayList<InfraredControl>();

		public DeviceListAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return deviceList.size();
		}

		public List<InfraredControl> getDeviceList() {
			return deviceList;
		}

		@Override
		public Object getItem(int position) {
			return deviceList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when given one and only fills in the name; the icon view is looked up
		 * but not set.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.infrared_item, null);

			TextView name = (TextView) convertView.findViewById(R.id.device_tv);
			ImageView icon = (ImageView) convertView.findViewById(R.id.device_iv);
			name.setText(deviceList.get(position).getName());
			return convertView;
		}

		/**
		 * Clears and refills the adapter's list, then notifies the ListView so it redraws.
		 */
		public void setDeviceList(List<InfraredControl> devices) {
			this.deviceList.clear();
			this.deviceList.addAll(devices);
			notifyDataSetChanged();
		}

		@SuppressWarnings("unused")
		private int getDeviceIconRes(int type) {
			int res = -1;
			switch (type) {
			case 1:
				res = R.drawable.setting_guanli_icon_kongtiao1;
				break;
			case 2:
				res = R.drawable.setting_yaokong_icon3;
				break;
			case 3:
				res = R.drawable.setting_guanli_icon_fengshan1;
				break;
			case 4:
				res = R.drawable.setting_yaokong_icon2;
				break;
			default:
				break;
			}
			return res;
		}
	}

	/**
	 * The target screen is chosen from isEdit when the message is handled, not when the item was
	 * tapped, which matters during the one-second delay.
	 */
	private void nextStep(InfraredControl ir) {
		Intent nextIntent = new Intent();
		if (isEdit) {
			nextIntent.setClass(getApplicationContext(), IREditActivity.class);
		} else {
			nextIntent.setClass(getApplicationContext(), HongWaiController.class);
		}

		// Passes the remote's id under the key IREditActivity reads back with getLongExtra.
		nextIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		nextIntent.putExtra("EXTRA_IR_CONTROL_TYPE", ir.getId());
		startActivity(nextIntent);
	}

	/**
	 * Only updates the views to match isEdit, so callers set the flag first. In edit mode the
	 * right button shows a confirm icon and the bottom bar and left button are hidden; in normal
	 * mode the add icon returns and both are shown.
	 */
	protected void changeMode() {
		if (isEdit) {
			rightBtn.setBackgroundResource(R.drawable.yes_icon_selector);
			setViewGone(editLayout);
			setViewGone(leftBtn);
		} else {
			rightBtn.setBackgroundResource(R.drawable.add_bt);
			setViewVisable(editLayout);
			setViewVisable(leftBtn);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		deviceListAdapter = new DeviceListAdapter();
		listView.setAdapter(deviceListAdapter);
		isJumpNext = false;
	}

	@Override
	protected void initListener() {
		super.initListener();
		editBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEdit = true;
				changeMode();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the first tap gets through; any later tap is dropped until onPause resets
				// the flag.
				if (!isJumpNext) {
					isJumpNext = true;
					InfraredControl l = (InfraredControl) listView.getAdapter().getItem(position);
					Message msg = mHandler.obtainMessage(999, l);// 非编辑模式下延时一秒加载控制界面
					if (isEdit) {
						mHandler.sendMessage(msg);
					} else {
						showLoadingDialog(InfraredControlListActivity.this, "正在进入遥控界面");
						mHandler.sendMessageDelayed(msg, 1 * 1000);
					}

				}
			}
		});
	}

	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.infrared_control)));
		initLeftBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// Leaves edit mode while it is active; otherwise it opens InputOperationActivity to add a
		// remote.
		initRightBtn(null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isEdit) {
					isEdit = false;
					changeMode();
				} else {
					nextAcitivty(InputOperationActivity.class);
				}
			}
		});
		rightBtn.setBackgroundResource(R.drawable.add_bt);
		setCenterViewLayout(R.layout.infrared_control_list);

		listView = (ListView) findViewById(R.id.infrared_device_list);
		editLayout = (RelativeLayout) findViewById(R.id.hongwai_bottom_layout);
		editBtn = (Button) findViewById(R.id.hongwai_edit_btn);
	}

	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo) {

	}

	/**
	 * In edit mode the first back press only returns to normal mode; only a press in normal mode
	 * closes the screen.
	 */
	@Override
	public void onBackPressed() {
		if (isEdit) {
			isEdit = false;
			changeMode();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reset on pause so taps work again when the user returns to this screen.
		isJumpNext = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded from storage on every resume, so renames, deletions and additions made
		// elsewhere appear here.
		List<InfraredControl> mylist = InfraredControl.fetchAll(InfraredControl.class);
		deviceListAdapter.setDeviceList(mylist);
		isEdit = false;
		changeMode();
		// With no remotes, the bottom bar with the edit button is hidden, so edit mode cannot be
		// entered.
		if (mylist.isEmpty()) {
			setViewGone(editLayout);
		}
	}
}
