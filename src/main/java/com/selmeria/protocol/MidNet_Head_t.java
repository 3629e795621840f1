/*
 * Fixed binary header of three 4-byte integers (sync, action type, data length) at offsets 0, 4
 * and 8, followed by a 32-byte key at offset 12. The byte-array constructor reads this layout and
 * classToByte writes it back the same way through ByteConvert, so reading needs 44 bytes available
 * from the offset.
 */
package com.selmeria.protocol;

import com.selmeria.utility.ByteConvert;

public class MidNet_Head_t
{
	private int sync_head;
	private int actType;
	private int dataLen;
	private byte[] key=new byte[32];
	
	public MidNet_Head_t( int sync_head, int actType, int dataLen)
	{
		this.sync_head = sync_head;
		this.actType = actType;
		this.dataLen = dataLen;
		for( int nPos=0; nPos<32; ++nPos)
			key[nPos] = 0;
	}
	
	public MidNet_Head_t(byte[] data, int offset)
	{
		sync_head=ByteConvert.bytesToInt(data, offset);		
		actType=ByteConvert.bytesToInt(data, offset+4);
		dataLen=ByteConvert.bytesToInt(data, offset+8);
		
		System.arraycopy(data, offset+12, key, 0, 32);
	}
	
	public int classToByte( byte[] data, int offset)
	{
		int nLen=0;
		ByteConvert.intToBytes( sync_head, data, offset+nLen);
		nLen += 4;
		ByteConvert.intToBytes( actType, data, offset+4);
		nLen += 4;
		ByteConvert.intToBytes( dataLen, data, offset+8);
		nLen += 4;
		System.arraycopy( key, 0, data, offset+12, 32);
		// The return value is the total written, 4+4+4+32 = 44, so a caller can advance its write
		// offset by it.
		nLen += 32;
		
		return nLen;
	}
	
	public int getHeadSize()
	{
		return 3*4;
	}
}
