/*
 * Implements the version-2 family-channel protocol over a TCP socket. loginService sends a header
 * signed with an MD5 digest of the header plus user and password, then keeps the returned login id
 * and 16-byte session. sendSomePacket signs each command header and payload with that session and
 * reads back a result code and data. Commands need a prior successful login, because
 * sendSomePacket returns -8 while mSocket is null or mLoginId is 0. Failures come back as negative
 * result codes, and socketErr keeps the last socket outcome between calls.
 */
package com.selmeria.protocol.v2;

import android.util.Log;

import com.selmeria.enc.Hex;
import com.selmeria.protocol.FamilyChannel;
import com.selmeria.protocol.ServiceResponse;
import com.selmeria.protocol.v2_message_header;
import com.selmeria.think.LogInfo;
import com.selmeria.think.ServiceAPI;
import com.selmeria.utility.ByteConvert;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Each response command code is its request code with bit 0x8000 set; for example, login 0x0004 is
 * answered by 0x8004.
 */
public class V2FamilyChannel extends FamilyChannel {
	/** 登录服务 */
	public final static short sys_cmd_login = 0x0004;
	/** 登录服务应答 */
	public final static short sys_cmd_login_resp = (short)0x8004;
	/** 心跳 */
	public final static short sys_cmd_shake = 0x0005;
	
	/** 普通设备的数据透穿 */
	public final static short HEAD_COM_DATA_TRANS = 0x20;	
	public final static short HEAD_COM_DATA_TRANS_RESP = (short)0x8020;
	/** 查询子设备状态*/
	public final static short HEAD_QUERY_CHILD_STATUS = 0x21;
	public final static short HEAD_QUERY_CHILD_STATUS_RESP = (short)0x8021;
	
	/** 同步执行设备命令 */
	public final static short HEAD_SYNC_SEND_EXECUTE = 0x201;
	public final static short HEAD_SYNC_SEND_EXECUTE_RESP = (short)0x8201;
	/** 异步执行设备命令 */
	public final static short HEAD_ASYN_SEND_EXECUTE = 0x202;
	public final static short HEAD_ASYN_SEND_EXECUTE_RESP = (short)0x8202;
	/** 提交执行设备命令 */
	public final static short HEAD_POST_EXECUTE = 0x203;
	public final static short HEAD_POST_EXECUTE_RESP = (short)0x8203;
	
	final static String tag = "V2FamilyChannel";
	/**
	 * Only the first 16 bytes are filled at login and used as the signing key for later commands.
	 */
	byte[] mLoginSession=new byte[20];
	/**
	 * Kept after a successful login so that reLogin can sign a new login with the same password.
	 */
	String mPass="";
	

	@Override
	public boolean isLogin() {
		// Socket.isConnected stays true after the socket is closed, so sendSomePacket also checks
		// isClosed before trusting this.
		return null!=mSocket&&mSocket.isConnected();
	}
	@Override
	public void Close() {
		super.Close();
		// With the login id at 0, sendSomePacket returns -8 until loginService succeeds again.
		mLoginId=0;
		ByteConvert.memzero(mLoginSession,0,mLoginSession.length);
	}
	public V2FamilyChannel() {
		ByteConvert.memzero(mLoginSession,0,mLoginSession.length);
		mVer="2.0";
	}

