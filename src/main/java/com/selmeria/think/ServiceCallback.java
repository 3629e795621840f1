/*
 * Package-private notification interface that ServiceKernel calls through its mfnNotifyCallback.
 * It reports server state, appliance and box list updates, device status, scan results and
 * online-status changes for boxes and their child devices.
 */
package com.selmeria.think;

import java.util.List;
import java.util.Map;

interface ServiceCallback {
	void onServerState(int state);
	void onUpdateApplianceList(String sn, List<DeviceInfo> lst,boolean isSave);
	void onQueryDeviceStatusResponse(String devID,int status);
	void onScanDevice(SmartBox entry);
	void onScanEnd();
	void onScanError();
	void onUpdateBoxDevId(String sn, String devId);
	void onChildDevicePhyStatusNotify(String childId,String onlineDevId,int status);
	void onSmartBoxNetStatusNotify(String sn,int pvType,boolean isUpdate);
	void onChildPhyStatusNotify(String sn,Map<String,Integer> nList,boolean isForced);
	void onSmartBoxListReport(List<SmartBox> boxList);
}
