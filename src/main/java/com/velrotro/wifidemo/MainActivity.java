/*
 * Runs a Wi-Fi test screen through the XPGWifiAdmin obtained from getInstance. onCreate finds the
 * layout views, adds generated buttons for scan, connect, connectTarget, disconnect and
 * disReconnPre, and wires the three layout buttons to open, close and check Wi-Fi. A scan ends in
 * wifiScanEnd, which stores the results and posts message 111 so the handler fills the ListView.
 * Tapping a row records listPosition, which connect later uses together with the password field.
 * onResume registers this activity as status and scan listener and passes the handler, and onPause
 * unregisters the status listener.
 */
package com.velrotro.wifidemo;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branoro.ac.iotappen.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements XPGNetstatusListener, XPGWifiScanListener {
	
	private XPGWifiAdmin mWifiAdmin;
	
	private TextView allNetWork;
    private EditText ssidEdt, pwdEdt;
    private Button scan, start, stop, check;
    private LinearLayout btnLayout;
    
    private ListView listView = null;
    /**
     * Holds the latest scan results: null until the first wifiScanEnd, and replaced whole by each
     * later scan.
     */
    private List<ScanResult> scanResult;
    private WifiAdapter wifiAdapter;
    /**
     * Index of the last tapped row. It starts at 0, so connect uses the first result if no row was
     * tapped.
     */
    private int listPosition;
    List<String> data = new ArrayList<String>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_main_layout);
		
		mWifiAdmin = XPGWifiAdmin.getInstance(this);
		init();
		initListener();
	}
	
	/**
	 * 	初始化UI
	 */
	public void init() {
		allNetWork = (TextView)findViewById(R.id.gridview);
		pwdEdt = (EditText)findViewById(R.id.np__decrement);
		ssidEdt = (EditText)findViewById(R.id.auto_focus);
		btnLayout = (LinearLayout)findViewById(R.id.webview);
		listView = (ListView)findViewById(R.id.decode);
		
		start = (Button)findViewById(R.id.scrollview);
		stop = (Button)findViewById(R.id.viewpager);
		check = (Button)findViewById(R.id.np__increment);
		
		// Three containers are added to btnLayout in order: the first holds scan, connect and
		// connectTarget, the second holds disconnect and disReconnPre, and the third stays empty.
		final LinearLayout linearLayout = new LinearLayout(getApplicationContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.addView(linearLayout);
		
		final LinearLayout reLinearLayout = new LinearLayout(getApplicationContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.addView(reLinearLayout);
		
		final LinearLayout reconefdLinearLayout = new LinearLayout(getApplicationContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.addView(reconefdLinearLayout);
		
		scan = createTestBtn(linearLayout, "scan", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mWifiAdmin.startScan();
			}
		});
		createTestBtn(linearLayout, "connect", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pwd = pwdEdt.getText().toString().trim();
				// Stops connect from running before any scan, or when a newer, shorter scan has
				// left listPosition past the end of the list.
				if (scanResult == null || listPosition >= scanResult.size()) {
					return;
				}
				ScanResult scanResult2 = scanResult.get(listPosition);
				Log.i("TargetScanResult", "ssid: " + scanResult2.SSID + " " + scanResult2.toString());
				mWifiAdmin.connectWifi(scanResult2, pwd);
			}
		});
		createTestBtn(linearLayout, "connectTarget", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String ssid = ssidEdt.getText().toString().trim();
				String pwd = pwdEdt.getText().toString().trim();
				mWifiAdmin.connectTargetSSID(ssid, pwd);
			}
		});
		createTestBtn(reLinearLayout, "disconnect", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mWifiAdmin.disConnectionCurrWifi();
			}
		});
		createTestBtn(reLinearLayout, "disReconnPre", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mWifiAdmin.disConnectionReconnectPrevious();
			}
		});
	}
	
	
	/**
	 *Listener 
	 */
	private void initListener() { 
		start.setOnClickListener(new MyListener());
		stop.setOnClickListener(new MyListener());
		check.setOnClickListener(new MyListener());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				listPosition = position;
			}
		});
	}
	/**
	 *动态生成测试button
	 */
	private Button createTestBtn(ViewGroup parentView, String message, View.OnClickListener listener) {
		Button btn = new Button(getApplicationContext());
		btn.setText(message);
		btn.setOnClickListener(listener);
		parentView.addView(btn);
		return btn;
	}
	
	/**
	 * 显示当前的网络状态
	 */
	private void showCurrentWifi() {
		// Called on resume and on each Wi-Fi-type status change, so the text view tracks the
		// current connection.
		WifiInfo wifiInfo = mWifiAdmin.getCurrentWifiInfo(); 
		allNetWork.setText("ssid: " + wifiInfo.getSSID() + "  " + wifiInfo.toString());
	}
	@Override
	protected void onResume() {
		showCurrentWifi();
		// This registration is paired with unregisterXPGNetStatusListener in onPause; the scan
		// listener and UI handler are set only here and are not cleared there.
		mWifiAdmin.registerXPGNetStatusListener(this, this);
		mWifiAdmin.setXpgScanListener(this);
		mWifiAdmin.setUiHandler(handler);
		super.onResume();
	}
	@Override
	protected void onPause() {
		mWifiAdmin.unregisterXPGNetStatusListener(this);
		super.onPause();
	}
	
	@Override
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo) {
		// Only Wi-Fi changes refresh the text view; every type, Wi-Fi included, is logged below.
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			showCurrentWifi();
			break;
		default:
			break;
		}
		Log.i("NetStatus", "type: " + info.getTypeName());
	}

	@Override
	public void conntivityStatusChange(boolean status) {
		Log.i("NetStatus", "" + status);
	}
	
	/**
	 * 扫描附近热点结束
	 */
	@Override
	public void wifiScanEnd(List<ScanResult> scanResult) {
		this.scanResult = scanResult;
		// The list is stored here, but the adapter is built in the handler, so the ListView is
		// touched on the handler's thread rather than on the caller's.
		handler.obtainMessage(111).sendToTarget();
	}
	
	private class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Routes the three layout buttons by view id; any other id does nothing.
			switch (v.getId()) {
			case R.id.scrollview:
				mWifiAdmin.openWifi();
				Toast.makeText(MainActivity.this, "打开wifi", Toast.LENGTH_LONG).show();
				break;
			case R.id.viewpager:
				mWifiAdmin.closeWifi();
				Toast.makeText(MainActivity.this, "关闭wifi", Toast.LENGTH_LONG).show();
				break;
			case R.id.np__increment:
				Toast.makeText(MainActivity.this, "当前wifi状态为：" + mWifiAdmin.checkState(), Toast.LENGTH_LONG).show();
				break;
			}
		}

	}
	
	/**
	 * Shows one fixed scan list; each new scan gets a new adapter instead of updating this one.
	 */
	public class WifiAdapter extends BaseAdapter {
		private List<ScanResult> scanResult2;
		public WifiAdapter(List<ScanResult> scanResult) {
			this.scanResult2 = scanResult;
		}
		
		@Override
		public int getCount() {
			return scanResult2.size();
		}

		@Override
		public Object getItem(int position) {
			return scanResult2.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so rows are told apart by position, as in onItemClick.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout layoutItem = null;
			// Reuses a recycled row when one is given and inflates R.layout.about only for a new
			// row; the cast requires that layout's root to be a RelativeLayout.
			if(convertView == null){
				layoutItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.about, null);
			}else{
				layoutItem = (RelativeLayout) convertView;
			}
			TextView itemTV = (TextView) layoutItem.findViewById(R.id.decode_failed);
			ScanResult scanResult = (ScanResult) getItem(position);
			StringBuffer sb = new StringBuffer();
			sb.append("SSID: ").append(scanResult.SSID).append("\n")
			.append("capabilities:").append(scanResult.capabilities).append(" level: ").append(scanResult.level);

			itemTV.setText(sb.toString());
			
			return layoutItem;
		}
	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper.
	 */
	private Handler handler = new Handler() {

		@SuppressWarnings("deprecation")
		@Override
		public void dispatchMessage(Message msg) {
			// MSG_CONNECT_OVERTIME, MSG_CONNECT_SUCCESS and MSG_CONNECT_FAIL are only logged; 111 is the scan-finished signal posted from
			// wifiScanEnd.
			switch (msg.what) {
			case XPGWifiAdmin.MSG_CONNECT_OVERTIME:
				Log.i("ScanTargetWifi", "over time");
				break;
			case XPGWifiAdmin.MSG_CONNECT_SUCCESS:
				Log.i("ScanTargetWifi", "connect success");
				break;
			case XPGWifiAdmin.MSG_CONNECT_FAIL:
				Log.i("ScanTargetWifi", "connect fail");
				break;
			case 111:
				wifiAdapter = new WifiAdapter(scanResult);
				listView.setAdapter(wifiAdapter);
				break;
			default:
				break;
			}
		}
		
	};
	
}