	@Override
	public ServiceResponse loginService(String sIp, int port, String sUser,
			String sPass,String sVer2) {
		ServiceResponse resp = null;
		// -9 is the default failure code, and the do/while(false) lets each break fall through to
		// the single failure return at the end.
		int nReslut = -9;		
		do{
			try {
				byte xml[]=new byte[256];
				ByteConvert.memzero(xml, 0, xml.length);
				/* login service */
				v2_message_header header = new v2_message_header();
				// 包头长度+16字节签名
				header.packLen = (short) (v2_message_header.getSize() + 16);
				header.cmd = sys_cmd_login;
				header.timeOut=1000;
				// The user is saved even if login fails, so reLogin always retries with the last
				// user given.
				mDevSN=sUser;
				int nSize = 0;
				// 包头
				int nOutLen = header.classToByte(xml, nSize);
				nSize = nSize + nOutLen;
				// user sign					
				String sKey = sUser+sPass;
				byte[] sP=sKey.getBytes();
				
				// The digest covers the serialized header, then the bytes of user plus password;
				// no third range is passed.
				byte[]sign=MD5Util.getMd5Char(xml, 0, 
						nSize, sP, 0, sP.length, null, 0, 0);
				if(sign==null){
					return new ServiceResponse(-7);
				}
				System.arraycopy(sign, 0, xml, nSize, 16);
				nSize+=16;
				// Any earlier login state and socket are discarded before the new connection, so a
				// failed login leaves the channel logged out.
				mLoginId=0;
				ByteConvert.memzero(mLoginSession,0,mLoginSession.length);
				if(null!=mSocket){
					mSocket.close();
					mSocket=null;
				}
				Socket hSocket = connectS(sIp, port, LOWCOST_CONNECT_TIMEOUT);
				if (null == hSocket) {
					nReslut = -8;
					break;
				} 
				else {
					hSocket.setSoTimeout(LOWCOST_READ_TIMEOUT);// 设置读超时
				}
				DataOutputStream sWrite = new DataOutputStream(
						hSocket.getOutputStream());
				sWrite.write(xml, 0, nSize);
				InputStream inputStream = hSocket.getInputStream();
				DataInputStream input = new DataInputStream(inputStream);

				ByteConvert.memzero(xml, 0, xml.length);
				/* 先读包头和4字节的结果码 */
				int recvSize = v2_message_header.getSize()+4;
				int nLength = tryToRecvData(input, xml, 0, recvSize);
				if (nLength <= 0) {
					hSocket.close();
					nReslut = -9;
					socketErr=nLength;
					break;
				}
				if (nLength != recvSize) {
					hSocket.close();
					nReslut = -8;
					break;
				}				
				// Offset 4 of the header holds the total packet length, which decides how many
				// more bytes to read.
				int nPackLen = ByteConvert.bytesToShort(xml, 4);
				nReslut = ByteConvert.bytesToInt(xml, v2_message_header.getSize());
				if (nReslut != 0) {
					hSocket.close();
					break;
				}
				nSize=v2_message_header.getSize()+4;
				// For example, a packet length of 100 with a 20-byte header leaves 100 - 24 = 76
				// bytes; a negative count gives -14.
				int nLeft =nPackLen - nSize;
				if (nLeft < 0) {
					hSocket.close();
					nReslut = -14;
					break;
				}
				// Resets to -9 so that the breaks below report a receive failure rather than the
				// server's 0.
				nReslut = -9;
				byte[] buff = new byte[nLeft + 4];
				recvSize = tryToRecvData(input, buff, 0, nLeft);
				if (recvSize <= 0) {
					hSocket.close();
					socketErr = recvSize;
					break;
				}
				if (nPackLen != recvSize + nSize) {
					hSocket.close();
					break;
				}
				// The body must hold at least the 4-byte login id and the 16-byte session.
				if (recvSize < 20) {
					hSocket.close();
					break;
				}
				// The socket is kept only after every check has passed.
				mSocket = hSocket;
				mPass=sPass;
				mLoginId = ByteConvert.bytesToInt(buff, 0);
				System.arraycopy(buff, 4, mLoginSession,
						0, 16);
				resp = new ServiceResponse(0);
				// 跳过4字节登录ID和16字节会话
				int nFixLen = 20;
				if (LogInfo.isDebug && buff != null) {
					LogInfo.debug("V2FamilyChanel", "log xml=" + new String(buff, nFixLen, nLeft - 20 - 16));
				}
				// The data skips the 20 bytes of id and session and drops the last 16 bytes; with
				// 76 bytes left, that is offset 20 with length 40.
				resp.setData(buff, nFixLen, nLeft - 20 - 16);
				socketErr=0;
				return resp;
				
			} catch (UnknownHostException e) {
				e.printStackTrace();
				nReslut = -8;
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				nReslut = -9;
			} catch (SocketException e){
				e.printStackTrace();
				nReslut = -10;
			} catch (IOException e) {
				e.printStackTrace();
				nReslut = -9;
			}			
		}while(false);
		resp = new ServiceResponse(nReslut);
		return resp;
	}

