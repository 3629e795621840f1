/*
 * Callback contract for a device scan: one call per found box, then end or error.
 */
package com.selmeria.think;

public interface ScanCallback {
	void onScanDevice(SmartBox entry);
	void onScanEnd();
	void onScanError();
}
