/*
 * Listener that receives the list of ScanResult entries once a Wi-Fi scan ends.
 */
package com.velrotro.wifidemo;

import android.net.wifi.ScanResult;

import java.util.List;

public interface XPGWifiScanListener {
	public void wifiScanEnd(List<ScanResult> scanResult);
}
