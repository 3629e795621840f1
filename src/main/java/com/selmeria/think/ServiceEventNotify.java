/*
 * Public event callbacks for box network state, child device status (as a map or a single name and
 * value), server state, appliance list changes and raw appliance run data.
 */
package com.selmeria.think;

import java.util.List;
import java.util.Map;

public interface ServiceEventNotify {
	void onSmartBoxNetStatusNotify(String deviceId,int netState);	
	void onChildDevicePhyStatusNotify(String devId,Map<String,Integer> nList);
	void onChildDevicePhyStatusNotify(String deviceid,String name,int value);
	void onServerState(int state);
	void onBoxApplianceListChange( String boxSN,List<DeviceInfo> changList);
	void onApplinaceRunInfo(String sBoxSN,String sSubID,byte[] data,int dataOffset,int dataLen);
}
