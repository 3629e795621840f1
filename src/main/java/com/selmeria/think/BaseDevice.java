/*
 * Wraps one appliance's DeviceInfo record and keeps a physical status value beside it, with
 * getters that fall back to fixed defaults when no record is attached. Subclasses supply command
 * building and response parsing through the two abstract methods. The status lives both here and
 * in the record: setPhyStatus writes both, while the constructors and setDeviceInfo copy it from
 * the record.
 */
package com.selmeria.think;

import java.io.Serializable;

/**
 * 设备类，用于封装一个家电信息
 *<br/>用于管理控制<br/>
 */
public abstract class BaseDevice  implements Serializable{
	/**
	 * 设备物理信息，名称，设备号，通道号等信息
	 */
	protected DeviceInfo mDeviceInfo;

	/**
	 * Mirror of DeviceInfo.mPhyStatus; after construction only setPhyStatus keeps the two in step.
	 */
	protected  int mPhyStatus=0;
	
	int proType;
	public void setProType(int pType){
		this.proType=pType;
	}
	public int getProType(){
		return this.proType;
	}
	
	public BaseDevice() {
		mPhyStatus=0;
		mDeviceInfo=new DeviceInfo();
	}

	public BaseDevice(DeviceInfo data) {
		mDeviceInfo=data;
		if(data!=null){
			mPhyStatus=data.mPhyStatus;
		}
	}
	
	public DeviceInfo getDeviceInfo() {
		return mDeviceInfo;
	}
	/**通道号*/
	public int getChnlNo() {
		// With no record, the integer getters return -1 for channel and types and 1 for the
		// version fields, and the string getters return an empty string.
		return mDeviceInfo==null?-1:mDeviceInfo.getChnlNo();
	}
	/**名称 */
	public String getName() {
		return mDeviceInfo==null?"":mDeviceInfo.getName();
	}
	/**主设备ID号*/
	public String getDevId() {
		return mDeviceInfo==null?"":mDeviceInfo.getBoxDevId();
	}
	/**子设备ID号*/
	public String getSubId() {
		return mDeviceInfo==null?"":mDeviceInfo.getSubId();
	}
	/**SN号*/
	public String getSerial() {
		return mDeviceInfo==null?"":mDeviceInfo.getSubSN();
	}

	/**设备服务协议版本*/
	public int getApcProVer() {
		return mDeviceInfo==null?1:mDeviceInfo.getApcProVer();
	}
	/**设备应用服务器版本号*/
	public String getBoxVer() {
		return mDeviceInfo==null?"":mDeviceInfo.getDevVer();
	}
	/**设备型号 */
	public String getModel() {
		return mDeviceInfo==null?"":mDeviceInfo.getModel();
	}
	/**设备类型，即设备大类，比如空调*/
	public int getType() {
		return mDeviceInfo==null?-1:mDeviceInfo.getType();
	}
	/**设备子类型，比如柜机 */
	public int getSubType() {
		return mDeviceInfo==null?-1:mDeviceInfo.getSubType();
	}
	
	public int getpVersion() {
		return mDeviceInfo==null?1:mDeviceInfo.getpVersion();
	}
	/**获取设备状态 */
	public int getPhyStatus(){
		return mPhyStatus;
	}
	/**设置设备状态 */
	public void setPhyStatus(int nStatus){
		mPhyStatus=nStatus;
		if(mDeviceInfo!=null){
			mDeviceInfo.mPhyStatus=nStatus;
		}
	}
	
	/**设置设备物理信息*/
	public void setDeviceInfo(DeviceInfo data){
		// Status is reset to 0 first, so a null record leaves it at 0 and not at the old value.
		mPhyStatus=0;
		mDeviceInfo=data;
		if(data!=null){
			mPhyStatus=mDeviceInfo.mPhyStatus;
		}
	}
	/**构建命令的具体实现，把家电的每一个参数生成一个XML文档 */
	public abstract byte[] getCommandString(String sCommand) ;
	/**解析设备发Query/sendcommand返回的数据*/
	public abstract int parseCommandData(String sCommand, byte[] data,
			int offset, int len) ;
	
	/**清除更新数据*/
	public void clearUpdateView(){
		
	}
}
