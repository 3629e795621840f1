/*
 * Lists boxes found by a local scan, or fetched from the cloud when opened from box management,
 * and sends a tapped entry to the next screen. onResume calls readData, which clears both lists,
 * starts a 15000 ms timeout and begins the scan. Results come back through dataReceive: action 3
 * brings a whole list and action 4 one box, and each box is sorted by type into smartBoxList or
 * wifiBoxList. getBoxByType then passes a copy of wifiBoxList to the adapter. Tapping a type 2 box
 * starts a chain: action 13 returns its devices, the first device's MAir is requested, and action
 * 20 opens MainActivity.
 */
package com.velrotro.mideachina.activity.device;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.MainActivity;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.setting.SettingListActivity;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.manager.AirFunCheckManager;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.wifidemo.XPGWifiAdmin;

import java.util.ArrayList;
import java.util.List;

public class LocalSmartBoxListAcitivity extends SimpleActivity {
	
	private ProgressBar processBar;
	private RelativeLayout wifiTopLayout;
	private TextView showWifiTV;
	
	/**
	 * Holds received boxes whose type is not 2.
	 */
	private List<MBox> smartBoxList;
	/**
	 * Holds received type 2 boxes; getBoxByType shows only this list.
	 */
	private List<MBox> wifiBoxList;
	
	private PullToRefreshListView smartBoxListView;
	
	private DeviceListItemAdapter smartBosListAdapter;
	
	/**
	 * Prefix for the error toast shown when a scan fails and the list is empty.
	 */
	private String queryConstant;
	
	/**
	 * True while a scan started by readData is running. It stops a pull-to-refresh from starting a
	 * second scan.
	 */
	private boolean isRefreshData;
	private boolean isFromSmartBoxManager;
	private boolean isFromLoginDevcieList;
	/**
	 * Set while the devices and MAir of a type 2 box are being read. It is cleared by action 20,
	 * errors, network changes and the timeout.
	 */
	private boolean isReadWifiAir;
	
	private MBox smartBoxAdd;
	private MBox wifiBoxAdd;
	
	/**
	 * Set by action 13 from the box's first device and used by action 20 to open MainActivity.
	 */
	private MDevice targetDevice;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The flags are read before super.onCreate, so they are already set if the base class's
		// creation runs initUI or initData, which read them.
		Intent intent = getIntent();
		isFromSmartBoxManager = intent.getBooleanExtra(
				"EXTRA_SMART_BOX_MANAGER", false);
		isFromLoginDevcieList = intent.getBooleanExtra(
				"EXTRA_SMART_BOX_FROM_LOGIN_DEVICE_LIST", false);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// With no network, resuming does nothing and shows no toast, while readData would show
		// one.
		if (XPGWifiAdmin.getInstance(getApplicationContext()).checkNetStatus(
				getApplicationContext())) {
			initCurrWifiShow();
			readData(false);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopScan();
	}
	
