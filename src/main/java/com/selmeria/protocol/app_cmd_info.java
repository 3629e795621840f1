/*
 * Mirrors one binary command header. The value constructor fills a header for sending, classToByte
 * writes it into a buffer, and the byte-array constructor reads one back at an offset, all with
 * the same field order.
 */
package com.selmeria.protocol;

import com.selmeria.utility.ByteConvert;

// 12字节命令头: ver, chn, enc, rev (各1字节), cmd, tim, len, rev2 (各2字节)
class app_cmd_info {
   public short cmd;

   public byte chn;

   public short len;

   public byte rev;

   public byte enc;

   public short rev2;

   public byte ver;

   public short tim;
   /**
    * Must equal what classToByte writes: four single bytes plus four two-byte fields.
    */
   public int getSize() {
	   return 12;
   }
   /**
    * The caller must leave 12 bytes free from start; returns the count written, always 12.
    */
   public int classToByte(byte[] buf, int start) {
	   int i = start;
	   buf[i++] = ver;
	   buf[i++] = chn;
	   buf[i++] = enc;
	   buf[i++] = rev;
	   
	   ByteConvert.shortToBytes(cmd, buf, i);
	   i += 2;
	   ByteConvert.shortToBytes(tim, buf, i);
	   i += 2;
	   ByteConvert.shortToBytes(len, buf, i);
	   i += 2;
	   ByteConvert.shortToBytes(rev2, buf, i);
	   i += 2;
	   return i - start;
	  
   }
   public app_cmd_info(short uCmd, short chnl, short dataLen, short timeOut) {
	   // chnl is narrowed to a byte, keeping only its low 8 bits; ver is 1 and the reserved and
	   // enc fields start at zero.
	   this.cmd = uCmd; this.chn = (byte)chnl; this.len = dataLen;
	   this.rev = 0; this.enc = 0; this.rev2 = 0;
	   this.ver = 1;
	   this.tim = timeOut;
   }
   public app_cmd_info(byte[] data, int i) {
	   // Reads offsets i to i+11 in the order classToByte writes them, so data must hold 12 bytes
	   // from i.
	   this.ver = data[i];
	   this.chn = data[i + 1];
	   this.enc = data[i + 2];
	   this.rev = data[i + 3];
	   
	   this.cmd = ByteConvert.bytesToShort(data, i + 4);
	   this.tim = ByteConvert.bytesToShort(data, i + 6);
	   this.len = ByteConvert.bytesToShort(data, i + 8);
	   this.rev2 = ByteConvert.bytesToShort(data, i + 10);

   }
}
