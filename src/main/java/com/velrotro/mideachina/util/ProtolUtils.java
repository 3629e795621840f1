/*
 * Byte-array helpers that widen signed bytes to unsigned longs, render them as hex, copy,
 * concatenate and split arrays, and parse a hex string back into bytes. showByteContent chains
 * bytesToLong into long2String to give a printable hex dump. Each method is static and returns a
 * new array, string or map.
 */
package com.velrotro.mideachina.util;

import java.util.HashMap;
import java.util.Map;

public class ProtolUtils {
	
	public static long[] bytesToLong(byte[] data) {
		int i;
		long[] longData = new long[data.length];
		for (i = 0; i < data.length; i++) {
			// Masking with 0xFF maps signed bytes into 0..255, so (byte)-1 becomes 255.
			longData[i] = (long) (data[i] & 0xFF);
		}
		return longData;

	}

	
	public static byte[] copyBytes( byte[] beCopy ,int size ){
		byte[] badou = new byte[size];
		// size must not exceed beCopy.length, and only the first size bytes are copied.
		for(int i = 0 ; i<size ; i++){
			badou[i] = beCopy[i];
		}
		return badou;
	}
	/**
	 * long[] to string
	 */
	public static String long2String(long[] value) {
		StringBuffer str = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			String tmp = Long.toHexString(value[i]);
			// A value below 0x10 gets a leading zero, so each byte gives two lowercase hex digits:
			// {0x0A, 0xFF} becomes "0aff".
			if (value[i] < 0x10)
				str.append("0");

			str.append(tmp);
		}
		return str.toString();
	}

	public static byte[] mergerByteArrays(byte[] fristdata, byte[] laterdata ) {


		byte[] data = new byte[fristdata.length + laterdata.length];
		
		for (int i = 0 ; i < fristdata.length ;i ++){
			data[i] = fristdata[i] ;
		}
		
		for (int i = 0; i < laterdata.length; i++) {
			data[i + fristdata.length ] = laterdata[i];
		}

		return data;
	}
	
	
	public static String showByteContent(byte[] data){
		return long2String(bytesToLong(data));
	}
	/**
	 * 按 station 的整数倍劈开字节数组，余下部分放入 data2
	 * @return  拆分后的数组
	 */
	public static Map<String , byte[]> splitByte( byte[] data , int station  ){
		// station must be non-zero. With 10 bytes and station 4, data1 takes the first 8 bytes and
		// data2 the last 2. When the length is a multiple of station, data2 is empty.
		byte [] data1 = new byte[(data.length/station)*station];
		byte []data2 = new byte[data.length - (data.length/station)*station];
		for (int i=0 ; i< data.length ; i++){
			if (i < (data.length/station)*station )
				data1[i] = data[i];
			else 
				data2[i-data1.length ] = data[i];
		}
		Map<String , byte[]> badousplit = new HashMap<String, byte[]>();
		badousplit.put("data1", data1);
		badousplit.put("data2", data2);
		return badousplit;
	
	}
	/**
	 * 将16进制的字符串转化为byte[]，奇数长度时丢弃最后一个字符
	 * @return   返回一个byte []
	 */
  public static byte[] stringToBytes(String hexSting ){
	  
	  byte[] src = new byte[hexSting.length() / 2];
	  // Each hex digit is taken as one byte, which holds for ASCII digits, so characters i*2 and
	  // i*2+1 form byte i.
	  byte[] strBarry = hexSting.getBytes();
	  for (int i = 0; i < src.length; i++) {
	   byte high = strBarry[i * 2];
	   byte low = strBarry[i * 2 + 1];
	   src[i] = uniteBytes(high, low);
	  }
	  return src;
	 }
	 private static byte uniteBytes(byte src0, byte src1) {
	  // Byte.decode parses one hex digit to 0..15 and throws NumberFormatException for any other
	  // character. For "A5", 10 shifted left by 4 is 160, cast to byte is -96, and ORed with 5
	  // gives 0xA5.
	  byte b = Byte.decode("0x" + new String(new byte[] { src0 }))
	    .byteValue();
	  b = (byte) (b << 4);
	  byte b1 = Byte
	    .decode("0x" + new String(new byte[] { src1 }))
	    .byteValue();
	  byte ret = (byte) (b | b1);
	  return ret;
	 }

}
