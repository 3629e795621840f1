/*
 * Serializable record of one sub-device's identity, channel, type, versions and status, filled
 * mostly in one step by setAttribute and read back through getters by BaseDevice. A negative type
 * is replaced by 171 in setType and setAttribute, and getType applies the same replacement on
 * read.
 */
package com.selmeria.think;

import android.util.Log;

import com.selmeria.utility.CharTools;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
	protected String mBoxId="";
	protected String mName = "";
	protected String mSerial = "";
	protected String mServerProVer = "1.1";
	protected int mApcProVer=1;// 产品使用协议的协议版本
	protected String mSubId = "";
	protected String mTypeName = "";
	protected int mChnlNo = -1;
	protected int mType = 0;
	protected int mSubType = 0;
	protected String mModel="";
	protected int mPhyStatus=0;
	int brand;

	public int getBrand() {
		return brand;
	}

	public void setBrand(int brand) {
		this.brand = brand;
	}

	int pVersion=1;
	public int getpVersion() {
		return pVersion;
	}

	public void setpVersion(int pVersion) {
		this.pVersion = pVersion;
	}

	/**
	 * Stays 2 until setApcVer runs.
	 */
	int apcVer = 2;
	public int getApcProVer(){
		return mApcProVer;
	}
	public void setChnlNo(int chnNo){
		this.mChnlNo=chnNo;
	}
	public String getDevVer(){
		return mServerProVer;
	}

	public int getType() {
		return mType<0?171:mType;
	}

	public int getSubType() {
		return mSubType;
	}

	public String getModel() {
		return mModel;
	}

	public int getChnlNo() {
		return mChnlNo;
	}

	public void setName(String sName) {
		this.mName = sName;
	}

	public String getName() {
		return mName;
	}

	public String getBoxDevId() {
		return mBoxId;
	}

	public String getSubId() {
		return mSubId;
	}
	/**
	 * Stores the given value as the sub-device id and returns nothing.
	 */
	public void getSubId(String sSubIds) {
		this.mSubId = sSubIds;
	}

	public String getSubSN() {
		return mSerial;
	}

	public void setSubSN(String sSerial) {
		this.mSerial = sSerial;
	}

	public int getPhyStatus(){
		return mPhyStatus;
	}
	
	public void setPhyStatus(int nStatus){
		mPhyStatus=nStatus;
	}
	
	
	public void setType(int mtype){
		mType=mtype<0?171:mtype;
	}
	public int getApcVer() {
		return apcVer;
	}
	String apc_rsp;
	public String getApc_rsp() {
		return apc_rsp;
	}
	/**
	 * Null or empty input gives 2; otherwise the parsed value, with 2 as fallback, becomes 1 if it
	 * is 0 and 2 for anything else, so "0" gives 1 and "5" gives 2.
	 */
	public void setApcVer(String ver ) {
		if(ver!=null && !"".equals(ver)){
			this.apcVer = CharTools.string2Int(ver, 2);
			if(this.apcVer== 0)
				this.apcVer = 1;
			else 
				this.apcVer = 2;
		}else
			this.apcVer = 2;
	}
	/**
	 * Returns the same apc_rsp string as getApc_rsp, which setAttribute takes from rsp_crc.
	 */
	public String getHexData() {
		return apc_rsp;
	}
	/**
	 * Overwrites the identity fields and resets status to 0, but a null serial or model keeps the
	 * previous value, a null brand leaves brand unchanged, and a null name becomes an empty
	 * string.
	 */
	public void setAttribute(
			String subId,
			String sName,
			String sSerial,
			int type,
			int chnlId,
			String devId,
			String svrProVer,
			int nApcProVer,
			int subType,
			String model,
			String strBrand,
			String rsp_crc) {
		Log.i("DeviceInfo", "set type="+mType+",subType="+subType);
		this.apc_rsp=rsp_crc;
		this.mServerProVer=svrProVer;
		this.mApcProVer=nApcProVer;
		this.mType=(type<0?171:type);
		this.mChnlNo=chnlId;
		this.mName=(sName==null?"":sName);
		if (sSerial != null) {
			mSerial = sSerial;
		}
		this.mSubId = subId;
		this.mPhyStatus = 0;
		this.mBoxId = devId;
		if (model != null) {
			this.mModel = model;
		}
		this.mSubType = subType;
		if(strBrand!=null)
			brand=CharTools.string2Int(strBrand,0);
	}
	@Override
	public String toString() {
		return "DeviceInfo [mBoxId=" + mBoxId + ", mName=" + mName
				+ ", mSerial=" + mSerial + ", mServerProVer=" + mServerProVer
				+ ", mApcProVer=" + mApcProVer + ", mSubId=" + mSubId
				+ ", mTypeName=" + mTypeName + ", mChnlNo=" + mChnlNo
				+ ", mType=" + mType + ", mSubType=" + mSubType + ", mModel="
				+ mModel + ", mPhyStatus=" + mPhyStatus + ", brand=" + brand
				+ ", pVersion=" + pVersion + "]";
	}
	
}
