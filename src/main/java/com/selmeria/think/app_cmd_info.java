/*
 * Holds a 12-byte command header: four single bytes (ver, chn, enc, rev), then four shorts (cmd,
 * tim, len, rev2) at offsets 4, 6, 8 and 10. The byte-array constructor and classToByte use the
 * same layout, with the byte order of the shorts left to ByteConvert, so a header written by one
 * reads back through the other.
 */
package com.selmeria.think;

import com.selmeria.utility.ByteConvert;

class app_cmd_info {
	public byte ver; // 版本号 0为临时版本
	public byte chn; // 通道号
	public byte enc; // 加密标志
	public byte rev; // 报文类型

	public short cmd; // 具体命令
	public short tim; // 时间同步
	public short len; // 后面数据长度,包含命令数据长度 不包含此包头长度
	public short rev2;
	

	private static final int PACK_LEN = 4 + 2 + 2 + 2 + 2;

	public int getSize() {
		return PACK_LEN;
	}

	/**
	 * chnl keeps only its low 8 bits, so 300 becomes 44; ver is fixed at 1 and enc, rev and rev2
	 * at 0.
	 */
	public app_cmd_info(short uCmd, short chnl, short dataLen, short timeOut) {
		cmd = uCmd;
		chn = (byte) chnl;
		len = dataLen;
		rev = 0;
		enc = 0;
		rev2 = 0;
		ver = 1;
		tim = timeOut;
	}

	/**
	 * Needs at least 12 bytes from offset.
	 */
	public app_cmd_info(byte[] b, int offset) {
		ver = b[offset];
		chn = b[offset + 1];
		enc = b[offset + 2];
		rev = b[offset + 3];

		cmd = ByteConvert.bytesToShort(b, offset + 4);
		tim = ByteConvert.bytesToShort(b, offset + 6);
		len = ByteConvert.bytesToShort(b, offset + 8);
		rev2 = ByteConvert.bytesToShort(b, offset + 10);
	}

	/**
	 * Needs 12 bytes of room from offset and always returns 12.
	 */
	public int classToByte(byte[] data, int offset) {
		int nLen = 0;
		data[offset] = ver;
		data[offset + 1] = chn;
		data[offset + 2] = enc;
		data[offset + 3] = rev;

		nLen += 4;
		
		ByteConvert.shortToBytes(cmd, data, offset + nLen);
		nLen += 2;

		ByteConvert.shortToBytes(tim, data, offset + nLen);
		nLen += 2;

		ByteConvert.shortToBytes(len, data, offset + nLen);
		nLen += 2;
		
		ByteConvert.shortToBytes(rev2, data, offset + nLen);
		nLen += 2;

		return nLen;
	}
}
