/*
 * Result record for a service call with status, identity and routing fields plus a window on a
 * byte buffer. setData keeps the caller's array itself, so getData returns the whole array and
 * readers must apply mDataOffset and mDataLen.
 */
package com.selmeria.protocol;

import java.io.Serializable;

public class ServiceResponse implements Serializable
{
	public byte[] mData;
	public int mResult;
	public int mEncry=0;
	public int mChnl=0;
	public int mCorpId=0;
	public String mUserId="";
	public String mDeviceSN="";
	public String accessToken="";
	public String mVer="";
	public String mErrInfo="";
	public int deviceId=0;
	public int caller=0;	
	public int dealFlag=0;
	public int mDataOffset=0;
	public int mDataLen=0;
	
	public ServiceResponse() {}
	
	public ServiceResponse(int errCode)
	{
		mResult=errCode;
	}
	
	public void setData(byte[] data, int offset, int dataLen)
	{
		mData=data;
		mDataOffset=offset;
		// A length of zero or less means the rest of the buffer: a 100-byte array at offset 20
		// gives 80; a null array then throws.
		mDataLen=dataLen>0 ? dataLen : ((data.length-offset));
	}
	
	public byte[] getData()
	{
		return mData;
	}
}
