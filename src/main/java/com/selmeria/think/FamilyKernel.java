/*
 * Service kernel that talks to a box over one FamilyChannel opened by Login and held until Logout.
 * Login parses the server address, authenticates, and on success keeps the channel and reports the
 * parsed sub-device list through the notify callback; the command methods then reuse that channel
 * and return numeric codes or ServiceResponse objects. The methods that use the channel return
 * code 10 when it is null, and binUser, sendAppCommand and sendSerivceData return fixed codes
 * without sending anything.
 */
package com.selmeria.think;

import com.selmeria.protocol.CmdUserLogin;
import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.FamilyChannel;
import com.selmeria.protocol.Response;
import com.selmeria.utility.CharTools;
import com.ixralin.api.CallBackHandle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class FamilyKernel extends ServiceKernel implements Serializable {
	private static final long serialVersionUID = 5611365542458817885L;
	/**
	 * Host and port parsed from the last Login URL; Logout resets them to empty and 0.
	 */
	String mRemoveIp = "";
	int mPort = 0;
	FamilyChannel mChannel = null;
	
	public FamilyKernel(){
		
	}
	@Override
	public void Logout( ) {
		mRemoveIp = "";
		mPort = 0;
		mIsLogin = false;
		if (mChannel != null) {
			mChannel.Close();
			mChannel = null;
		}
		super.Logout();
	}
	@Override
	public Response<CmdUserLogin> Login(String serverUrl,
			String userName, String userPass, String phoneId,
			String apcVersion,int apcInfo) {// 用户登录
		// Logout runs first so any earlier channel is closed and login state cleared before the
		// new attempt.
		Logout();
		if (CharTools.isVer2(apcVersion))// 协议
			mServerPro = 2;
		else
			mServerPro = 1;

		FamilyChannel channel = ServiceAPI.getFamilyChannel(apcVersion);

		int port = 0;
		String sIp = "";
		int pos = serverUrl.indexOf("tcp://");
		int pos1 = serverUrl.indexOf(":", pos + 6);
		if (pos >= 0) {
			if (pos1 > pos) {
				sIp = serverUrl.substring(pos + 6, pos1);
				String sT = serverUrl.substring(pos1 + 1);
				port = CharTools.string2Int(sT, 20088);
			} else
				sIp = serverUrl.substring(pos + 6);
		} else
			sIp = serverUrl;
		if (port <= 0)
			port = 20088;
		mRemoveIp = sIp;
		mPort = port;
		mUserName = userName;

		com.selmeria.protocol.ServiceResponse response = channel.loginService(mRemoveIp, mPort,
				userName, userPass, apcVersion);
		// On failure the new channel is closed and not kept: a null response gives -7, and a
		// nonzero result is returned as is.
		if (response == null) {
			channel.Close();
			return new Response<CmdUserLogin>(-7);
		} else if (response.mResult != 0) {
			channel.Close();
			return new Response<CmdUserLogin>(response.mResult);
		} else {
			mIsLogin = true;
			mChannel = channel;
			// The list is parsed only when a payload came back; the callback fires only if parsing
			// returned 0, yet the returned CmdUserLogin carries whatever list was built, with the
			// parse result as its code.
			if (response.mData != null && response.mDataLen != 0) {
				List<DeviceInfo> lst = new ArrayList<DeviceInfo>();
				DevProtocol devHandle = ServiceAPI
						.getDevProtocolHandle(apcVersion);
				StringBuilder sBoxDevId = new StringBuilder("");
				response.mResult = devHandle.parseBoxResponseSubList(userName,
						apcVersion, response.mData, response.mDataOffset,
						response.mDataLen, lst, sBoxDevId);
				if (response.mResult == 0) {
					if (mfnNotifyCallback != null) {
						mfnNotifyCallback.onUpdateApplianceList(userName, lst,
								false);
					}
					// The box id is reported only when the parser filled a non-empty value.
					if (mfnNotifyCallback != null && sBoxDevId.length() > 0) {
						mfnNotifyCallback.onUpdateBoxDevId(userName,
								sBoxDevId.toString());
					}
				}
				Response<CmdUserLogin> rt = new Response<CmdUserLogin>(
						response.mResult);
				CmdUserLogin cmd = new CmdUserLogin();
				cmd.setListDev(lst);
				rt.setT(cmd);
				return rt;
			} else {
				return new Response<CmdUserLogin>(response.mResult);
			}
		}

	}

	@Override
	public int binUser(String sAddress, String sName, String sTemName,
			String sTemPass, String sName1, String sHex) {
		return -3;
	}

	@Override
	public int modifyDeviceLoginPassword(SmartBox box,String SN, String apcVersion,
			String sNewPassword) {
		// Codes: 10 without a logged-in channel, -6 without a protocol handler, -4 when no XML is
		// produced, -7 with no reply; otherwise the reply code, replaced by the box's parsed
		// answer when the send returned 0.
		FamilyChannel chanel = mChannel;
		if (mChannel == null || mChannel.isLogin() == false)
			return 10;
		DevProtocol devProtocol = ServiceAPI.getDevProtocolHandle(apcVersion);
		if (devProtocol == null) {
			return -6;
		}
		String sxml = devProtocol.formatModifyDeviceLoginPassword(SN,
				sNewPassword);
		if (sxml == null)
			return -4;
		// The length passed is the byte length of the array from getBytes(), so multi-byte
		// characters are sent whole.
		com.selmeria.protocol.ServiceResponse resposne = chanel.sendBoxCommand(
				sxml.getBytes(), 0, sxml.getBytes().length, 20);
		if (resposne == null)
			return -7;
		if (resposne.mResult == 0)
			resposne.mResult = devProtocol.parseBoxResponse(resposne.mData,
					resposne.mDataOffset, resposne.mDataLen);
		return resposne.mResult;
	}

	@Override
	public int resetPassword(String SN, String apcVersion, String sUser,
			String sNewPassword) {
		// Follows the same code sequence as modifyDeviceLoginPassword, but sends through the
		// channel's reset-password call.
		if (mChannel == null || mChannel.isLogin() == false)
			return 10;
		DevProtocol devProtocol = ServiceAPI.getDevProtocolHandle(apcVersion);
		if (devProtocol == null) {
			return -6;
		}
		String sxml = devProtocol.formatResetPassword(SN, sUser, sNewPassword);
		if (sxml == null)
			return -4;
		com.selmeria.protocol.ServiceResponse resposne = mChannel
				.sendBoxCommandRestPassword(sxml.getBytes(), 0, sxml.getBytes().length,
						20);
		if (resposne == null)
			return -7;
		if (resposne.mResult == 0)
			resposne.mResult = devProtocol.parseBoxResponse(resposne.mData,
					resposne.mDataOffset, resposne.mDataLen);
		return resposne.mResult;
	}
	@Override
	public int getModel() {
		return 1;
	}
	@Override
	public com.selmeria.protocol.ServiceResponse sendBoxCommand(String sDeviceSN,
			int timeOut, byte[] data, int dataOffset, int dataLen,
			int enc, int format, DevProtocol dev)
			{//发送主设备命令
		// The timeout, encryption flag and protocol handler are not used; the format is passed
		// through, and the device SN is stamped on a non-null response.
		if (mChannel == null || mChannel.isLogin() == false){
			return new com.selmeria.protocol.ServiceResponse(10);
		}
		com.selmeria.protocol.ServiceResponse response = mChannel.sendBoxCommand(data,
				dataOffset, dataLen, format);
		if (response == null)
			return null;
		response.mDeviceSN = sDeviceSN;
		return response;
	}
	@Override
	public com.selmeria.protocol.ServiceResponse sendQueryChildStatus(String sDeviceSN, int timeOut,
			byte[] data, int dataOffset, int dataLen, int enc,
			DevProtocol dev) {
		// Ignores the given offset and length and sends the whole array with format 19.
		return sendBoxCommand(sDeviceSN, timeOut, data, 0, data.length,
				enc, 19, dev);
	}

	@Override
	public com.selmeria.protocol.ServiceResponse sendSubMgrCommand(String sDeviceSN, int nTimeOut,
			String sSubDevId, int op, int opType,
			String info, byte[] data, int offset, int len,int enc ){
		// A null channel returns code 10; there is no login check here, unlike sendBoxCommand.
		if (mChannel == null)
			return new com.selmeria.protocol.ServiceResponse(10);
		// Passes 19 and 0 as the two short arguments with the data slice; the id, op and info
		// arguments are not used.
		return mChannel.sendSomePacket((short) 19,
				(short) 0, data, offset, len);
	}

	@Override
	public com.selmeria.protocol.ServiceResponse sendAppCommand(String sDeviceSN, String subId, int bizId, int nSendType,
			int nTimeOut, byte[] data, int offset, int dataLen, int enc){
		return new com.selmeria.protocol.ServiceResponse(-4);
	}

	@Override
	public com.selmeria.protocol.ServiceResponse sendComCommand(int action, String SN,
			String devId, int timeOut, byte[] data, int offse, int dataLen,
			int enc, String sDevVer, int caller, int actType) {
		// A null channel returns code 10. The caller and SN are stamped onto the
		// response for routing.
		if (mChannel == null)
			return new com.selmeria.protocol.ServiceResponse(10);
		com.selmeria.protocol.ServiceResponse response = mChannel.sendComCommand(
				action, SN, devId, data, offse, dataLen);
		if (response == null) {
			return null;
		} else {
			response.caller = caller;
			response.mDeviceSN = SN;
			return response;
		}
	}
	@Override
	public com.selmeria.protocol.ServiceResponse sendSerivceData(int timeOut, byte[] data,
			int offset, int len, String szUserId){
		
		return new com.selmeria.protocol.ServiceResponse(-4);
	}
	public void setLoginCallback(
			CallBackHandle<List<DeviceInfo>> callBack) {
		
	}
}
