/*
 * Base class for a service back end. It holds the session state that a login fills in: session and
 * data keys, user name and id, login flag and server protocol number. It resolves the app id and
 * key against the ServiceAPI globals. Most operations get a default here that returns an error
 * code, null or an empty response, for subclasses to override. Each _R method wraps a send, turns
 * a null response into -7 and, on a zero result, replaces that result with the status decoded from
 * the payload.
 */
package com.selmeria.think;

import android.util.Log;

import com.selmeria.protocol.CmdUserLogin;
import com.selmeria.protocol.Dev10Protocol;
import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.ServiceProtocol;
import com.selmeria.protocol.ServiceResponse;
import com.ixralin.api.CallBack;
import com.ixralin.api.command.UserLogin;
import com.ixralin.api.net.ResponseNet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public abstract class ServiceKernel  implements Serializable{
	private static final long serialVersionUID = -5509933206511825489L;
	public abstract int getModel();
	/**
	 * -1 means "not set", and getAppId then uses the global value from ServiceAPI.initialize.
	 */
	int appId = -1;
	public int  getAppId() {
		return appId<0 ? ServiceAPI.getAppId():appId;
	}
	public void setAppId(int appId) {
		this.appId = appId;
	}
	public void setAppKey(String keyString) {
		appKey = keyString;
	}
	/**
	 * null means "not set", and getAppKey then uses the global key.
	 */
	String appKey;
	public String getAppKey(){
		return appKey!=null ? appKey:ServiceAPI.getAppKey();
	}
	public ServiceProtocol getServiceProtocol(){
		return null;
	}
	protected String mSessionKey;
	protected String mDataKey;
	protected String mSessionId="";
	protected ServiceCallback mfnNotifyCallback;
	protected String mServerUrl ="";
	protected String mBindUser = "";
	public int mUserId =0;
	/**
	 * Per-instance counter for message ids, starting at 1.
	 */
	private int mMsgSeq=1;

	public void setLoginCallBack(CallBack<UserLogin> loginCallBack){
		
	}
	public int getServerProVer(){
		return mServerPro;
	}
	public String getUserName(){
		return mUserName;
	}

	/**
	 * When nodeName is given, the search is limited to that node. It runs from "<node " to the
	 * first "</node>", or to "/>" when there is no closing tag. For `<family id="7" name="x"/>`
	 * and attribute id, the match at 7 plus its length of 5 gives 12, and the value is "7". An
	 * empty nodeName searches the whole string. Every miss returns "".
	 */
	public static String getXmlNodeAtrrField(String sXml, String nodeName,
			String sAtrName) {
		int bpos=0,epos=-1;

		if (nodeName != null && nodeName.length() > 0) {
			String sNode = "<" + nodeName + " ";// <family
			bpos = sXml.indexOf(sNode, 0);
			if (bpos < 0)
				return "";
			sNode = "</" + nodeName + ">";
			epos = sXml.indexOf(sNode, bpos);
			// 同时存 在</family></families>，必须选择一个小的，大则鄙视探测出这个值
			if (epos < 0){
				sNode="/>";
				epos = sXml.indexOf(sNode, bpos);
				if(epos<0)
					return "";
			}
		}
		String sValue = "";
		String subStr = " " + sAtrName + "=\"";
		int npos = sXml.indexOf(subStr, bpos);
		// npos below bpos covers indexOf returning -1, and the epos test rejects an attribute that
		// belongs to a later node.
		if (npos < bpos || (epos > 0 && npos > epos))
			return sValue;
		npos += subStr.length();
		int pos2 = sXml.indexOf("\"", npos);
		if (pos2 > 0)
			sValue = sXml.substring(npos, pos2);
		return sValue;
	}
	protected String mUserName = "";
	protected boolean mIsLogin = false;
	
	protected int mServerPro = 2;
	protected int createMessageId(){
		// Post-increment, so the first id is 1 and each call advances the counter.
		return mMsgSeq++;
	}
	public void setCallback(ServiceCallback clientCall) {
		mfnNotifyCallback = clientCall;
		
	}
	
	/**
	 * Returns a response with code -2 unless a subclass overrides it.
	 */
	public Response<CmdUserLogin> Login(String serverUrl, String devSN, String pass,
			String authCode, String sVer,int apcInfo) {
		
		return new Response<CmdUserLogin>(-2);
	}

	public int modifyPass(String address,String sPass,String sNewPass){
		return -3;
	}
	public int modifyDeviceLoginPassword(SmartBox bu, String sDs,String sDvN,String nPass){
		return -3;
	}
	public boolean isLogin(){
		return mIsLogin;
	}
	public void Logout() {
		// Clears the session fields. mServerPro goes to 0, not back to its initial 2. mMsgSeq and
		// the callback are kept.
		mServerPro = 0;
		mSessionId="";
		mSessionKey ="";
		mDataKey ="";
		mUserName="";
		mUserId =0;
		mIsLogin = false;
	}
	public int binUser(String bindurl, String boxSN, String auth,String userpass, String other,String authCode) {
		return -2;
	}
	
	/**
	 * Default query methods return -4 until overridden.
	 */
	public int queryUserDeviceListFromServer(int proV,List<SmartBox> boxlist) {
		return -4;
	}
	public int queryWifiDeviceListFromServer( List<SmartBox> boxlist) {
		return -4;
	}
	public int queryApplianceListFromServer(String boxSN,List<DeviceInfo> devlist){
		return -4;
	}
	public int  resetPassword(String sBoxDevId,String otherXml,String s,String pass){
		return -4;
	}
	public int modifyUserName(String sNewName,String sPassword){
		return -4;
	}
	public ServiceResponse sendComCommand(int cmd, String address,String subDevid,int timeOut, byte[] xml, int offset, int length,int enc,String sDevVer,int nSlaverId ,int nSlDevType) {
		return null;
	}

	public ServiceResponse sendQueryChildStatus(String devId,int timeOut, byte[] data,int offset,int length,int enc,DevProtocol devPro) {
		return null;
	}
	public ServiceResponse sendAppCommand(String devId,String subDevId,int subCmd, int sendtype, int timeOut, byte[] xml, int offset, int length,int enc) {
		return null;
	}

	protected String xmlFromat(DevProtocol devPro,String xml,int enc){
		return devPro.fromatCommand(xml, enc);
	}
	public ServiceResponse sendBoxXmlCommand(String id,int timeOut,String xml,int enc,int bizType,DevProtocol devPro){
		// The formatted XML is encoded with the platform default charset. It is then sent with
		// timeout 0, enc 0 and biz type 19, whatever the timeOut and bizType arguments are.
		String formatXml = xmlFromat(devPro,xml,enc);
		Log.d("ServiceKernel", "sendBoxXmlCommand->xml:"+formatXml);
		byte[] xmlBytes = formatXml.getBytes();
		return sendBoxCommand(id, 0, xmlBytes, 0,xmlBytes.length,0,19,devPro);
	}
	public ServiceResponse sendBoxCommand(String id,int timeOut,byte[] xml,int offset,int length,int enc, int nBizType,DevProtocol devPro){
		return new ServiceResponse();
	}
	
	public int sendBoxCommand_R(String id,int timeOut,byte[] xml,int offset,int length,int enc, int nBizType,DevProtocol devProtocol){
		// -7 means no response object. A zero transport result is replaced by the status that
		// devProtocol parses from the payload. A nonzero result is passed through as is.
		ServiceResponse resp = sendBoxCommand(id,timeOut,xml,offset,length,enc,nBizType,devProtocol);
		if(resp ==null)
			return -7;
		
		if(resp.mResult == 0){
			resp.mResult = devProtocol.parseBoxResponse(resp.mData, resp.mDataOffset, resp.mDataLen);
		}
		return resp.mResult;
	}
	public ServiceResponse sendSubMgrCommand(String devId,int timeOut,String subId,int nType,int nOper,String sName,byte[] data,int offset,int length,int enc){
		return null;
	}
	public int sendSubMgrCommand_R(String devId,int timeOut,String subId,int nType,int nOper,String sName,byte[] data,int offset,int length,int enc){
		ServiceResponse resp =  sendSubMgrCommand(devId,timeOut,subId,nType,nOper,sName,data,offset,length,enc);
		if(resp ==null)
			return -7;		
		if(resp.mResult == 0){
			// Unlike sendBoxCommand_R, the status is decoded here by the static
			// Dev10Protocol.getBoxResult, whatever the protocol version.
			resp.mResult =	Dev10Protocol.getBoxResult(resp.mData, resp.mDataOffset, resp.mDataLen);
		}
		return resp.mResult;
	}
	
	public ServiceResponse sendSubMgrCommandV1(String devId,int timeOut,String subId,int nType,int nOper,String sName,byte[] data,int offset,int length,int enc){
		return this.sendSubMgrCommand(devId,timeOut,subId,nType, nOper, sName, data, offset, length, enc);
	}
	public int sendSubMgrCommandV1_R(String devId,int timeOut,String subId,int nType,int nOper,String sName,byte[] data,int offset,int length,int enc){
		ServiceResponse resp =  sendSubMgrCommandV1(devId,timeOut,subId,nType,nOper,sName,data,offset,length,enc);
		// Same mapping as sendSubMgrCommand_R: -7 for null, the decoded status when the result is
		// 0, and otherwise the result unchanged.
		return resp ==null ? -7:resp.mResult == 0 ? Dev10Protocol.getBoxResult(resp.mData, resp.mDataOffset, resp.mDataLen):resp.mResult;
	}

	public int  sendSerivceData_R(int  timeOut,byte[] xml, int offset, int length,String localSubDevId){
		return  -4;
	}
	/**
	 * Returns null unless overridden.
	 */
	public ServiceResponse sendSerivceData(int  timeOut,byte[] xml, int offset, int length,String localSubDevId){
		return null;
	}
	public int querySmartBoxNetStatus(String boxSN){
		return -4;
	}
	//type:请求类型 box:请求对象
	public int sendBoxQuery(int type, SmartBox box, int enc, Response<HashMap<String,String>> cb){
		return 0;
	}
	public ResponseNet pubHandle(String subUrl, int method, byte[] data, String procVer, String sCorpKey, int nCorpId){
		return null;
	}
}