	@Override
	protected boolean reLogin() {
		// The sVer2 argument is passed as an empty string, which loginService does not read.
		ServiceResponse resp=loginService(mIP, mPort, mDevSN, mPass, "");
		if(null==resp)
			return false;
		return resp.mResult==0;
	}

	@Override
	public ServiceResponse sendServiceCommand(int nSendType,String sWifiMac,byte[] szData, int nPos, int nLen) {
		short cmd=0,resCmd=0;
		// A type of 1 selects synchronous, 2 asynchronous, and any other value the post command.
		switch(nSendType){
		case 1:
			/** 同步执行设备命令 */
			cmd = HEAD_SYNC_SEND_EXECUTE;
			resCmd=HEAD_SYNC_SEND_EXECUTE_RESP;
			break;
		case 2:
			/** 异步执行设备命令 */
			cmd =  HEAD_ASYN_SEND_EXECUTE;
			resCmd=HEAD_ASYN_SEND_EXECUTE_RESP;
			break;
		default:
			/** 提交执行设备命令 */
			cmd = HEAD_POST_EXECUTE;
			resCmd=HEAD_POST_EXECUTE_RESP;
			break;
		}
		return sendSomePacket(cmd, resCmd, szData, nPos, nLen);
	}

	@Override
	public ServiceResponse sendBoxCommand(byte[] szData, int nPos, int nLen,int nCrypMode) {
		return sendSomePacket(HEAD_DEV_DATA_TRANS,HEAD_DEV_DATA_TRANS_RESP, szData, nPos, nLen);
	}

	@Override
	public ServiceResponse sendBoxCommandRestPassword(byte[] szData, int nPos, int nLen, int nCrypMode) {
		return sendSomePacket((short)275,(short)-32479, szData, nPos, nLen);
	}
	
	@Override
	public ServiceResponse sendComCommand(int nSendType,String sWifiMac,String sSubDevId,byte[] szData, int nPos, int nLen){
		// The payload travels as plain device data transfer; the reply must carry the 0x8020 code.
		return sendSomePacket(HEAD_COM_DATA_TRANS,HEAD_COM_DATA_TRANS_RESP, szData, nPos, nLen);
	}

