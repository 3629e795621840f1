/*
 * Listener told of network changes, with NetworkInfo and WifiInfo, and of a boolean connectivity
 * status.
 */
package com.velrotro.wifidemo;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

public interface XPGNetstatusListener {
	/**
	 * 返回当前联网的类型（Wifi, 移动网络)
	 * @param info
	 * @param wifiInfo 
	 */
	public void netStatusChange(NetworkInfo info, WifiInfo wifiInfo);
	public void conntivityStatusChange(boolean status);
}
