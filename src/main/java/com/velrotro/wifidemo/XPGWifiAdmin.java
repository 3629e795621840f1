/*
 * Wraps WifiManager and ConnectivityManager in one object tied to the application context, with a
 * single receiver for both scan results and connectivity changes. A connection attempt starts
 * either directly with connectWifi or with connectTargetSSID, which rescans every 3 seconds until
 * the SSID appears; in both cases a 30-second timer runs on the main looper. The receiver ends the
 * attempt with a success message once the connected Wi-Fi SSID matches, or the timer ends it with
 * a time-out, and connectEnd clears the shared state so that only one outcome is sent. The scan
 * listener and UI handler are single fields, so each later set replaces the earlier one.
 */
package com.velrotro.wifidemo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One Wi-Fi helper per application: network state, scan, connect and disconnect. Scan results go
 * to the scan listener, network changes to the registered net-status listeners, and the outcome of
 * a connection attempt to the UI handler (10001 time out, 10003 connected, 10004 failed).
 */
public class XPGWifiAdmin {
	public static final int MSG_CONNECT_OVERTIME = 10001;
	public static final int MSG_CONNECT_SUCCESS = 10003;
	public static final int MSG_CONNECT_FAIL = 10004;
	/**
	 * Both delays are in milliseconds: 30 seconds for the whole attempt and 3 seconds between
	 * scans while the target SSID is missing.
	 */
	private static final long CONNECT_OVERTIME = 30 * 1000;
	private static final long RESCAN_DELAY = 3 * 1000;

	private static XPGWifiAdmin instance;

