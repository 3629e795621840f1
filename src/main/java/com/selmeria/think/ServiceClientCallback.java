/*
 * Public client-facing callbacks for box lists and for command, appliance and Wi-Fi list
 * responses. Payloads arrive as a byte array with an offset and a length, not as a copied slice.
 */
package com.selmeria.think;

import java.util.List;

public interface ServiceClientCallback {
	void onUpdateSmartBoxList(List<SmartBox> boxList);	
	void onBoxResponse(int result,String sBoxSN,int subCmd,byte[] data,int offset,int dataLength);
	int onOnApplianceMgrResponse(String threadKeyWord,String sBoxSn,byte[] data,int offset,int dataLength);
	void onCallAppServiceResponse(int result,int deviceId,int subCmd,byte[] data,int offset,int dataLength);
	void onGetApplianceListNotify(String sBoxSN,int result,List<DeviceInfo> devList);
	void onGetWifiListNotify(String devId, int nResult,List<BoxWireless> wifiList);
	

}