	@Override
	public ServiceResponse sendSomePacket(short cmd, short resCmd, byte[] szData,
			int nPos, int nLen) {
		ServiceResponse resp=null;
		try {
			// This returns at once without reconnecting, because there is no session to sign with.
			if(null==mSocket||0==mLoginId){
				resp =new ServiceResponse(-8);
				return resp;
			}
			if(false==isLogin() || false==mSocket.isConnected() || mSocket.isClosed()) {
				// reConnectS is tried only when the socket exists and a login id is set; if it
				// fails, -15 is returned.
				if( !reConnectS()){
					resp =new ServiceResponse(-15);
					return resp;
				}
			}		
			// The buffer holds only the header; payload and signature are passed separately to
			// sendPacket.
			byte xml[]=new byte[128];
			ByteConvert.memzero(xml, 0, xml.length);
			v2_message_header header = new v2_message_header();
			// 包头长度+数据长度+16字节签名
			header.packLen = (short) (v2_message_header.getSize()+nLen+16);
			header.cmd =cmd;
			// The login id is carried in the seq field of every command.
			header.seq=mLoginId;
			header.timeOut=3000;
			header.setSecFlag(1, 0);
			header.setotherParam(1, 1,0 );
			int nSize = 0;
			// 包头
			int nOutLen = header.classToByte(xml, nSize);
			nSize = nSize + nOutLen;
			// user sign					
			byte[]sign=MD5Util.getMd5Char(xml, 0, 
					nSize, szData, nPos, nLen, mLoginSession, 0, 16);
			if(sign==null){
				return new ServiceResponse(-7);
			}
			// A reply that came after an earlier read timeout is dropped before this command is sent.
			if(socketErr==-9)
				tryToRecvDataOver(mSocket, new DataInputStream(mSocket.getInputStream()));
			// sendPacket is passed the header, payload and signature as separate ranges; a nonzero
			// return becomes both the result and socketErr.
			int nRet=sendPacket(xml, 0, v2_message_header.getSize(),szData, nPos, nLen,sign, 0, sign.length);
			if(nRet!=0 ){
				socketErr=nRet;
				resp =new ServiceResponse(nRet);							
				return resp;
			}				
			InputStream inputStream = mSocket.getInputStream();
			DataInputStream input = new DataInputStream(inputStream);
			int recvSize = v2_message_header.getSize();
			Arrays.fill(xml, (byte)0);
			int nLength =tryToRecvData(input, xml, 0, recvSize);
			// A negative read result is returned as it stands, while a short but non-negative read
			// is reported as -9.
			if (nLength != v2_message_header.getSize()) {
				socketErr=nLength;
				if(nLength<0){
					resp =new ServiceResponse(nLength);
				}
				else
					resp = new ServiceResponse(-9);
				return resp;
			}
			if(ServiceAPI.isDebug){
				Log.d("", "header hex=" + CharTools.toHex(xml,0,recvSize));
			}
			int nPackLen = ByteConvert.bytesToShort(xml, 4);
			if(ServiceAPI.isDebug){
				Log.d("", "header hex nPackLen=" + nPackLen);
			}
			ByteConvert.bytesToShort(xml, 6);
			int nLeft = nPackLen - v2_message_header.getSize();
			if (nLeft < 0) {
				resp = new ServiceResponse(-14);
				return resp;
			}
			// 剩余数据多留4字节
			byte[] recvBuff = new byte[nLeft + 4];
			nLength = tryToRecvData(input, recvBuff, 0, nLeft);
			if (nLength != nLeft) {
				socketErr=nLength;
				if(nLength<0){
					resp =new ServiceResponse(nLength);
				}
				else
					resp = new ServiceResponse(-9);
				return resp;
			}
			if(ServiceAPI.isDebug){
				Log.d("", "header hex recvBuff=" + CharTools.toHex(recvBuff,0,nLeft));
			}
		
			
			// 位置
			int nCheckPos = 0;
			// 结果
			int nReslut = ByteConvert.bytesToInt(recvBuff, nCheckPos);
			if(ServiceAPI.isDebug){
				Log.d("", "header hex nReslut=" + nReslut);
			}
			resp = new ServiceResponse(nReslut);
			ByteConvert.bytesToUbyte(recvBuff, 5);	
			

			if (nReslut == 0) {				
				// This drops the 4-byte result and the trailing 16 bytes; with nLeft 60, the data
				// is bytes 4 to 43, which is 40 bytes.
				resp.setData(recvBuff, nCheckPos+4, nLength-20);//减去4字节结果和16字节签名
				Log.i("hw", "recvBuff" + Hex.byte2HexStr(recvBuff));
				Log.i("hw", "resp" + Hex.byte2HexStr(resp.getData()));
			}
			if (ServiceAPI.isDebug) {
				Log.d("", "header hex setData="+ CharTools.toHex(recvBuff, nCheckPos+4, (nLength+4-20)));
			}
			// Clearing socketErr means the next command will not drain the socket before sending.
			socketErr=0;
		} catch (Exception e) {
			e.printStackTrace();
			resp = new ServiceResponse(-8);
		}
		return resp;		
	}

}