	private Context mContext;
	private WifiManager mWifiManager;
	private XPGWifiScanListener xpgScanListener;
	private Handler uiHandler;
	private List<XPGNetstatusListener> netStatusListeners = new ArrayList<XPGNetstatusListener>();
	/**
	 * Bound to the main looper, so the time-out and rescan runnables run on the main thread, the
	 * same thread as the receiver, and never overlap with it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	// 连接前的网络, 供 disConnectionReconnectPrevious 使用
	private int previousNetworkId = -1;
	// connectTargetSSID 等待扫描结果的目标
	private String targetSSID, targetPwd;
	// 正在连接的 SSID, 连上后通知 uiHandler
	private String connectingSSID;

	/**
	 * The helper belongs to the application context, so every screen shares one scan listener and
	 * one list of net-status listeners.
	 */
	public static synchronized XPGWifiAdmin getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// Compared by identity: a new helper, with its own receiver registration, is made only
		// when the application context object differs from the stored one.
		if (instance == null || instance.mContext != appContext) {
			instance = new XPGWifiAdmin(appContext);
		}
		return instance;
	}

	private XPGWifiAdmin(Context context) {
		mContext = context;
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// One receiver serves both actions, and onReceive tells them apart by the intent action.
		context.registerReceiver(wifiReceiver, filter);
	}

	/**
	 * 是否有可用网络(任何类型)
	 */
	public boolean checkNetStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no default network, which counts as no
		// connection.
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络是否为已连接的wifi
	 */
	public boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI
				&& info.isConnected();
	}

	public WifiInfo getCurrentWifiInfo() {
		return mWifiManager.getConnectionInfo();
	}

	public WifiManager getmWifiManager() {
		return mWifiManager;
	}

	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public void closeWifi() {
		if (mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(false);
		}
	}

	/**
	 * @return WifiManager.WIFI_STATE_DISABLED(1) .. WIFI_STATE_ENABLED(3), UNKNOWN(4)
	 */
	public int checkState() {
		return mWifiManager.getWifiState();
	}

	/**
	 * Results arrive later through XPGWifiScanListener.wifiScanEnd.
	 */
	public void startScan() {
		mWifiManager.startScan();
	}

	public void setXpgScanListener(XPGWifiScanListener listener) {
		this.xpgScanListener = listener;
	}

	public void setUiHandler(Handler handler) {
		this.uiHandler = handler;
	}

	public void registerXPGNetStatusListener(Context context, XPGNetstatusListener listener) {
		// Duplicates are ignored by equals, so a listener registered twice needs only one
		// unregister.
		if (!netStatusListeners.contains(listener)) {
			netStatusListeners.add(listener);
		}
	}

	public void unregisterXPGNetStatusListener(XPGNetstatusListener listener) {
		netStatusListeners.remove(listener);
	}

	public boolean connectWifi(ScanResult scanResult, String password) {
		return connectWifi(true, scanResult, password);
	}

	/**
	 * Adds the network (replacing a saved one of the same SSID) and enables it; with disableOthers
	 * the phone leaves its current network for it. The network left is remembered for
	 * disConnectionReconnectPrevious.
	 */
	public boolean connectWifi(boolean disableOthers, ScanResult scanResult, String password) {
		WifiInfo current = getCurrentWifiInfo();
		// -1 means there is no current network, and in that case the id remembered by an earlier
		// call is kept.
		if (current != null && current.getNetworkId() != -1) {
			previousNetworkId = current.getNetworkId();
		}
		// Saved configurations store the SSID in double quotes, so both the comparison and the new
		// configuration use the quoted form.
		String quoted = "\"" + scanResult.SSID + "\"";
		List<WifiConfiguration> saved = mWifiManager.getConfiguredNetworks();
		if (saved != null) {
			for (WifiConfiguration config : saved) {
				// Removes saved copies of the target network but never the one being left, so
				// disConnectionReconnectPrevious can still enable it.
				if (quoted.equals(config.SSID) && config.networkId != previousNetworkId) {
					mWifiManager.removeNetwork(config.networkId);
				}
			}
		}
		WifiConfiguration config = createWifiConfig(scanResult.SSID, password,
				getCipherType(scanResult.capabilities));
		int netId = mWifiManager.addNetwork(config);
		// addNetwork returns -1 on failure, and the short circuit then skips enableNetwork and
		// reports failure.
		boolean enabled = netId != -1 && mWifiManager.enableNetwork(netId, disableOthers);
		mWifiManager.saveConfiguration();
		connectingSSID = scanResult.SSID;
		if (enabled) {
			// Restarting the timer keeps an earlier attempt's time-out from cutting this one
			// short; success is detected later by the receiver.
			mHandler.removeCallbacks(overTime);
			mHandler.postDelayed(overTime, CONNECT_OVERTIME);
		} else {
			connectEnd(MSG_CONNECT_FAIL);
		}
		return enabled;
	}

	/**
	 * Scans until the SSID shows up, then connects to it; the UI handler gets 10001 if neither
	 * happens within the time limit.
	 */
	public void connectTargetSSID(String ssid, String password) {
		targetSSID = ssid;
		targetPwd = password;
		// The limit covers the scanning, and once the SSID is found connectWifi restarts the
		// timer, so the attempt may run up to 30 seconds past the scan that found it.
		mHandler.removeCallbacks(overTime);
		mHandler.postDelayed(overTime, CONNECT_OVERTIME);
		startScan();
	}

	public void disConnectionCurrWifi() {
		// getNetworkId is -1 when no network is connected.
		int netId = getCurrentWifiInfo().getNetworkId();
		mWifiManager.disableNetwork(netId);
		mWifiManager.disconnect();
	}

	/**
	 * Leaves the current network and goes back to the one the last connectWifi left.
	 */
	public void disConnectionReconnectPrevious() {
		disConnectionCurrWifi();
		if (previousNetworkId != -1) {
			mWifiManager.enableNetwork(previousNetworkId, true);
		}
	}

	private WifiCipherType getCipherType(String capabilities) {
		if (capabilities == null) {
			return WifiCipherType.Wifi_Cipher_Null;
		}
		// WEP is checked first; a capabilities text such as "[WPA2-PSK-CCMP][ESS]" gives WPA, and
		// "[ESS]" alone gives an open network.
		if (capabilities.contains("WEP")) {
			return WifiCipherType.Wifi_Cipher_WEP;
		}
		if (capabilities.contains("WPA") || capabilities.contains("PSK")) {
			return WifiCipherType.Wifi_Cipher_WPA;
		}
		return WifiCipherType.Wifi_Cipher_Null;
	}

	private WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
		WifiConfiguration config = new WifiConfiguration();
		// Double quotes tell the framework to read the SSID and password as text rather than as
		// hex digits.
		config.SSID = "\"" + ssid + "\"";
		switch (type) {
		case Wifi_Cipher_WEP:
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		case Wifi_Cipher_WPA:
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		default:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		return config;
	}

	private void connectEnd(int what) {
		// Stops both timers and clears both targets before reporting, so a late scan or
		// connectivity broadcast cannot restart or finish the same attempt, and the UI handler
		// gets one message per attempt.
		mHandler.removeCallbacks(overTime);
		mHandler.removeCallbacks(rescan);
		targetSSID = null;
		connectingSSID = null;
		if (uiHandler != null) {
			uiHandler.obtainMessage(what).sendToTarget();
		}
	}

	private Runnable overTime = new Runnable() {
		@Override
		public void run() {
			connectEnd(MSG_CONNECT_OVERTIME);
		}
	};

	private Runnable rescan = new Runnable() {
		@Override
		public void run() {
			startScan();
		}
	};

	private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
				List<ScanResult> results = mWifiManager.getScanResults();
				if (targetSSID != null) {
					ScanResult target = null;
					for (ScanResult result : results) {
						// The SSID must match exactly, case included; when several access points
						// share it, the first in the list wins.
						if (targetSSID.equals(result.SSID)) {
							target = result;
							break;
						}
					}
					if (target != null) {
						String pwd = targetPwd;
						// Cleared before connecting so the next scan broadcast does not start a
						// second connection to the same network.
						targetSSID = null;
						connectWifi(target, pwd);
					} else {
						// Rescanning continues until the SSID appears or the time-out's connectEnd
						// removes this callback.
						mHandler.postDelayed(rescan, RESCAN_DELAY);
					}
				}
				if (xpgScanListener != null) {
					// The scan listener gets every result list, including the one that starts a
					// connection.
					xpgScanListener.wifiScanEnd(results);
				}
				// Returning here keeps a scan broadcast out of the connectivity handling below.
				return;
			}
			// 网络变化: 网络类型与wifi信息通知给监听者
			NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			// When the broadcast carries no network info, the currently active network is used
			// instead.
			if (info == null) {
				ConnectivityManager cm = (ConnectivityManager) mContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				info = cm.getActiveNetworkInfo();
			}
			WifiInfo wifiInfo = null;
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
				wifiInfo = getCurrentWifiInfo();
			}
			boolean status = checkNetStatus(mContext);
			// Iterates over a copy, so a listener may unregister itself from inside its callback.
			for (XPGNetstatusListener listener : new ArrayList<XPGNetstatusListener>(netStatusListeners)) {
				if (info != null) {
					listener.netStatusChange(info, wifiInfo);
				}
				listener.conntivityStatusChange(status);
			}
			// getSSID returns a named network's SSID in double quotes, so the quotes are removed
			// before comparing with the plain SSID from the scan.
			if (connectingSSID != null && wifiInfo != null
					&& connectingSSID.equals(wifiInfo.getSSID().replace("\"", ""))) {
				connectEnd(MSG_CONNECT_SUCCESS);
			}
		}
	};
}