	@Override
	public void onBackPressed() {
		// A plain launch (neither flag set) logs out on back. Coming from box management reopens
		// SettingListActivity with CLEAR_TOP. In both cases super then handles the back press.
		if(!isFromSmartBoxManager && !isFromLoginDevcieList){
			logout();
		}
		if(isFromSmartBoxManager) {
			Intent intent = new Intent(this, SettingListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		super.onBackPressed();
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setTopTitle(getString(R.string.titile_select_device));
		initLeftBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setCenterViewLayout(R.layout.center_layout_device_manager);
		// Control model 1 shows the settings button; the adapter uses the same test for each row's
		// icon.
		if(application.getControlModel() == 1 ){
			setViewVisable(rightBtn);
		}else{
			setViewGone(rightBtn);
		}
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.login_device_more_icon_selector, 0, 0);
    	rightBtn.setPadding(0, PxUtil.dip2px(getApplicationContext(), 8.0F), 0, 0);
    	rightBtn.setBackgroundDrawable(null);
		initRightBtn(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextAcitivty(SettingListActivity.class);
			}
		});
		wifiTopLayout = (RelativeLayout) findViewById(R.id.wifi_top_layout);
		showWifiTV = (TextView) findViewById(R.id.show_curr_wifi);
		processBar = (ProgressBar) findViewById(R.id.refresh_process);
		smartBoxListView = (PullToRefreshListView) findViewById(R.id.device_manager_device_list);
		if (!isFromSmartBoxManager) {
			setViewVisable(wifiTopLayout);
		} else {
			setViewGone(wifiTopLayout);
		}
		setViewGone(processBar);
	}
	
	@Override
	protected void initData() {
		super.initData();
		queryConstant = getString(R.string.info_dialog_stringConstant_query);
		smartBosListAdapter = new DeviceListItemAdapter();
		smartBoxListView.setAdapter(smartBosListAdapter);
		smartBoxList = new ArrayList<MBox>();
		wifiBoxList = new ArrayList<MBox>();
		// Placeholder entries (types 999 / 998) representing "add" rows
		smartBoxAdd = new MBox();
		smartBoxAdd.setBoxName("ADD_SMART_BOX");
		smartBoxAdd.setBoxSN("SMART_BOX_ADD");
		smartBoxAdd.setBoxType(999);
		wifiBoxAdd = new MBox();
		wifiBoxAdd.setBoxName("ADD_WIFI_BOX");
		wifiBoxAdd.setBoxSN("SMART_WIFI_ADD");
		wifiBoxAdd.setBoxType(998);
		getBoxByType();
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		if (smartBoxListView != null) {
			smartBoxListView.setLoadingDrawable(null);
			smartBoxListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// A scan already in progress is left alone. Message 101 still closes
							// the pull indicator after 100 ms, so processBar alone shows the scan
							// progress.
							if (!isRefreshData) {
								readData(true);
							}
							handler.sendEmptyMessageDelayed(
									101, 100);
						}
					});
			smartBoxListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The tag is the MBox set in getView. Placeholder rows of type 999 or
							// 998 do nothing on a row tap.
							MBox box = (MBox) view.getTag();
							if (box.getBoxType() != 999 && box.getBoxType() != 998) {
								application.setCurrSmartBox(box);
								if (isFromSmartBoxManager) {
									// In management mode, a non-type-2 box opens its info screen,
									// and a type 2 box opens its first device in
									// PairedDeviceActivity.
									if (box.getBoxType() != 2) {
										Intent intent = new Intent(
												getApplicationContext(),
												SmartBoxInfoActivity.class);
										startActivity(intent);
									} else if (!box.getDeviceList().isEmpty()) {
										// A type 2 box is expected to carry at least one device;
										// a box with an empty device list is not opened.
										MDevice device = box.getDeviceList().get(0);
										application.setCurrDevice(device);
										Intent intent = new Intent();
										intent.setClass(getApplicationContext(),
										PairedDeviceActivity.class);
										intent.putExtra("Curr_Manager_Device_Box_SN",
												device.getBoxSN());
										intent.putExtra("Curr_Manager_Device",
												device.getDeviceSubCode());
										intent.putExtra(
												"EXTRA_SMART_BOX_MANAGER",
												true);
										startActivity(intent);
									}
								} else {
									// The scan is stopped before moving on, so its timeout cannot
									// fire on this screen later.
									stopScan();
									nextStep(box);
								}
							}
						}
					});
		}
	}
	
	private void initCurrWifiShow() {
		StringBuffer sbBuff = new StringBuffer();
		try {
			// The quotes Android puts around the SSID are stripped, so "Home" in quotes shows as
			// Home. If reading it throws, the label is set to an empty string.
			String curSSID = XPGWifiAdmin.getInstance(
					getApplicationContext()).getCurrentWifiInfo()
					.getSSID().replace("\"", "");
			sbBuff.append(getString(R.string.show_curr_wifi_ssid) + curSSID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showWifiTV.setText(sbBuff.toString());
	}
	
	@Override
	protected void netReconnected() {
		// Only the label and flags are reset here; no new scan is started.
		initCurrWifiShow();
		isRefreshData = false;
		isReadWifiAir = false;
	}
	
	@Override
	protected void netDisconnected() {
		super.netDisconnected();
		if (smartBoxListView != null) {
			smartBoxListView.onRefreshComplete();
		}
		isRefreshData = false;
		isReadWifiAir = false;
		processBar.setVisibility(View.GONE);
		// Leaves only the prefix with no SSID.
		showWifiTV.setText(getString(R.string.show_curr_wifi_ssid));
	}
	
	@Override
	public void netStatusChange(NetworkInfo networkInfo, WifiInfo wifiInfo) {
		super.netStatusChange(networkInfo, wifiInfo);
	}

	@Override
	protected void overTimer() {
		super.overTimer();
		getBoxByType();
		stopScan();
		if(isReadWifiAir){
			isReadWifiAir = false;
		}
	}
	
	private void stopScan() {
		isRefreshData = false;
		stopTimerAndLoadingDialog();
		processBar.setVisibility(View.GONE);
		smartBoxManager.stopScanBox();
	}
	
	/**
	 * Clears the old entries and stops any earlier scan before starting a new one, so results from
	 * two scans never mix. Management mode reads the user's cloud device list; otherwise the local
	 * network is scanned.
	 */
	private void readData(boolean isRefresh) {
		if (XPGWifiAdmin.getInstance(getApplicationContext()).checkNetStatus(
				getApplicationContext())) {
			clearData();
			smartBoxManager.stopScanBox();
			isRefreshData = true;
			startOverTimer(15000);
			processBar.setVisibility(View.VISIBLE);
			if (isFromSmartBoxManager) {
				smartBoxManager.scanCloudDeviceList(application.getCurrUser());
			} else {
				startScanLocal();
			}
		}else{
			Toast.makeText(getApplicationContext(),
					R.string.error_check_network,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	private void startScanLocal() {
		smartBoxManager.startScanSmartBox();
	}
	
	private void clearData() {
		if (smartBoxList != null) {
			smartBoxList.clear();
		}
		if (wifiBoxList != null) {
			wifiBoxList.clear();
		}
		getBoxByType();
	}
	
	private void getBoxByType() {
		// A fresh copy is passed, and setData copies it again, so the adapter never shares a list
		// with this activity.
		List<MBox> PboxList = new ArrayList<MBox>();
		PboxList.addAll(wifiBoxList);
		if (smartBosListAdapter != null) {
			smartBosListAdapter.setData(PboxList);
		}
	}
	
	/**
	 * Matches serial numbers case-insensitively in both lists, so "ab12" counts as a duplicate of
	 * "AB12".
	 */
	private boolean isAlreadyListed(MBox newBox) {
		boolean result = false;
		if (smartBoxList != null) {
			for (MBox box : smartBoxList) {
				if (box.getBoxSN().equalsIgnoreCase(newBox.getBoxSN())) {
					result = true;
					break;
				}
			}
		}
		if (!result) {
			if (wifiBoxList != null) {
				for (MBox box : wifiBoxList) {
					if (box.getBoxSN().equalsIgnoreCase(newBox.getBoxSN())) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}
	
	@Override
	public void dataReceive(MMessage mMessage) {
		super.dataReceive(mMessage);
		int action = mMessage.getAction();
		switch (action) {
		case 3:
			stopTimerAndLoadingDialog();
			// A full result list is appended without a duplicate check, unlike single boxes in
			// action 4.
			List<MBox> list1 = (List<MBox>) mMessage.getArg1();
			for (MBox box : list1) {
				if(box.getBoxType() != 2){
					smartBoxList.add(box);
				} else {
					wifiBoxList.add(box);
				}
			}
			getBoxByType();
			break;
		case 4:
			dissLoadingDialog();
			MBox newBox = (MBox) mMessage.getArg1();
			Log.d("haiwai","newBox = "+newBox);
			if (!isAlreadyListed(newBox)) {
				if(newBox.getBoxType() != 2){
					smartBoxList.add(newBox);
				} else {
					wifiBoxList.add(newBox);
				}
				getBoxByType();
			}
			break;
		case 13:
			stopOverTimer();
			// Reply to getDeviceFromSmartBox from nextStep(MBox). Only the first device is used.
			// An empty device list just closes the dialog.
			MBox wifiBox = (MBox) mMessage.getArg1();
			if (!wifiBox.getDeviceList().isEmpty()) {
				targetDevice = (MDevice) wifiBox.getDeviceList().get(0);
				stopOverTimer();
				SmartBoxSDKManager.getInstance().getMAir(targetDevice);
			} else {
				stopTimerAndLoadingDialog();
			}
			break;
		case 20:
			stopTimerAndLoadingDialog();
			isReadWifiAir = false;
			MAir air = (MAir) mMessage.getArg1();
			application.setCurrMAir(air);
			// If no device was stored, a -9 error is built and sent through error, which shows it
			// through the base class.
			if(targetDevice != null){
				nextStep(targetDevice);
			}else{
				MError e = new MError();
				e.setErrorCode(-9);
				error(e);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void error(MError mError) {
		int infoAction = mError.getAction();
		// Action 40 errors are dropped completely, including the base class handling.
		if(infoAction != 40){
			super.error(mError);
			switch (infoAction) {
			case 3:
			case 4:
			case 13:
				if (processBar != null) {
					processBar.setVisibility(View.GONE);
				}
				stopTimerAndLoadingDialog();
				// The toast and reset happen only when nothing is shown; partial results stay on
				// screen.
				if (smartBosListAdapter.getData().isEmpty()) {
					Toast.makeText(getApplicationContext(),
							queryConstant
									+ application.getErrorString(mError.getErrorCode()),
							Toast.LENGTH_SHORT).show();
					clearData();
					getBoxByType();
				}
				break;
			case 20:
				isReadWifiAir = false;
				stopTimerAndLoadingDialog();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Non-type-2 boxes open the device list for local control of that box. For type 2 boxes, the
	 * device list is requested and the flow continues in dataReceive action 13.
	 */
	protected void nextStep(MBox box) {
		if (box.getBoxType() != 2) {
			Intent intent = new Intent(this, LoginDeviceListActivity.class);
			intent.putExtra("LOCAL_CONTROL", true);
			intent.putExtra("LOCAL_CONTROL_SMARTBOX", box.getBoxSN());
			startActivity(intent);
		} else {
			isReadWifiAir = true;
			showLoadingDialog(this, R.string.info_dialog_getDevice);
			smartBoxManager.getDeviceFromSmartBox(box.getBoxSN());
		}
	}
	
	public void nextStep(MDevice device) {
		application.setCurrDevice(device);
		// Tells AirFunCheckManager the device's sub code before MainActivity opens, and passes the
		// box SN and sub code as extras.
		AirFunCheckManager.getInstance().setTargetSN(device.getDeviceSubCode());
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MainActivity.class);
		intent.putExtra("Curr_Manager_Device_Box_SN",
				device.getBoxSN());
		intent.putExtra("Curr_Manager_Device",
				device.getDeviceSubCode());
		startActivity(intent);
	}
	
	private void addDevice(boolean t) {
		// Always opens the naming screen in management mode.
		Intent intent = new Intent(this, UpdateSmartBoxNameActivity.class);
		intent.putExtra("EXTRA_SMART_BOX_MANAGER",
				true);
		startActivity(intent);
	}

	/**
	 * Draws either a box row, with name and SN suffix, or a placeholder header of type 999 or 998
	 * with an optional add button.
	 */
	public class DeviceListItemAdapter extends BaseAdapter {

		private List<MBox> data;

		public DeviceListItemAdapter() {
			data = new ArrayList<MBox>();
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
			// Every row has id 0; rows are found through the view tag instead.
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				// Views are reused when given, so every visibility is set again on each call.
				view = getLayoutInflater().inflate(R.layout.list_item_smartbox,
						null);
			}
			final MBox box = data.get(position);
			// The click listener in initListener reads this tag to find the tapped box.
			view.setTag(box);
			ImageView iconImg = (ImageView) view
					.findViewById(R.id.smartbox_item_icon_img);
			TextView iconTxt = (TextView) view
					.findViewById(R.id.smartbox_item_icon_txt);
			TextView showTypetv = (TextView) view.findViewById(R.id.show_type_tv);
			RelativeLayout boxLayout = (RelativeLayout) view.findViewById(R.id.smartbox_list_content);
			LinearLayout line2 = (LinearLayout) view.findViewById(R.id.line2);
			RelativeLayout typeLayout = (RelativeLayout) view.findViewById(R.id.show_type_item_layout);
			Button addbt = (Button) view.findViewById(R.id.add_smartbox_btn);
			if (box != null) {
				if (box.getBoxType() != 999 && box.getBoxType() != 998) {
					addbt.setVisibility(View.GONE);
					typeLayout.setVisibility(View.GONE);
					boxLayout.setVisibility(View.VISIBLE);
				String boxSN = box.getBoxSN();
				String smartStr;
				String typeName;
				if(box.getBoxType() == 2){
					typeName = getString(R.string.wifi_name);
				}else {
					typeName = "SmartBox";
				}
				String tvName;
				// An empty or null name falls back to "SmartBox", or to the Wi-Fi label for type 2
				// boxes.
				if(TextUtils.isEmpty(box.getBoxName())){
					tvName = typeName;
				}else {
					tvName = box.getBoxName();
				}
				// Show the name followed by the last six characters of the SN
				smartStr = tvName + " : " +
						boxSN.substring(boxSN.length()-6);
				iconTxt.setText(smartStr);
				} else {
					boxLayout.setVisibility(View.GONE);
					typeLayout.setVisibility(View.VISIBLE);
					// The add button appears only in management mode; 999 rows call
					// addDevice(false) and 998 rows call addDevice(true).
					if (isFromSmartBoxManager) {
						addbt.setVisibility(View.VISIBLE);
					} else {
						addbt.setVisibility(View.GONE);
					}
					if (box.getBoxType() == 999) {
						showTypetv.setText(getString(R.string.smart_box_name));
					} else {
						showTypetv.setText(getString(R.string.wifi_devcie_name));
					}
					addbt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (box.getBoxType() == 999) {
								addDevice(false);
							} else {
								addDevice(true);
							}
						}

					});
				}
			}
			
			if(application.getControlModel() == 1){
        		iconImg.setVisibility(View.VISIBLE);
        	}else{
        		iconImg.setVisibility(View.GONE);
        	}
			return view;
		}

		public void setData(List<MBox> data) {
			// Clears the list and copies the given one in, then tells the ListView to redraw.
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}

		public List<MBox> getData() {
			return data;
		}
	}
	
	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Message 101, sent by onRefresh, closes the pull-to-refresh indicator.
			switch (msg.what) {
			case 101:
				if (smartBoxListView != null) {
					smartBoxListView.onRefreshComplete();
				}
				break;

			default:
				break;
			}
		}
	};
	
}
