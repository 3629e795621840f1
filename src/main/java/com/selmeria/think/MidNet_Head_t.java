/*
 * Fixed header of three ints followed by a 32-byte key, read from or written to a byte array with
 * ByteConvert at offsets 0, 4, 8 and 12; classToByte writes and reports 44 bytes.
 */
package com.selmeria.think;

import com.selmeria.utility.ByteConvert;

class MidNet_Head_t {
	private int sync_head;
	private int actType;
	private int  dataLen;
	private byte[] key=new byte[32];
	public MidNet_Head_t(int sync_head,int actType,int dataLen) {
		this.sync_head=sync_head;
		this.actType=actType;
		this.dataLen=dataLen;
		for(int i=0;i<32;i++)
			key[i]=0;
	}
	/**
	 * Reads 44 bytes from offset, so the array must hold at least offset plus 44 bytes.
	 */
	public MidNet_Head_t(byte[] data,int offset) {
		sync_head=ByteConvert.bytesToInt(data, offset);
		actType=ByteConvert.bytesToInt(data, offset+4);
		dataLen=ByteConvert.bytesToInt(data, offset+8);
		System.arraycopy(data, offset+12, key, 0, 32);
	}



	public int classToByte(byte[] data,int offset) {
		int  nLen=0;
		ByteConvert.intToBytes(this.sync_head, data,offset+nLen);
		nLen+=4;
		ByteConvert.intToBytes(actType, data,offset+4);
		nLen+=4;
		ByteConvert.intToBytes(this.dataLen, data,offset+8);
		nLen+=4;
		System.arraycopy(key, 0, data, offset+12, 32);
		nLen+=32;
		return nLen;
	}
	public int getHeadSize(){
		return 12;
	}
}
