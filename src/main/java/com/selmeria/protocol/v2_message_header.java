/*
 * Holds the fields of the fixed binary header of a v2 packet and writes them into a byte buffer.
 * The constructor fills the sync bytes and version and zeroes the rest. Callers set cmd, seq,
 * devId, packLen and ckCode, and pack the flag bytes with setSecFlag and setotherParam.
 * classToByte then stamps the current UTC time and copies every field out in wire order.
 */
package com.selmeria.protocol;

import com.selmeria.utility.ByteConvert;
import com.selmeria.utility.CharTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class v2_message_header {
   public byte[] syncHead; //数据包同步头
   public short packLen;    // 包总长度
   public byte ver;  // 版本协议控制:1字节
   public short cmd;
   public int seq;
   public byte[] createTime;
   public byte[] devId;
   public short timeOut;
   
   public byte[] subId;     //给连接设备使用,  一体机可不需要
   public byte secFlag; //低4位签名  高4位加密
   public byte othParam;//是否直连  是否需要应答  是否压缩
   public short ckCode;  //校验码
   /**
    * 需要4字节对齐
    */
   public byte[] reserver;
   
   public v2_message_header(){
	   syncHead = new byte[2]; 
	   createTime = new byte[8];
	   devId = new byte[6];
	   timeOut = 3000;    //超时默认值
	   subId = new byte[6];
	   
	   reserver = new byte[3];
	   syncHead[0] =0x5A;
	   syncHead[1] =0x5A;
	  
	   ver = 0x15;
	   packLen = 0;    // 包总长度
	   cmd = 0;
	   seq = 0;
	   timeOut = 0;
	   othParam = 0;
	   reserver[0] = 0;
	   reserver[1] = 0;
	   reserver[2] = 0;
	   createTime[6] = 0;
	   createTime[7] = 0;
	   for(int i =0; i < 6; ++i){
		   devId[i] = 0;
		   subId[i] =0;
		   createTime[i] = 0;
	   }
   }
   public v2_message_header(byte[] packet, int offset){
	   
   }
   /**
    * Matches the bytes classToByte writes: 2+1+1+2+2+4+8+6+2+6+2+1+3 = 40.
    */
   public static short getSize(){
	   return 40;
   }
    /**
     * Encryption goes in the high nibble and signing in the low one; out-of-range values fall back
     * to encryption 0 and signing 1. Example: sign 2 with enc 1 gives 0x12.
     */
    public void setSecFlag(int nSignFlag, int nEncFlag){
    	    secFlag = 0;
    	    if(nEncFlag < 0 || nEncFlag > 0xF){
    	    	   nEncFlag = 0;
    	    }
    	    
    	    if(nSignFlag <0 || nSignFlag > 0xF){
    	    	  nSignFlag = 1;
    	    }
    	    secFlag = (byte) ((nEncFlag<<4) + nSignFlag);
    }
    
    /**
     * Packs direct into bit 7, answer into bit 6 and zip into bit 5. An out-of-range direct or
     * answer becomes 1, and an out-of-range zip becomes 0. Example: direct 1, answer 0, zip 1
     * gives 0xA0, stored as the byte -96.
     */
    public void setotherParam(int direct, int answer, int zip){
    	   if(answer < 0 || answer > 1){
    		   answer = 1;
    	   }
    	  if(direct < 0 || direct > 1){
    		   direct = 1;
    	   }
    	  int nTmp = direct<<7;
    	  nTmp += (answer << 6);
    	  if(zip <0 || zip > 1){
    	      zip = 0	;
    	  }
    	  
    	  othParam = (byte)(nTmp + (zip<<5));
     }
    /**
     * Stores the current UTC time in reverse: seconds at index 1, then minutes, hour, day and
     * month, with Year/100 at index 6 and Year%100 at index 7; index 0 stays 0.
     */
    public void CreateTime(){
		   SimpleDateFormat dfgmt = new SimpleDateFormat("yyyyMMddHHmmss");

		   dfgmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		   String stamp = dfgmt.format( new Date());
		   int Year =CharTools.string2Int(stamp.substring(0,4),0);
 		   int Month=CharTools.string2Int(stamp.substring(4,6),0);
		   int Day=CharTools.string2Int(stamp.substring(6,8),0);
		   int Hour=CharTools.string2Int(stamp.substring(8,10),0);
		   int Min=CharTools.string2Int(stamp.substring(10,12),0);
		   int Sec=CharTools.string2Int(stamp.substring(12,14),0);
		   createTime[7] = (byte) (Year%100);
		   createTime[6] = (byte)(Year/100);
		   createTime[5] = (byte)Month;
		   createTime[4] = (byte)Day;
		   createTime[3] = (byte)Hour;
		   createTime[2] = (byte)Min;
		   createTime[1] = (byte)Sec;
		   createTime[0] = 0;//设备无法处理毫秒时钟 写0
	}   
	  
   /**
    * packet needs 40 bytes from offset. secFlag follows ver and ckCode precedes othParam, unlike
    * the field order. packLen and ckCode are written as the caller set them. Returns 40.
    */
   public int classToByte(byte[] packet, int offset){
		    CreateTime();
		    int Pos = offset;
		    System.arraycopy(syncHead, 0, packet, Pos, 2); Pos +=2;
		    packet[Pos] = ver; Pos +=1;
		    packet[Pos] = secFlag; Pos +=1;
		    ByteConvert.shortToBytes(packLen, packet, Pos); Pos +=2;
		    ByteConvert.shortToBytes(cmd, packet, Pos); Pos +=2;
		    ByteConvert.intToBytes(seq, packet, Pos); Pos +=4;
		    System.arraycopy(createTime, 0, packet, Pos,8); Pos +=8;
		    System.arraycopy(devId, 0, packet, Pos, 6); Pos +=6;
		    ByteConvert.shortToBytes(timeOut, packet, Pos); Pos +=2;
		    System.arraycopy(subId, 0, packet, Pos, 6); Pos +=6;
		    ByteConvert.shortToBytes(ckCode, packet, Pos); Pos +=2;
		    packet[Pos] = othParam; Pos +=1;
		    System.arraycopy(reserver, 0, packet, Pos, 3); Pos +=3;
		    
		    return (Pos-offset);
   }
   public void fillByte(byte[] packet, int offset){
	   
   }



}
