/*
 * Serializable holder for one service reply. It carries a result code and transport metadata
 * (encryption, channel, user, device serial, version, error text), plus a payload given as an
 * array, an offset and a length.
 */
package com.selmeria.think;

import java.io.Serializable;

class ServiceResponse implements Serializable{
	public ServiceResponse(){
	}
	public ServiceResponse(int errCode){
		mResult =errCode;
	}
	/**
	 * 0 means success, the value the _R wrappers in ServiceKernel check before decoding the
	 * payload.
	 */
	public int mResult;
	public int mEncry=0;
	public int mChnl=0;
	public String mUserId="";
	public String mDeviceSN = "";
	public String mVer = "";
	public String mErrInfo= "";
	public int deviceId=0;
	public int caller=0;
	public byte[] mData;
	public int dealFlag=0;
	public int mDataOffset =0;
	public int mDataLen =0;
	public void setData(byte[] data,int offset,int dataLen){
		mData =data;
		mDataOffset = offset;
		// A length of zero or less means "rest of the array": data of length 10 with offset 4
		// gives 6.
		mDataLen = dataLen	<=0 ?data.length-offset :dataLen;
	}
	public byte[] getData(){
		return mData;
	}
}
