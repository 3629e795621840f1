/*
 * Drives an HTTP server on behalf of ServiceKernel: logging in, querying device lists, changing
 * account data and relaying device, app and service commands. A login call chooses the protocol
 * object (XmlProtocol when CharTools.isVer2 accepts the version string, V1Protocol otherwise),
 * posts signed login data and stores the server URL, session id, user id and, when the response
 * carries a token, a session key and a data key decrypted from that token. Every later call reads
 * this shared state: it builds a URI through mRemoteProtocl, posts it with HandleQueryBLL signed
 * by mSessionKey and mDataKey, then returns the status from result[0] or the protocol parser's
 * code. Login must therefore come before the other calls, most of which return -6 while
 * mRemoteProtocl is null, and Logout clears that protocol again.
 */
package com.selmeria.think;

import android.util.Log;

import com.selmeria.protocol.CmdUserLogin;
import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.ServiceProtocol;
import com.selmeria.protocol.ServiceResponse;
import com.selmeria.protocol.V1Protocol;
import com.selmeria.protocol.XmlProtocol;
import com.selmeria.utility.AESEncrypt;
import com.selmeria.utility.CharTools;
import com.selmeria.utility.MD5Util;
import com.ixralin.api.net.ResponseNet;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class RemoteKernel extends ServiceKernel {

	/**
	 * Protocol object chosen by the last Login or LoginOther call; it stays null before any login
	 * and after Logout, and most request methods test it first.
	 */
	protected ServiceProtocol mRemoteProtocl=null;

	/**
	 * Returns null until a login has run and again after Logout.
	 */
	@Override
	public ServiceProtocol getServiceProtocol() {
		return mRemoteProtocl;
	}

	/**
	 * Ends the session. When no server URL is set, or no protocol was chosen, only the base logout
	 * runs. Otherwise the logout URI is posted with mSessionKey and no data key, and the reply is
	 * parsed only when the post returned bytes with status 0; the parser's code is discarded. The
	 * protocol is cleared and the base logout runs even if the post fails.
	 */
	@Override
	public void Logout()
	{
		if(mServerUrl==null || mServerUrl.length()==0)
		{
			super.Logout();
			mRemoteProtocl=null;
			return;
		}
		
		if(mRemoteProtocl==null)//协议错误
		{
			super.Logout();
			return;
		}
		String sURI=mRemoteProtocl.getURI_Logout(mSessionId);		
		
		// HandleQueryBLL writes the transport status into slot 0; the other slots are not read
		// here.
		int[] result=new int[3];
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, null, 0,0,mSessionKey,null, result,mRemoteProtocl.getFomrat(),0);
		
		if(res!=null && result[0]==0)
		{
			mRemoteProtocl.parseSimpleResponse(res, 0, res.length);
		}
		
		mRemoteProtocl=null;
		super.Logout();
	}
	
	/**
	 * True only for exactly 32 bytes, each a hex digit of either case or '-'. A 32-byte array like
	 * "0123456789abcdef0123456789ABCDEF" passes; 31 bytes, or any byte such as 'g', gives false. A
	 * null array throws NullPointerException on data.length.
	 */
	public boolean isGUID(byte[] data)
	{
		if(data.length!=32)
		{
			return false;
		}
		
		for(int i=0;i<32;i++)
		{
			if(data[i]=='-')
			{
				continue;
			}
			else if(data[i]>='0' && data[i]<='9')
			{
				continue;
			}
			else if(data[i]>='A' && data[i]<='F')
			{
				continue;
			}
			else if(data[i]>='a' && data[i]<='f')
			{
				continue;
			}
			return false;
		}

		return true;		
	}

	

	/**
	 * Works like Login, except that the caller passes the login URI directly instead of having
	 * getURI_Login build it, and no apcInfo parameter is appended.
	 */
	public Response<CmdUserLogin> LoginOther(String sAddress,String sURI,
			                       String sUserName,String sUserPass,String sUserCode,String sVer)
	{
		if(sAddress.length()<8)
		{
			return new Response<CmdUserLogin>(-6);
		}
		int posHttp=sAddress.indexOf("http://");
		int posHttps=sAddress.indexOf("https://");
		if(posHttp==-1  && posHttps==-1)
		{
			return new Response<CmdUserLogin>(-6);
		}
		
		if(posHttp>-1)
		{
			if(posHttp>0){
				sAddress=sAddress.substring(posHttp);
			}
		}else{
			if(posHttps>0){
				sAddress=sAddress.substring(posHttps);
			}
		}

		String s=sAddress.substring(sAddress.length()-1);
		if(s.compareTo("/")==0)
		{
			sAddress=sAddress.substring(0,sAddress.length()-1);
		}
		
		
		// The protocol object is replaced before the network call, so a failed login still leaves
		// the new protocol and, below, the new mServerUrl in place.
		if(CharTools.isVer2(sVer))
		{
			mServerPro=2;
			mRemoteProtocl=new XmlProtocol();
		}else{
			mServerPro=1;
			mRemoteProtocl=new V1Protocol();
		}
		
		int[] result={0,0,0};
		// Two signing keys are built: app key plus MD5 of the password, and app key plus the
		// protocol's encoded password, each followed by the user code when one is given.
		// postLoginData receives both.
		String sSignKey = ServiceAPI.getAppKey();
		sSignKey+=MD5Util.getMD5String(sUserPass);
		if(sUserCode!=null && sUserCode.length()>0)
		{
			sSignKey+=sUserCode;
		}

		String sSignKey2 = ServiceAPI.getAppKey();
		sSignKey2+=mRemoteProtocl.encPassWord(sUserName, sUserPass);
		if(sUserCode!=null && sUserCode.length()>0)
		{
			sSignKey2+=sUserCode;
		}
		
		// Stored before posting, so a failed login still leaves mServerUrl pointing at this
		// address.
		mServerUrl=sAddress;
		StringBuilder resSign=new StringBuilder();
		byte[] res=HandleQueryBLL.postLoginData(sAddress, sURI, sSignKey,sSignKey2, result,mRemoteProtocl.getFomrat(),resSign);
		
		if(result[0]!=0 || res==null)
		{
			return new Response<CmdUserLogin>(result[0]);
		}

		CmdUserLogin userLogin=new CmdUserLogin();
		
		StringBuilder userId=new StringBuilder();
		StringBuilder sSession=new StringBuilder();
		StringBuilder sToken=new StringBuilder();
		
		// The parser fills userLogin and the session, token and user-id builders; any nonzero code
		// is returned as the login error.
		result[0]=mRemoteProtocl.parseLoginResponse(res, 0,res.length, userLogin,sSession,sToken,userId);
		
		if(result[0]!=0)
		{
			return new Response<CmdUserLogin>(result[0]);
		}
		
		mUserId=CharTools.string2Int(userId.toString(), 0);
		// Keys are reset before either branch, so a login without a token never keeps keys left
		// over from an earlier session.
		mSessionId=sSession.toString();
		mSessionKey="";
		mDataKey = "";
		
		// A do/while(false) block, so each branch can break out to the shared response-building
		// code below.
		do{
		
			// Tries the first key, from MD5(user name + app key + MD5(password)); the decrypted
			// token counts only if isGUID accepts it. Otherwise it retries with a key built from
			// the protocol's encoded password. That second result needs only a non-null 32-byte
			// array, not isGUID, and failure returns 14 with a log line.
			if(sToken.length()>0)//2.0协议
			{
				byte[] sGUID=CharTools.toByte(sToken.toString());
				String sKey=MD5Util.getMD5String(sUserName+super.getAppKey()+MD5Util.getMD5String(sUserPass));
				// Only the first 16 characters of the MD5 string serve as the AES key.
				sKey=sKey.substring(0, 16);
				boolean bOk=false;
				byte[] gid=AESEncrypt.decryptData(sKey, sGUID, 0, sGUID.length);
				if(gid != null)
					bOk=isGUID(gid);
				
				if(bOk == false  ||  gid == null  ||  gid.length != 32)
				{
					sKey=MD5Util.getMD5String(sUserName+super.getAppKey()+mRemoteProtocl.encPassWord(sUserName, sUserPass));
					sKey=sKey.substring(0, 16);
					gid=AESEncrypt.decryptData(sKey, sGUID, 0, sGUID.length);
					if(gid == null  ||  gid.length != 32){
						Log.d("SmartLib", "sign err!");
						return new Response<CmdUserLogin>(14);
					}
				}
				
				if(gid==null)
				{
					return new Response<CmdUserLogin>(-4);
				}
				
				
				// mSessionKey holds the 32 decrypted bytes as text, and the data key takes bytes
				// 0, 2, …, 30. For example, "0123456789abcdef0123456789abcdef" yields the data key
				// "02468ace02468ace".
				mSessionKey=new String(gid);
				byte[] dataKey=new byte[16];

				//会话密钥的偶数位字节组成数据密钥
				for(int i=0,j=0;i<32;i+=2)
				{
					dataKey[j++]=gid[i];
				}

				// The login counts as done here, before mDataKey is assigned two steps later.
				mUserName=sUserName;
				mIsLogin = true;
				
				if(dataKey==null)
				{
					return new Response<CmdUserLogin>(-7);
				}
				
				mDataKey=new String(dataKey);
				
				// The box list is reported through the callback and then cleared, so when a
				// callback is set the returned userLogin carries an empty list.
				if(mfnNotifyCallback!=null)
				{
					mfnNotifyCallback.onSmartBoxListReport(userLogin.getListBox());
					userLogin.getListBox().clear();
				}
				
				break;
			}

			// Without a token, only the versions "1.0", "1" and "1.1" (any case) mark the user as
			// logged in. Any other version breaks out with mIsLogin unchanged, yet the method
			// still returns code 0 together with userLogin.
			if(sVer.compareToIgnoreCase("1.0") != 0  &&  sVer.compareToIgnoreCase("1") != 0  &&  sVer.compareToIgnoreCase("1.1") != 0  )
			{
				break;
			}
			
			mUserName=sUserName;
			mIsLogin = true;
			mSessionKey = "";
			mDataKey = "";
			if(mfnNotifyCallback!=null)
			{
				mfnNotifyCallback.onSmartBoxListReport(userLogin.getListBox());
				userLogin.getListBox().clear();
			}
			
		}while(false);
		
		if(resSign.length() > 0)
		{
		}
		
		// A successful result wraps userLogin, whose user info, when present, gets the raw user-id
		// text rather than the parsed integer.
		Response<CmdUserLogin> result2=new Response<CmdUserLogin>(0);
		
		if(userLogin.getUserInfo() != null)
		{
			userLogin.getUserInfo().setUserId(userId.toString());
		}

		result2.setT(userLogin);
		return result2;
	}
	
	
	
	/**
	 * Same normalisation, protocol choice, signing and token handling as LoginOther, but the URI
	 * comes from getURI_Login and carries apcInfo.
	 */
	@Override
	public Response<CmdUserLogin> Login(String sAddress,String sUserName,
			                                 String sUserPass,String sUserCode,String sVer,int apcInfo)
	{
		if(sAddress.length()<8)
		{
			return new Response<CmdUserLogin>(-6);
		}
		
		int posHttp=sAddress.indexOf("http://");
		int posHttps=sAddress.indexOf("https://");
		if(posHttp==-1  && posHttps==-1)
		{
			return new Response<CmdUserLogin>(-6);
		}
		
		if(posHttp>-1)
		{
			if(posHttp>0){
				sAddress=sAddress.substring(posHttp);
			}
		}else{
			if(posHttps>0){
				sAddress=sAddress.substring(posHttps);
			}
		}

		String s=sAddress.substring(sAddress.length()-1);
		if(s.compareTo("/")==0)
		{
			sAddress=sAddress.substring(0,sAddress.length()-1);
		}
		
		
		if(CharTools.isVer2(sVer))
		{
			mServerPro=2;
			mRemoteProtocl=new XmlProtocol();
		}else{
			mServerPro=1;
			mRemoteProtocl=new V1Protocol();
		}
		
		String sURI=mRemoteProtocl.getURI_Login(sUserName, sUserPass,sUserCode);
		// apcInfo is appended as an extra query parameter with a leading '&'.
		sURI += "&apcInfo="+apcInfo;
		
		int[] result={0,0,0};
		String sSignKey = ServiceAPI.getAppKey();
		sSignKey+=MD5Util.getMD5String(sUserPass);
		if(sUserCode!=null && sUserCode.length()>0)
		{
			sSignKey+=sUserCode;
		}

		String sSignKey2 = ServiceAPI.getAppKey();
		sSignKey2+=mRemoteProtocl.encPassWord(sUserName, sUserPass);
		if(sUserCode!=null && sUserCode.length()>0)
		{
			sSignKey2+=sUserCode;
		}
		
		mServerUrl=sAddress;
		StringBuilder resSign=new StringBuilder();
		// resSign is passed in to be filled by postLoginData; the code below only checks its
		// length.
		byte[] res=HandleQueryBLL.postLoginData(sAddress, sURI, sSignKey,sSignKey2, result,mRemoteProtocl.getFomrat(),resSign);
		
		if(result[0]!=0 || res==null)
		{
			return new Response<CmdUserLogin>(result[0]);
		}

		CmdUserLogin userLogin=new CmdUserLogin();
		
		StringBuilder userId=new StringBuilder();
		StringBuilder sSession=new StringBuilder();
		StringBuilder sToken=new StringBuilder();
		
		result[0]=mRemoteProtocl.parseLoginResponse(res, 0,res.length, userLogin,sSession,sToken,userId);
		
		if(result[0]!=0)
		{
			return new Response<CmdUserLogin>(result[0]);
		}
		
		mUserId=CharTools.string2Int(userId.toString(), 0);
		mSessionId=sSession.toString();
		mSessionKey="";
		mDataKey = "";
		
		do{
		
			if(sToken.length()>0)//2.0协议
			{
				byte[] sGUID=CharTools.toByte(sToken.toString());
				String sKey=MD5Util.getMD5String(sUserName+super.getAppKey()+MD5Util.getMD5String(sUserPass));
				sKey=sKey.substring(0, 16);
				boolean bOk=false;
				byte[] gid=AESEncrypt.decryptData(sKey, sGUID, 0, sGUID.length);
				if(gid != null)
					bOk=isGUID(gid);
				
				if(bOk == false  ||  gid == null  ||  gid.length != 32)
				{
					sKey=MD5Util.getMD5String(sUserName+super.getAppKey()+mRemoteProtocl.encPassWord(sUserName, sUserPass));
					sKey=sKey.substring(0, 16);
					gid=AESEncrypt.decryptData(sKey, sGUID, 0, sGUID.length);
					if(gid == null  ||  gid.length != 32){
						Log.d("SmartLib", "sign err!");
						return new Response<CmdUserLogin>(14);
					}
				}
				
				if(gid==null)
				{
					return new Response<CmdUserLogin>(-4);
				}
				
				mSessionKey=new String(gid);
				byte[] dataKey=new byte[16];

				//会话密钥的偶数位字节组成数据密钥
				for(int i=0,j=0;i<32;i+=2)
				{
					dataKey[j++]=gid[i];
				}

				mUserName=sUserName;
				mIsLogin = true;
				
				if(dataKey==null)
				{
					return new Response<CmdUserLogin>(-7);
				}
				
				mDataKey=new String(dataKey);
				
				if(mfnNotifyCallback!=null)
				{
					mfnNotifyCallback.onSmartBoxListReport(userLogin.getListBox());
					userLogin.getListBox().clear();
				}
				
				break;
			}

			if(sVer.compareToIgnoreCase("1.0") != 0  &&  sVer.compareToIgnoreCase("1") != 0  &&  sVer.compareToIgnoreCase("1.1") != 0  )
			{
				break;
			}
			
			mUserName=sUserName;
			mIsLogin = true;
			mSessionKey = "";
			mDataKey = "";
			if(mfnNotifyCallback!=null)
			{
				mfnNotifyCallback.onSmartBoxListReport(userLogin.getListBox());
				userLogin.getListBox().clear();
			}
			
		}while(false);
		
		if(resSign.length() > 0)
		{
		}
		
		Response<CmdUserLogin> result2=new Response<CmdUserLogin>(0);
		
		if(userLogin.getUserInfo() != null)
		{
			userLogin.getUserInfo().setUserId(userId.toString());
		}

		result2.setT(userLogin);
		return result2;
	}
	
	//获取 用户设备列表
	@Override
    public int queryUserDeviceListFromServer(int apcInfo, List<SmartBox> lst)
	{
		// -6 means no login has chosen a protocol yet.
		if(mRemoteProtocl==null)
		{
			return -6;
		}
		
		String sURI=mRemoteProtocl.getURI_QueryUserDevice(mSessionId);
		sURI += "&apcInfo="+apcInfo;

		if(sURI==null)
		{
			return -4;
		}

		int[] result=new int[3];
		// No body is sent; the request is signed with both session keys. A null reply returns
		// result[0], which can be 0 with lst left untouched.
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, null, 0,0,mSessionKey,mDataKey, result,mRemoteProtocl.getFomrat(),0);
		
		if(res==null)
		{
			return result[0];
		}
		
		if(result[0]!=0 )
		{
			return result[0];
		}
		
		// The parser fills lst and its code becomes the method's result.
		result[0]=mRemoteProtocl.parseUserDeviceResponse(res, 0,res.length,lst);
		
		return result[0];
	}
	
	//获取wifi设备列表
	@Override
	public int queryWifiDeviceListFromServer(List<SmartBox> lst)
	{
		if(mRemoteProtocl==null)
		{
			return -6;
		}
		
		String sURI=mRemoteProtocl.getURI_QueryWifiDeviceList(mSessionId);

		if(sURI==null)
		{
			return -4;
		}

		// The optional body comes from the protocol; a null body is posted as zero length.
		// Otherwise the string is encoded with the platform default charset.
		String  sData=mRemoteProtocl.formatQueryWifiDeviceList();
		byte[] data=null;
		if(sData==null)
		{
			data=null;
		}else{
			data=sData.getBytes();
		}
		
		int[] result=new int[3];
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, data, 0,(data==null?0:data.length),mSessionKey,mDataKey, result,mRemoteProtocl.getFomrat(),0);
		
		if(res==null)
		{
			return result[0];
		}
		
		if(result[0]!=0 )
		{
			return result[0];
		}
		
		result[0]=mRemoteProtocl.parseWifiDeviceResponse(res, 0,res.length,lst);
		
		return result[0];
		
	}
	
	//获取服务器设备的一级转发设备列表
	@Override
	public int queryApplianceListFromServer(String sDeviceSN,List<DeviceInfo> lst)
	{
		if(mRemoteProtocl==null)
		{
			return -6;
		}
		
		String sURI=mRemoteProtocl.getURI_QueryApplianceList(mSessionId);

		if(sURI==null)
		{
			return -4;
		}

		// The body names the device whose forwarded appliances are wanted; the same serial is
		// passed to the parser along with an empty string.
		String  sData=mRemoteProtocl.formatQueryApplianceList(sDeviceSN);
		byte[] data=null;
		if(sData==null)
		{
			data=null;
		}else{
			data=sData.getBytes();
		}
		
		int[] result=new int[3];
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, data, 0,(data==null?0:data.length),mSessionKey,mDataKey, result,mRemoteProtocl.getFomrat(),0);
		
		if(res==null)
		{
			return result[0];
		}
		
		if(result[0]!=0 )
		{
			return result[0];
		}
		
		result[0]=mRemoteProtocl.parseApplianceListResponse(res, 0,res.length,sDeviceSN, "", lst);
		
		return result[0];
		
	}
	
	//用户绑定设备
	@Override
	public int binUser(String sAddress, String sDeviceSN, String sDevicePass,String sUserName,String sUserKey,String pNick)
	{
		if(mRemoteProtocl==null)
		{
			return -6;
		}
		
		// The bind data uses mUserName from login, not the sUserName argument, and is posted as a
		// string through the String overload of postServiceData.
		String sURI=mRemoteProtocl.getURI_Bind(mSessionId);
		String sData=mRemoteProtocl.formatBindUserData(sDeviceSN, mUserName, sUserKey,pNick);
		
		
		int[] result=new int[3];
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, sData,mSessionKey,mDataKey, result,mRemoteProtocl.getFomrat(),0);
		
		if(res==null)
		{
			return result[0];
		}
		
		if(result[0]!=0 )
		{
			return result[0];
		}
		
		result[0]=mRemoteProtocl.parseSimpleResponse(res, 0,res.length);
		
		return result[0];
	}
	
	//修改用户密码
	@Override
	public int modifyPass(String sAddress,String sOldPass,String sNewPass)
	{
		if(mRemoteProtocl==null)
		{
			return -6;
		}
		
		String sURI=mRemoteProtocl.getURI_ModifyPass(mSessionId);
		// The protocol receives mDataKey to build the body, which is posted whole from offset 0.
		byte[] content=mRemoteProtocl.formatModifyPassData(mUserName, sOldPass, sNewPass,mDataKey);
		
		int[] result=new int[3];
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, content,0,content.length, mSessionKey,mDataKey,result,mRemoteProtocl.getFomrat(),0);
		
		if(res==null)
		{
			return result[0];
		}
		
		if(result[0]!=0 )
		{
			return result[0];
		}
		
		result[0]=mRemoteProtocl.parseSimpleResponse(res, 0,res.length);
		
		return result[0];
	}
	
	
	//修改用户名称
	@Override
	public int modifyUserName(String sNewName,String sUserPass)
	{
		if(mRemoteProtocl==null)
		{
			return -6;
		}
		
		String sURI=mRemoteProtocl.getURI_ModifyUserName(mSessionId, mUserName, sNewName);
		byte[] content=mRemoteProtocl.formatModifyUserNameData(mUserName, sNewName,sUserPass, mDataKey);
		
		// A null body from the protocol is posted with length 0.
		int alen=0;
		if(content!=null){
			alen=content.length;
		}
		
		int[] result=new int[3];
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, content,0,alen, mSessionKey,mDataKey,result,mRemoteProtocl.getFomrat(),0);
		
		if(res==null)
		{
			return result[0];
		}
		
		if(result[0]!=0 )
		{
			return result[0];
		}
		
		result[0]=mRemoteProtocl.parseSimpleResponse(res, 0,res.length);
		
		return result[0];
	}
	
	//重置用户密码
	@Override
	public int resetPassword(String sAddress, String sNewPassword, String sUserKey, String sDefaultPassword)
	{
		if(mRemoteProtocl==null)
		{
			return -6;
		}
		
		// Only the session identifies the account here; the request carries no body.
		String sURI=mRemoteProtocl.getURI_ResetPassword(mSessionId);
		
		int[] result=new int[3];
		byte[] res=HandleQueryBLL.postServiceData(mServerUrl, sURI, null,0,0, mSessionKey,mDataKey,result,mRemoteProtocl.getFomrat(),0);
		
		if(res==null)
		{
			return result[0];
		}
		
		if(result[0]!=0 )
		{
			return result[0];
		}
		
		result[0]=mRemoteProtocl.parseSimpleResponse(res, 0,res.length);
		
		return result[0];
	}
	
	@Override
	public ServiceResponse sendComCommand(int funId,String sDeviceSN, String sToMac, int timeOut, byte[] cmd, int pos, int len,int bEnc, String sDevVer, int bVer2,int bRelay)
	{
		// The server URL, a non-empty session id and a protocol are all required, otherwise -6.
		// The device serial, target MAC and version are trimmed before they go into the URI.
		ServiceResponse svrResponse;
		
		if(mServerUrl==null || mServerUrl.length()==0 || mSessionId.length()==0 || mRemoteProtocl==null)
		{
			svrResponse=new ServiceResponse(-6);
			return svrResponse;
		}
		
		if(sToMac != null)
		{
			sToMac = sToMac.trim();
		}

		if(sDeviceSN != null)
		{
			sDeviceSN = sDeviceSN.trim();
		}
		
		if(sDevVer != null)
		{
			sDevVer = sDevVer.trim();
		}
				
		String sURI=mRemoteProtocl.getURI_ApplianceControl(funId,mSessionId, sDeviceSN, sDevVer, sToMac, timeOut, bEnc);

		int[] result=new int[2];
		byte[] res;
		
		// With bEnc equal to 1 the command is AES-encrypted with mDataKey and the whole encrypted
		// array is posted; otherwise cmd is sent from pos for len bytes as it is.
		if(bEnc == 1)
		{
			byte[] encrypted=AESEncrypt.encryptData(mDataKey, cmd, pos, cmd.length);
			res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey, encrypted,0,encrypted.length, true, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}else{
			res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey, cmd,pos,len, true, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}
		
		if(res==null)
		{
			svrResponse=new ServiceResponse(result[0]);
			return svrResponse;
		}
		
		if(result[0]!=0 || res==null)
		{

			svrResponse=new ServiceResponse(result[0]);
			return svrResponse;
		}
		
		// Protocols below version 2 must parse the reply, and a null parse becomes -7. From
		// version 2 on, a parse that throws, returns null, or yields -7 or -14 falls back to the
		// raw reply bytes with status result[0], which is 0 at that point.
		double dVer=mRemoteProtocl.getVer();
		
		if(dVer<2.0 )
		{
			
			svrResponse=mRemoteProtocl.parseRemoteResponse(res, 0, res.length);
			
			if(svrResponse==null)
			{
				svrResponse=new ServiceResponse(-7);
			}
		
			return svrResponse;
		}
		
		
		
		try{
			svrResponse=mRemoteProtocl.parseRemoteResponse(res, 0, res.length);
		}catch(Exception e)
		{
			svrResponse = null;
		}
		
		if(svrResponse == null  ||  svrResponse.mResult == -7  ||  svrResponse.mResult == -14)
		{
			svrResponse=new ServiceResponse(result[0]);
			svrResponse.setData(res,0,res.length);
		}
		
		return svrResponse;
	}
	

	//////////////////////////////////////////////////////////////////////
	/*****************以下是设备适配协议*******************/
	//////////////////////////////////////////////////////////////////////

	@Override
	public ServiceResponse sendBoxCommand(String sDeviceSN, int timeOut, byte[] cmd, int pos, int len,int bEnc,int cmdType,DevProtocol conf)
	{
		// Unlike sendComCommand, this does not test mRemoteProtocl here, and the URI carries
		// conf.getVerS() as the device version.
		ServiceResponse svrResponse;
		
		if(mServerUrl==null || mServerUrl.length()==0 || mSessionId.length()==0)
		{
			svrResponse=new ServiceResponse(-6);
			return svrResponse;
		}
		
		String sURI=mRemoteProtocl.getURI_BoxControl(mSessionId, sDeviceSN, conf.getVerS(), timeOut, bEnc);

		int[] result=new int[2];
		byte[] res;
		
		if(bEnc == 1)
		{
			byte[] encrypted=AESEncrypt.encryptData(mDataKey, cmd, pos, cmd.length);
			res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey, encrypted,0,encrypted.length, true, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}else{
			res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey, cmd,pos,len, true, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}
		
		if(res==null)
		{
			svrResponse=new ServiceResponse(result[0]);
			return svrResponse;
		}
		
		if(result[0]!=0 || res==null)
		{

			svrResponse=new ServiceResponse(result[0]);
			return svrResponse;
		}
		
		double dVer=mRemoteProtocl.getVer();
		
		// In debug builds the raw reply is logged as UTF-8 text; a decoding failure is only
		// printed.
		if(LogInfo.isDebug)
		{
			try {
				String sText=new String(res,"utf-8");
				LogInfo.debug("RemoteKernel", sText);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		if(dVer<2.0 )
		{
			
			svrResponse=mRemoteProtocl.parseRemoteResponse(res, 0, res.length);
			
			if(svrResponse==null)
			{
				svrResponse=new ServiceResponse(-7);
			}
		
			return svrResponse;
		}
		
		// From protocol version 2 on, the raw reply bytes are returned without parsing.
		svrResponse=new ServiceResponse(result[0]);
		svrResponse.setData(res,0,res.length);
		
		return svrResponse;
	}
	
	//////////////////////////////////////////////////////////////////////
	/*****************以下是公共应用服务的接口*******************/
	//////////////////////////////////////////////////////////////////////
	public static ServiceResponse sendPublicAppCommand(String sAddress,int bizId,int timeOut,byte[] cmd, int pos,int len)
	{
		// Static and independent of any login: posts cmd to sAddress with an empty URI, no signing
		// keys and the XmlProtocol format. With status 0 the result carries the reply bytes, or
		// zero length when the reply is null.
		ServiceResponse svrResponse;
		
		if(sAddress == null  ||  sAddress.length() == 0)
		{
			svrResponse=new ServiceResponse(-6);
			return svrResponse;
		}

		int[] result=new int[2];
		ServiceProtocol protcl = new XmlProtocol();
		byte[] res;

		res=HandleQueryBLL.postData(sAddress, /*sURI*/"", /*mSessionKey*/null,/*mDataKey*/null, cmd,pos,len,
				                    true, result, null,protcl.getFomrat(),timeOut);
		
		
		if(result[0] == 0)
		{
			int resLen = (res == null ? 0 : res.length);
			svrResponse=new ServiceResponse(0);
			svrResponse.setData(res,0,resLen);
		}
		else
		{
			svrResponse=new ServiceResponse(result[0]);
		}
		
		return svrResponse;
	}
	
	@Override
	public ServiceResponse sendAppCommand(String sDeviceSN,String sApp,int bizId,int bPublic,int timeOut,byte[] cmd, int pos,int len,int bEnc)
	{
		// Needs a live session and protocol, otherwise -6. The URI encodes the business id, the
		// public flag, the device and the app; the body is encrypted when bEnc is 1. Status 0
		// returns the raw reply, any other status returns only that code.
		ServiceResponse svrResponse;
		
		if(mServerUrl==null || mServerUrl.length()==0 || mSessionId.length()==0 || mRemoteProtocl==null)
		{
			svrResponse=new ServiceResponse(-6);
			return svrResponse;
		}



		int[] result=new int[2];
		byte[] res;
		
		String sURI=mRemoteProtocl.getURI_AppService(mSessionId, bizId, bPublic, sDeviceSN, sApp, timeOut, bEnc);

		if(bEnc == 1)
		{
			byte[] encrypted=AESEncrypt.encryptData(mDataKey, cmd, pos, cmd.length);
			res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey, encrypted,0,encrypted.length, true, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}else{
			res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey, cmd,pos,len,
					                    true, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}
		
		
		
		if(result[0] == 0)
		{
			int resLen = (res == null ? 0 : res.length);
			svrResponse=new ServiceResponse(0);
			svrResponse.setData(res,0,resLen);
		}
		else
		{
			svrResponse=new ServiceResponse(result[0]);
		}
		
		return svrResponse;
	}

	
	@Override
	public ServiceResponse sendSerivceData(int timeOut,byte[] data,int pos,int len,String sURI)
	{
		ServiceResponse svrResponse;
		
		if(mServerUrl==null || mServerUrl.length()==0 || mSessionId.length()==0 || mRemoteProtocl==null)
		{
			svrResponse=new ServiceResponse(-6);
			return svrResponse;
		}

		int[] result=new int[2];
		byte[] res;

		// Encryption is driven by the caller's URI: an "&enc=1" or "?enc=1" anywhere in it, e.g.
		// "/svc?a=1&enc=1", makes the body AES-encrypted with mDataKey.
		int index = sURI.indexOf("&enc=1");
		
		if(index < 0)
		{
			index = sURI.indexOf("?enc=1");  
		}
		
		if(index >= 0)
		{
			byte[] encrypted=AESEncrypt.encryptData(mDataKey, data, pos, data.length);

			// The full URL is mServerUrl plus sURI, so sURI must begin with the path; this call
			// passes false where the other post helpers pass true.
			res=HandleQueryBLL.postTransferData(mServerUrl+sURI, mSessionKey,mDataKey, encrypted,0,encrypted.length, false, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}else{
			res=HandleQueryBLL.postTransferData(mServerUrl+sURI, mSessionKey,mDataKey, data,pos,len,
					                    false, result, null,mRemoteProtocl.getFomrat(),timeOut);
		}
		
		if(res == null)
		{
			svrResponse=new ServiceResponse(result[0]);
		}
		else
		{
			if(result[0] == 0)
			{
				svrResponse=new ServiceResponse(0);
				svrResponse.setData(res,0,res.length);
			}
			else
			{
				svrResponse=new ServiceResponse(result[0]);
			}
		}
		
		return svrResponse;
	}
	

	
	//////////////////////////////////////////////////////////////////////
	/*****************以下是子设备的管理接口*******************/
	//////////////////////////////////////////////////////////////////////
	
	
	/**
	 * 以下是向服务器发送管理命令的操作
	 * @param timeOut 超时时长
	 * @param pMsg  发送的XML数据
	 * @param offset pMsg 的开始偏移
	 * @param len pMsg 的发送长度
	 * @return 通过 ServiceResponse 返回管理命令执行的结果
	 */
	@Override
	public ServiceResponse sendSubMgrCommand(String sDeviceSN,int timeOut,String subId,int smartBoxId,int oper, String sURI,byte[] pMsg, int offset,int len,int enc)
	{
		// The format argument to postData is null here, and enc only goes into the URI; pMsg is
		// posted unencrypted from offset for len bytes. Protocols below version 2 parse the reply
		// (null parse gives -7); from version 2 on, the raw bytes are returned with status 0.
		ServiceResponse svrResponse;
		
		if(mRemoteProtocl==null)
		{
			svrResponse=new ServiceResponse(-6);
			return svrResponse;
		}

		sURI=mRemoteProtocl.getURI_SubMgr(mSessionId, sDeviceSN,subId,oper,sURI,timeOut,enc);

		int[] result=new int[2];
		byte[] res;

		res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey,pMsg, offset,len, true, result, null,null,timeOut);
		
		if(res==null || result[0]!=0)
		{
			svrResponse=new ServiceResponse(result[0]);
			return svrResponse;
		}
		
		
		double dVer=mRemoteProtocl.getVer();
		
		if(dVer<2.0 )
		{
			svrResponse=mRemoteProtocl.parseRemoteResponse(res, 0, res.length);
			if(svrResponse == null)
			{
				svrResponse=new ServiceResponse(-7);			
			}
		}
		else
		{
			svrResponse=new ServiceResponse(0);
			svrResponse.setData(res,0,res.length);
		}
		
		return svrResponse;
		
	}
	
	/**
	 * 与 sendSubMgrCommand 相同，但在URI后附加 operType=1 参数
	 */
	@Override
	public ServiceResponse sendSubMgrCommandV1(String sDeviceSN,int timeOut,String subId,int smartBoxId,int oper, String sURI,byte[] pMsg, int offset,int len,int enc)
	{
		// Identical flow to sendSubMgrCommand; the only change is the extra "&operType=1" appended
		// to the protocol-built URI.
		ServiceResponse svrResponse;
		
		if(mRemoteProtocl==null)
		{
			svrResponse=new ServiceResponse(-6);
			return svrResponse;
		}

		sURI=mRemoteProtocl.getURI_SubMgr(mSessionId, sDeviceSN,subId,oper,sURI,timeOut,enc);
		sURI += "&operType=1";
		
		int[] result=new int[2];
		byte[] res;

		res=HandleQueryBLL.postData(mServerUrl, sURI, mSessionKey,mDataKey,pMsg, offset,len, true, result, null,null,timeOut);
		
		if(res==null || result[0]!=0)
		{
			svrResponse=new ServiceResponse(result[0]);
			return svrResponse;
		}
		
		
		double dVer=mRemoteProtocl.getVer();
		
		if(dVer<2.0 )
		{
			svrResponse=mRemoteProtocl.parseRemoteResponse(res, 0, res.length);
			if(svrResponse == null)
			{
				svrResponse=new ServiceResponse(-7);			
			}
		}
		else
		{
			svrResponse=new ServiceResponse(0);
			svrResponse.setData(res,0,res.length);
		}
		
		return svrResponse;
		
	}
	
	//////////////////////////////////////////////////////////////////////
	/*****************以下是模块的接口*******************/
	//////////////////////////////////////////////////////////////////////
	
	@Override
	public ServiceResponse sendQueryChildStatus(String sDeviceSN,int timeOutSeconds,byte[] pMsg, int offset,int len,int bEnc,DevProtocol conf)
	{
		// Sends the whole pMsg from index 0 whatever offset and len say, as command type 19
		// through sendBoxCommand.
		return this.sendBoxCommand(sDeviceSN, timeOutSeconds, pMsg, 0, pMsg.length, bEnc, 19, conf);	
	}
	
	@Override
	public int sendSerivceData_R(int timeOutMills,byte[] data,int pos,int len,String  sURI)
	{
		// When the transfer reports status 0, the reply body is parsed as a simple response and
		// that code replaces the status.
		ServiceResponse resp=sendSerivceData(timeOutMills, data, pos, len, sURI);
		
		if(resp == null)
		{
			return -7;
		}
		
		if(resp.mResult == 0)
		{
			resp.mResult = mRemoteProtocl.parseSimpleResponse(resp.mData,resp.mDataOffset,resp.mDataLen);
		}
		
		return resp.mResult;
	}
	
	@Override
	public int querySmartBoxNetStatus(String sDeviceSN)
	{
		// A status query with no body and a timeout of 0.
		String sURI=mRemoteProtocl.getURI_QueryBoxNetStatus(mSessionId, sDeviceSN,0,0);
		
		return sendSerivceData_R(0, null, 0,  0,  sURI);
	}
	
	@Override
	public int sendBoxQuery(int qryType,SmartBox sbox,int devProtocl,Response<HashMap<String, String>> data)
	{
		if(mServerUrl==null || mServerUrl.length()==0 || mSessionId.length()==0 || mRemoteProtocl==null)
		{
			return -6;
		}
		
		return 0;
	}
	
	/**
	 * Returns the document unchanged; conf and enc play no part here.
	 */
	@Override
	protected  String xmlFromat(DevProtocol conf,String xmlDoc,int enc){
		return xmlDoc;
	}

	@Override
	public int getModel() {
		return 2;
	}
	
	/**
	 * Relays a request for the public API. It appends userId, clientType=1, enc and the protocol's
	 * public parameters, adding '?' when the URI has none, else '&'; for example "/a" becomes
	 * "/a?userId=5&clientType=1&enc=0&…" and "/a?x=1" becomes "/a?x=1&userId=5…". A null sign or
	 * dataKey falls back to the session values.
	 */
	@Override
	public ResponseNet pubHandle(String sURI, int bEnc, byte[] body, String sign,
			String dataKey, int timeOut) {
		XmlProtocol xmlProtocol = new XmlProtocol();
		String sPub = xmlProtocol.getPublicUrlParam(mSessionId);
		if(sURI.indexOf("?") <0 ){
			sURI +="?";
		}else if(! (sURI.indexOf("=") == 0 || sURI.endsWith("&"))){
			sURI +="&";
		}
		sURI +="userId="+mUserId+"&clientType=1&enc="+bEnc+"&"+sPub;
		int[] result=new int[2];
		byte[] res;
		if(sign == null){
			sign = mSessionKey;
		}
		if(dataKey== null){
			dataKey = mDataKey;
		}
		// The body is encrypted only when present, bEnc is 1 and a data key is available.
		if(body != null && bEnc == 1&& dataKey!= null){
			body=AESEncrypt.encryptData(dataKey, body, 0, body.length);
		}
		String host = mServerUrl;
		// An absolute URI supplies its own host (split off with getHostPort) and keeps the rest as
		// the path; a relative URI is sent to the host derived from mServerUrl by getHostTail.
		if(sURI.startsWith("http") || sURI.startsWith("https") ){
			host = HandleQueryBLL.getHostPort(sURI);
			sURI = sURI.substring(host.length());
		}else{
			host = HandleQueryBLL.getHostTail(host);
		}
		// Negative timeouts are clamped to 0 before posting.
		if(timeOut < 0) timeOut = 0;
		int offset = 0;
		int len = 0;
		if(body != null){
			offset=0;
			len=(body.length);
		}
		
		res=HandleQueryBLL.postServiceData(host, sURI, body, offset,len, sign,dataKey, result,xmlProtocol.getFomrat(),timeOut);
		int nRet = result[0];
		Log.d("RemoteKernel", "errCode="+nRet);
		// The error code is always logged and returned; reply bytes are attached only when a reply
		// exists and the status is 0.
		ResponseNet ret = new ResponseNet(nRet);
		if(res != null && result[0] == 0){
			ret.setData(res, 0, res.length);
		}
		
		return ret;
		
	}

}
