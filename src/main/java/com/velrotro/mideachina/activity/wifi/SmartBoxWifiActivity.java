/*
 * Guides the user through sending home Wi-Fi credentials to a smart box and then signing back in.
 * On first start it scans for a box through smartBoxManager; the first box reported (action 4) is
 * stored and, one second later, logged into locally, while action 39 starts a phone Wi-Fi scan
 * whose first non-empty result fills the network picker. The confirm button sends the chosen SSID
 * and password to the box under a 60-second timer, and action 12 then records the SN pair and
 * reconnects the phone to that network. Once netStatusChange sees the phone on the chosen SSID, it
 * either returns to LoginActivity or logs the current user in remotely; a successful login (action
 * 0) saves the user and opens UpdateSmartBoxNameActivity, while any reported error jumps to
 * WifiSettingActivity.
 */
package com.velrotro.mideachina.activity.wifi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.SimpleActivity;
import com.velrotro.mideachina.activity.device.UpdateSmartBoxNameActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MBox;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MMessage;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.bean.MWifiInfo;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.util.AES128_Util;
import com.velrotro.mideachina.util.MTextUtils;
import com.velrotro.mideachina.util.PxUtil;
import com.velrotro.wifidemo.XPGWifiAdmin;
import com.velrotro.wifidemo.XPGWifiScanListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SmartBoxWifiActivity extends SimpleActivity implements XPGWifiScanListener{
	/**
	 * Message codes for mHandler; each must stay distinct from the other what-values switched on
	 * in dispatchMessage.
	 */
	protected static final int BACK_TO_LOGIN = 0x0e;
	/**
	 * Serial number passed in by the caller; if it is empty when the box is found, it is replaced
	 * by the box's own SN, and it is later saved and forwarded to the next screen.
	 */
	private String inputSN;
	private XPGWifiAdmin xpgWifiAdmin;
	protected static final int GO_TO_LOGIN = 0x14;
	private UserDao userDao;
	private RelativeLayout wifiListContent;
	
	/**
	 * Raw result of the first phone scan; while it holds any entries, wifiScanEnd ignores newer
	 * scans, so the refresh button clears it to accept a fresh list.
	 */
	private List<ScanResult> resultList;//扫描到的wifi
	/**用于显示当前所连接的wifi*/
	private TextView showWifiTv;			
	private RelativeLayout showNameLayout;	//wifi的选择layout
	private ListView listView;				//wifi的列表显示
	private EditText pwdEdt;				//密码 编辑框
	private Button sureBtn;					//确定
	private Button reconfigerBtn;			//重新设置家庭网络
	private ImageView jianTouImage;			//箭头
	/**wifi密码显示checkBox*/
	private CheckBox showPwdCheckbox;

	/**当前对应的super智能机*/
	private MBox targetSmartBox;
	/**当前选中的家庭wifi网络*/
	private MWifiInfo targetWifiInfo;		
	/**判断SSID正则表达式*/
	private String regEx = "[\u4e00-\u9fa5]";
	private Pattern pat = Pattern.compile(regEx);
	/**wifi列表适配器*/
    private WifiListSpinnerAdapter wifiListSpinnerAdapter;
    /**上一次连接的wifi*/
    private String lastConnectWifi;

	private static final int Show_Ap_List = 0x0b;
	private static final int Scan_SmartBox_Finish = 0x0a;
	/**
	 * True only between initUI and the first onResume, so onStart starts a box scan on the first
	 * start but not when the activity returns from the background.
	 */
	private boolean isOncreate;
	private AlertDialog infoDialog;

	@Override
	protected void initUI() {
		super.initUI();
		// 初始化标题栏
		initLeftBtn(null, new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		rightBtn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_shuaxin, 0, 0);
		rightBtn.setPadding(0,PxUtil.dip2px(getApplicationContext(), 5), 0, 0);
		rightBtn.setBackgroundDrawable(null);
		// Refresh: empties both lists first so stale networks vanish, then either leaves the
		// screen when there is no network or forgets the chosen box and network and scans again,
		// letting action 4 pick a new box.
		initRightBtn(null, new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(resultList != null)resultList.clear();
				wifiListSpinnerAdapter.data.clear();
				wifiListSpinnerAdapter.notifyDataSetChanged();
				if(!xpgWifiAdmin.checkNetStatus(getApplicationContext())){
				    stopTimerAndLoadingDialog();
				    Toast.makeText(getApplicationContext(), R.string.error_no_net, Toast.LENGTH_SHORT).show();
				    onBackPressed();
				}else{
					targetSmartBox = null;
					targetWifiInfo = null;
					startScanBox();
				}
			}
		});
		
		titleTV.setTextSize(16.0f);
		
		setInvisiiableTopTitle(false);

		if("en".equals(getLanguageSetting())){
			tv_init.setTextSize(13);
			tv_scan.setTextSize(13);
			tv_lianjie.setTextSize(13);
		}
		Resources resources = this.getResources();
		tv_init.setTextColor(resources.getColor(R.color.deep_gery));
		tv_scan.setTextColor(resources.getColor(R.color.deep_gery));
		tv_lianjie.setTextColor(resources.getColor(R.color.white));
		
		setProgressImage(0x03);
		
		setCenterViewLayout(R.layout.center_layout_device_wifi);
		
		wifiListContent = (RelativeLayout) findViewById(R.id.wifi_list_show_configer_content);
		showResultContentLayout = (LinearLayout)findViewById(R.id.configer_wifi_result_fail);
			
		showNameLayout = (RelativeLayout) findViewById(R.id.show_wifi_name_layout);
		showWifiTv = (TextView) findViewById(R.id.show_choose_wifi_tv);
		jianTouImage = (ImageView)findViewById(R.id.wifi_name_jiantou_img);
		
		listView = (ListView) findViewById(R.id.show_wifi_list);
		pwdEdt = (EditText) findViewById(R.id.wifi_list_pwd_edt);
		sureBtn = (Button) findViewById(R.id.wifi_list_ok_btn);
		reconfigerBtn = (Button) findViewById(R.id.wifi_list_reconfiger_btn);
		
		showPwdCheckbox = (CheckBox)findViewById(R.id.showPwdCheckbox);
		isOncreate = true;
	}

	/**
	 * Converts the stored scan results into picker entries with a trimmed SSID and a reduced
	 * security flag of WPA2, WPA or NONE; for example "[WPA2-PSK-CCMP][ESS]" gives WPA2,
	 * "[WEP][ESS]" gives NONE, and an empty capabilities string gives WPA. Returns an empty list
	 * when there are no results.
	 */
	protected List<MWifiInfo> getMWifiInfo() {
		List<MWifiInfo> result = new ArrayList<MWifiInfo>();
		if(resultList != null && !resultList.isEmpty()){
			
			for(ScanResult re : resultList){
				String ssid = re.SSID.trim();
				String securityFlag = re.capabilities;
				
				if(TextUtils.isEmpty(securityFlag)){
					securityFlag = "WPA";
				}
				
				// "WPA2" is tested first, since a capabilities string that contains "WPA2" also
				// contains "WPA". An empty string was already turned into "WPA" just above.
				if(securityFlag.contains("WPA2")){
					securityFlag = "WPA2";
				}else if(securityFlag.contains("WPA")){
					securityFlag = "WPA";
				}else{
					securityFlag = "NONE";
				}
				
				MWifiInfo info = new MWifiInfo();
				info.setSsid(ssid);
				info.setSecurityFlag(securityFlag);
				result.add(info);
			}
		}
		
		return result;
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		//是否显示家庭wifi密码
		showPwdCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					pwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					pwdEdt.postInvalidate();
				}else{
					pwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pwdEdt.postInvalidate();
				}
			}
		});
		
		//wifi选择列表
 		showNameLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listView.getVisibility() == View.GONE){
					listView.setVisibility(View.VISIBLE);
					jianTouImage.setImageResource(R.drawable.top_arrow_2);
				}else{
					listView.setVisibility(View.GONE);
					jianTouImage.setImageResource(R.drawable.down_arrow_2);
				}
			}
		});
		
		// Picking a row selects that network, shows its SSID and reuses the header's click handler
		// to close the list again.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				targetWifiInfo = (MWifiInfo)wifiListSpinnerAdapter.getItem(position);
				if(targetWifiInfo != null){
					showWifiTv.setText(targetWifiInfo.getSsid());
				}
				showNameLayout.performClick();
			}
		});
		
		//重新设置wifi
		reconfigerBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changePage();
			}
		});

		//点击完成
		sureBtn.setOnClickListener(new OnClickListener() {
			/**设置家庭wifi的密码，并下发给对应的SmartBox*/
			@Override
			public void onClick(View v) {
				if(targetWifiInfo == null){
					Toast.makeText(getApplicationContext(), R.string.toast_message_select_jiating_net, 0).show();
					return ;
				}
				if(targetSmartBox == null){
					Toast.makeText(getApplicationContext(), R.string.error_wifi_setting_no_device, Toast.LENGTH_SHORT).show();
					return ;
				}
				
				if(!xpgWifiAdmin.checkNetStatus(getApplicationContext())){//检查当前网络
					stopTimerAndLoadingDialog();
					Toast.makeText(getApplicationContext(), R.string.error_no_net, Toast.LENGTH_SHORT).show();
					onBackPressed();
					return ;
				}
				
				//获取输入的密码
				String password = pwdEdt.getText().toString().trim();
				targetWifiInfo.setPassword(password);
				
				// The 60000 ms timer ends in overTimer if the box never answers with action 12.
				startOverTimer(60000);
				showLoadingDialog(SmartBoxWifiActivity.this, R.string.toast_message_setting_net);
				smartBoxManager.setWifiConfiger(targetSmartBox.getBoxSN(), targetWifiInfo);
			}
		});
	}
	
	@Override
	public void wifiScanEnd(List<ScanResult> scanResults) {
		if(resultList == null || resultList.isEmpty()){ 
			//若当前为第一次进入扫描，那么保留第一次的扫描结果
			mHandler.obtainMessage(Show_Ap_List, scanResults).sendToTarget();
		}
	}

	/**
	 * Backs the network drop-down; it keeps its own list, filled by setData, and getItemId returns
	 * 0 for every row.
	 */
	class WifiListSpinnerAdapter extends BaseAdapter{
		
		private List<MWifiInfo> data = new ArrayList<MWifiInfo>();
		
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				// Inflates a row only when no recycled view is offered; a recycled row just gets
				// its text replaced.
				convertView = getLayoutInflater().inflate(R.layout.wifi_list_item, null);
			}
			
			TextView tv = (TextView)convertView.findViewById(R.id.spinner_item_tv);
			MWifiInfo wifi = data.get(position);
			tv.setText(wifi.getSsid());
			
			return convertView;
		}
		
		/**
		 * Replaces the contents rather than the list object, so the field stays the same instance;
		 * callers must call notifyDataSetChanged afterwards.
		 */
		public void setData(List<MWifiInfo> datas){
			data.clear();
			data.addAll(datas);
		}

		public List<MWifiInfo> getData() {
			return data;
		}
		
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs before onResume, so on the first start isOncreate is still true and the
		// scan begins.
		if(isOncreate){
			startScanBox();
		}
	}	
	
	/**
	 * Starts the box search; the loading dialog is shown only while no box has been chosen yet.
	 */
	private void startScanBox() {
		smartBoxManager.startScanSmartBox();
		if(targetSmartBox == null){
			showLoadingDialog(this, R.string.toast_message_get_wifi_list);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Scan callbacks are only delivered while the activity is in the foreground; onPause
		// removes the listener again.
		xpgWifiAdmin.setXpgScanListener(this);
		isOncreate = false;
	}

	@Override
	protected void onPause() {
		xpgWifiAdmin.setXpgScanListener(null);
		// Drops a pending delayed box-login so it cannot fire after the screen has left the
		// foreground.
		mHandler.removeMessages(Scan_SmartBox_Finish);
		dissLoadingDialog();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void initData() {
		super.initData();

		// The adapter must exist before the item click listener or the scan handler use it.
		wifiListSpinnerAdapter = new WifiListSpinnerAdapter();
		listView.setAdapter(wifiListSpinnerAdapter);
		
		changePageInit();
		userDao = new UserDao();
	}

	@Override
	public void netStatusChange(NetworkInfo netInfo, WifiInfo wifiInfo) {
		if(xpgWifiAdmin.checkNetStatus(getApplicationContext()) || targetWifiInfo != null){
			int typeNet = netInfo.getType();
			switch(typeNet){
			case ConnectivityManager.TYPE_WIFI:{
				State state = netInfo.getState();
				// A Wi-Fi event without WifiInfo only closes the loading dialog in the starting
				// state, that is with no chosen network and a DISCONNECTED state.
				if(wifiInfo == null){
					if(targetWifiInfo == null && state == State.DISCONNECTED){
						//初始化状态
						stopTimerAndLoadingDialog();
					}
					break;
				}
				stopTimerAndLoadingDialog();
				// Android reports SSIDs wrapped in double quotes, so they are stripped before
				// comparing with the picker's plain SSID.
				String currentWifi = wifiInfo.getSSID().replace("\"", "");
				Log.i("NextStep", "currentWifi: " + currentWifi + " " + wifiInfo.toString());
				// Reaching the chosen network ends the flow: preference value 1 returns to login,
				// 0 logs the current user in remotely after 1000 ms, and any other value does
				// nothing.
				if(state == State.CONNECTED&&targetWifiInfo!=null&&targetWifiInfo.getSsid().equals(currentWifi)){
					Log.i("WifiSetting","netStatusChange");
					switch(mSharePreferences.isFirstWifiSetting()){
					case 1:
						mHandler.sendEmptyMessage(BACK_TO_LOGIN);
						break;
					case 0:
						MUser user = application.getCurrUser();
						Message msg = mHandler.obtainMessage(GO_TO_LOGIN, user);
						mHandler.sendMessageDelayed(msg, 1000);
						
						break;
					}
				}
				break;
			}
			default:
				break;
			}
		}else{
			stopTimerAndLoadingDialog();
			Toast.makeText(getApplicationContext(), R.string.error_no_net, Toast.LENGTH_SHORT).show();
			onBackPressed();
		}
	}


	/**开始进行设置网络*/
	public void changePage() {
		changePageInit();
	}
	

	/**
	 * Shows the network-selection content, hides the result layout and sets the title from
	 * title_choose_wifi_list through MTextUtils.getFirstUpperText.
	 */
	private void changePageInit() {
		setViewVisable(wifiListContent);
		setViewGone(showResultContentLayout);
		setTopTitle(MTextUtils.getFirstUpperText(getString(R.string.title_choose_wifi_list)));
	}


	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the activity; dispatchMessage is overridden, so all messages are handled here.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case Scan_SmartBox_Finish:{ 
				// Makes the found box the application's current box, logs into it locally and, if
				// the caller gave an empty SN, adopts the box's SN.
				if(targetSmartBox != null){
					application.setCurrSmartBox(targetSmartBox);
					smartBoxManager.loginLocalBox(targetSmartBox.getBoxSN());
					
					if(inputSN.equals("")){
						inputSN = targetSmartBox.getBoxSN();
					}
				}
				break;
			}
			// Builds the picker from the scan. Selection: the entry whose SSID equals
			// lastConnectWifi, otherwise the first entry; a network chosen earlier is kept when
			// the remembered SSID is missing. An empty scan leaves the selection and label
			// unchanged.
			case Show_Ap_List:{
				//关闭超时任务
				stopOverTimer();
				
				dissLoadingDialog();
				listView.setEnabled(true);
				resultList = (List<ScanResult>) msg.obj;
				
				List<MWifiInfo> data = getMWifiInfo();
				Log.i("WifiInfoList", "lastConnectWifi: " + lastConnectWifi + "data: " + data.size() + " " + data.toString());
				//初始化选择wifi
				if(!data.isEmpty()){
					if(!TextUtils.isEmpty(lastConnectWifi)){
						for(MWifiInfo wifi : data){
							if(lastConnectWifi.equals(wifi.getSsid())){
								targetWifiInfo = wifi;
								break;
							}
						}
						if(targetWifiInfo == null){
							//未找到上次连接的wifi时默认选第一个
							targetWifiInfo = data.get(0);
						}
					}else{
						targetWifiInfo = data.get(0);
					}
				
					Log.d("WifiInfoList", "targetWifiInfo: " + targetWifiInfo.toString());
					if(targetWifiInfo != null && !TextUtils.isEmpty(targetWifiInfo.getSsid())){
						showWifiTv.setText(targetWifiInfo.getSsid().trim());
					}
				
				}
				wifiListSpinnerAdapter.setData(data);
				wifiListSpinnerAdapter.notifyDataSetChanged();
				
				break;
			}
			// Returns to LoginActivity with auto-login off, clearing the activities above it, and
			// closes this screen.
			case BACK_TO_LOGIN:{
				dissLoadingDialog();
				Intent intent = new Intent(SmartBoxWifiActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("AUTO_LOGIN", false);
				SmartBoxWifiActivity.this.startActivity(intent);
				SmartBoxWifiActivity.this.finish();
				break;
			}
			// Shows a loading dialog and starts a remote login for the user carried in msg.obj.
			case GO_TO_LOGIN:{
				showLoadingDialog(SmartBoxWifiActivity.this, R.string.toast_go_login);
				MUser user = (MUser)msg.obj;
				remoteLoginProcess(user);
				break;
			}
			}
		};
	};
	
	/**
	 * Sets the control model to 2 before logging in.
	 */
	private void remoteLoginProcess(MUser user) {
		application.setControlModel(2);
		login(user);
	}

	/**
	 * Sends the login only when the phone has a network; otherwise it only shows a toast.
	 */
	private void login(MUser user) {
		if(XPGWifiAdmin.getInstance(application).checkNetStatus(getApplicationContext())){
			smartBoxManager.userLogin(user);
		}else{
			Toast.makeText(getApplicationContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void dataReceive(MMessage msg) {
		super.dataReceive(msg);
		switch(msg.getAction()){
		// Login success: the name and plaintext password go to preferences, the password is
		// encrypted only for the database insert, and a local user record is created only when
		// that insert returns true.
		case 0:{
			stopTimerAndLoadingDialog();
			
			MUser user = (MUser)msg.getArg1();
			mSharePreferences.setUserName(user.getName());
			mSharePreferences.setUserPwd(user.getPassword());
			String pwd = new String(user.getPassword());
			
			user.setPassword(AES128_Util.doEncrypt(user.getPassword()));
			if(userDao.insertUser(user)){
				smartBoxManager.createLocalUserRecord("", user);
			}
			
			// Restores the plaintext password so the application's current user does not hold the
			// encrypted value.
			user.setPassword(pwd);
			application.setCurrUser(user);
			
			updateUserAppSetting(user);
			
			nextStep();
			break;
		}
		
		// Box found: scanning stops and only the first box is kept, since later reports see a
		// non-null targetSmartBox; its login is delayed by 1000 ms through Scan_SmartBox_Finish.
		case 4:{
			MBox smartBox = (MBox)msg.getArg1();
			smartBoxManager.stopScanBox();
			if(targetSmartBox == null){
				targetSmartBox = smartBox;
				Message newMsg = mHandler.obtainMessage(Scan_SmartBox_Finish);
				mHandler.sendMessageDelayed(newMsg, 1000);
			}
			break;
		}
		
		// The box accepted the Wi-Fi settings: the last SN is saved, plus an "inputSN&boxSN" pair,
		// for example "A1" and "B2" give "A1&B2".
		case 12:{
			stopTimerAndLoadingDialog();
			
			//记录下最后一次配网的SN和SmartBox SN的序列
			if(targetSmartBox != null){
				mSharePreferences.setLastConfigerSN(inputSN);
				
				String configerStr = inputSN +"&"+targetSmartBox.getBoxSN()
						;
				Log.i("hahaha", inputSN);
				Log.i("hahaha",targetSmartBox.getBoxSN());
				System.out.println("haiwai  e  sn---"+configerStr);
				Log.i("hahaha",configerStr);
				mSharePreferences.addConfigerSN(configerStr);
			}

			
			//开始进行连接wifi，时间超过1分钟，就提示超时
			ScanResult result = findTargetScanResult(targetWifiInfo.getSsid());
			
			if(result != null){
				startOverTimer(60000);
				showLoadingDialog(this, R.string.toast_message_connect_wifi);
				xpgWifiAdmin.connectWifi(true, result, targetWifiInfo.getPassword());
			}
			
			break;
		}
		// Starts a fresh phone scan, which comes back through wifiScanEnd.
		case 39:{
			//重新扫描wifi列表
			initWifiList();
			break;
		}
		}
	}
	
	
	/**
	 * Stores whether the phone's sound is on in the shared preferences.
	 */
	private void updateUserAppSetting(MUser user) {
		/**检测手机声音情况*/
		boolean isSound = isPhoneSoundOn();
		MSharePreferences.getInstance().setPhoneSoundOn(isSound);
	}



	/**
	 * Opens the box-naming screen with inputSN under "IS_FROM_REGISTER", a settings flag and bind
	 * type 2, then closes this screen.
	 */
	private void nextStep() {

		Intent intent = new Intent(this, UpdateSmartBoxNameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("IS_FROM_REGISTER", inputSN);
		intent.putExtra("EXTRA_FROM_SETTING", true);
		intent.putExtra("Extra_Bind_BOX_TYPE", 2);
		startActivity(intent);
		finish();

	}


	//根据当前的ssid，在扫描结果中获取到对应的scanResult
	private ScanResult findTargetScanResult(String targetSSID){
		ScanResult targetScan = null;
		StringBuffer buffer = new StringBuffer();
		buffer.append("count: " + resultList.size());
		for(ScanResult result : resultList){
			Log.i("ScanResult", "SSID: " + result.SSID + " bssid: " + result.BSSID);
			buffer.append("目标：" + targetSSID + " temp: " +result.SSID);
			if(targetSSID.equals(result.SSID)){
				targetScan = result;
				break;
			}
		}
		return targetScan;
	}

	private void initWifiList() {
		xpgWifiAdmin.startScan();
	}

	@Override
	public void error(MError error) {
		super.error(error);
		stopTimerAndLoadingDialog();
		smartBoxManager.stopScanBox();
		
		Intent intent = new Intent();
		intent.setClass(this, WifiSettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EXTER_WIFI_SETTING_FAIL", true);
		startActivity(intent);
		finish();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Intent extras and the Wi-Fi admin are read before super.onCreate, so they already hold
		// values when the base class's creation steps run.
		lastConnectWifi = getIntent().getStringExtra("EXTRA_LAST_CONNECT_WIFI");
		inputSN = getIntent().getStringExtra("EXTRA_WIFI_CONFIGER_SN");
		xpgWifiAdmin = XPGWifiAdmin.getInstance(getApplicationContext());
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(infoDialog != null){
			infoDialog.dismiss();
			infoDialog = null;
		}
		
		// Drops a pending return to login so it cannot start LoginActivity after this activity is
		// destroyed.
		mHandler.removeMessages(BACK_TO_LOGIN);
	}
	
	
	@Override
	protected void overTimer() {
		super.overTimer();
		smartBoxManager.stopScanBox();
		if(infoDialog == null){
			Toast.makeText(getApplicationContext(), R.string.action_over_time, 0).show();
		}else{
			mHandler.sendEmptyMessage(BACK_TO_LOGIN);
		}
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if(infoDialog != null){
			stopOverTimer();
			infoDialog = null;
		}
	}
	
	
	
	private LinearLayout showResultContentLayout;

	
	/**
	 * 代码获取屏幕 高宽、分辨率
	 */
	@Override
	public int showDisplay() {
		// dm.widthPixels 获取手机的像素宽度
		// dm.heightPixels 获取手机的像素高度
		// dm.densityDpi 像素的密度
		// dm.density dp转成像素的倍数

		DisplayMetrics dm1 = new DisplayMetrics();
		dm1 = getResources().getDisplayMetrics();
		float density = dm1.density;
		int densityDPI = dm1.densityDpi;
		float densityxdpi = dm1.xdpi;
		float densityydpi = dm1.ydpi;
		Log.e("DISPLAYINFO" + "  DisplayMetrics", "xdpi=" + densityxdpi
				+ "; ydpi=" + densityydpi);
		Log.e("DISPLAYINFO" + "  DisplayMetrics", "density=" + density
				+ "; densityDPI=" + densityDPI);

		int screenWidth = dm1.widthPixels;
		int screenHeight = dm1.heightPixels;
		Log.e("DISPLAYINFO", "screenWidth=" + screenWidth + "; screenHeight="
				+ screenHeight);
		return densityDPI;
	}
	

	/**
	 * Builds a fixed dialog whose button returns to login. Text size comes from densityDpi: 320 or
	 * less gives 19, 321 to 480 gives 18, higher keeps the layout size; for example 240 gives 19.
	 */
	public void showInfoDialog(){

		int showDisplay = showDisplay();
		
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_wifi_show_info, null);
		TextView tvMainText = (TextView) view.findViewById(R.id.main_text);
		if(showDisplay<=320){ //480 320  240
			tvMainText.setTextSize(19);
		}else if(showDisplay<=480){
			tvMainText.setTextSize(18);
		}

			infoDialog = new AlertDialog.Builder(this).create();
			infoDialog.setCancelable(false);
			infoDialog.setCanceledOnTouchOutside(false);
			Button btnBack = (Button)view.findViewById(R.id.back_to_login_btn);
			btnBack.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stopOverTimer();
					mHandler.sendEmptyMessage(BACK_TO_LOGIN);
				}
			});
			
			// The window attributes are changed after show(); the width is 90% of the display
			// width, for example 1080 px gives 972 px.
			infoDialog.show();

			WindowManager.LayoutParams params =
					infoDialog.getWindow().getAttributes();
			params.gravity = Gravity.CENTER;
			params.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.9);
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			infoDialog.getWindow().setAttributes(params);
			infoDialog.getWindow().setContentView(view);
	}
}
