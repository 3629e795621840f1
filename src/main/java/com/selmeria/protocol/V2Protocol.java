/*
 * Builds request paths for version 2 of the service protocol. Every builder except the public
 * service one adds shared public parameters from getPublicUrlParam. The one-argument form supplies
 * appId, src, a millisecond stamp, format and sessionId. The three-argument form drops appId, adds
 * enc, and only getURI_AppService uses it. Each builder calls it afresh, so the stamp reflects
 * when the path was built.
 */
package com.selmeria.protocol;

import com.selmeria.think.ServiceAPI;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class V2Protocol extends ServiceProtocol{

	
	public V2Protocol(){
		// Only the version is set here; mFormat keeps its inherited value.
		mVer =2.0;
	}
	
	/**
	 * 公共参数 appId,src,stamp,format,sessionId
	 */

	public String getPublicUrlParam(String sessionId) {
		SimpleDateFormat dfgmt = new SimpleDateFormat("yyyyMMddHHmmss");
		dfgmt.setTimeZone(TimeZone.getTimeZone("GMT"));

		// The stamp is the current epoch time in milliseconds, written as decimal text.
		String stamp = new StringBuilder(String.valueOf( Calendar.getInstance().getTimeInMillis())).toString();
		String s = "appId=" + ServiceAPI.getAppId()+ "&src=0&stamp=" + stamp + "&format=" + mFormat
				+ "&sessionId=";

		// A null session leaves sessionId= empty, as the login and register builders pass null.
		if (sessionId != null)
			s += sessionId;
		
		return s;
	}

	public String getPublicUrlParam(String sessionId,int timeOut, int nEnc) {
		SimpleDateFormat dfgmt = new SimpleDateFormat("yyyyMMddHHmmss");
		dfgmt.setTimeZone(TimeZone.getTimeZone("GMT"));

		String stamp = new StringBuilder(String.valueOf( Calendar.getInstance().getTimeInMillis())).toString();
		// Unlike the one-argument form, this carries no appId and ends with enc taken from nEnc.
		String s = "src=0&stamp=" + stamp + "&format=" + mFormat
				+ "&sessionId=";

		if (sessionId != null)
			s += sessionId;
		s += "&enc=" + String.valueOf(nEnc);
		return s;
	}

	
	@Override
	public String getURI_Login(String sUser, String sPass,String authCode) {
		String appId =String.valueOf(getAppId());
		String sNewparam = getPublicUrlParam(null);
		// authCode is appended only when it is non-null, so the parameter may stay empty. The
		// public parameters follow after an ampersand.
		String s = "/user/login?appId="+appId+"&client="+"1"+"&username="+URLEncoder.encode(sUser)+"&authCode=";
		if(authCode != null)
			s +=authCode;
		s +="&"+sNewparam;
		return s;
	}

	@Override
	public String getURI_ModifyUserName(String sessionId,String oldName, String newName) {
		String sNewparam = getPublicUrlParam(sessionId);

		// enc=1 is fixed here, and funName picks the operation on the /user/info path shared with
		// bind and password change.
		return "/user/info?" + sNewparam + "&enc=1&funName=modiUserName";
	}

	@Override
	public String getURI_Register(int nAppId,String authCode) {
		String sNewparam = getPublicUrlParam(null);
		String sAuth = (authCode  == null) ? "" : authCode;
		// nAppId from the caller comes first, and the public parameters add ServiceAPI's appId as
		// well.
		return "/pub/register?appId="+String.valueOf(nAppId)+"&"+sNewparam+"&authCode="+sAuth;
	}

	@Override
	public String getURI_Bind( String sessionId) {
		String sNewparam = getPublicUrlParam(sessionId);
		return "/user/info?" + sNewparam + "&funName=bindDev";
	}

	@Override
	public String getURI_ModifyPass(String sessionId) {
		String sNewparam = getPublicUrlParam(sessionId);
		return "/user/info?" + sNewparam + "&enc=1&funName=modiPassword";
	}

	@Override
	public String getURI_Logout(String sessionId) {
		String sNewparam = getPublicUrlParam(sessionId);
		return "/user/loginout?" + sNewparam + "&funName=logout";
	}

	@Override
	public String getURI_QueryBoxNetStatus(String sessionId,	String devId,int timeoutMill, int enc) {
		String sNewparam = getPublicUrlParam(sessionId);
		return "/dev/get_state?" + sNewparam + "&devId=" + devId ;
	}

	@Override
	public String getURI_ResetPassword(String sessionId) {
		String sNewparam = getPublicUrlParam(sessionId);
		return "/v2/user/info?" + sNewparam + "&funName=resetPassword";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getURI_AppService(String sessionId, int bizId,int nsendType,
			String devId, String subId, int timeOut, int nEnc) {
		// The three-argument overload is used, so this query carries nEnc as enc and no appId from
		// the public parameters.
		String sNewparam = getPublicUrlParam(sessionId,timeOut,nEnc);
		String s = "/private/service?devId="+devId+"&subId="+subId+"&bizId="+bizId+"&sendType="+String.valueOf(nsendType)+"&"+sNewparam;
			
		return s;
	}
	
	@Override
	public String getURI_PublicAppService(int bizId, int timeOut) {
		// Carries no session or public parameters, only bizId and timeout.
		return "/public/service?bizId="+String.valueOf(bizId)+"&timeout="+String.valueOf(timeOut);
	}

	@Override
	public String getURI_BoxControl(String sessionId, String devId,String devVer, int timeoutMill, int enc) {
		String sNewparam = getPublicUrlParam(sessionId);
		String sURI = "/dev/control_local?" + "devId=" + devId ;
		sURI +="&timeout="+String.valueOf(timeoutMill);
		sURI +="&enc="+String.valueOf(enc);
		// devVer is added only when it is non-null, and the public parameters come last.
		if(devVer !=null)
			sURI +="&devVer="+devVer;
		sURI +="&"+sNewparam;
		return sURI;
	}

	@Override
	public String getURI_QueryUserDevice(String sessionId) {
		String sNewparam = getPublicUrlParam(sessionId);
		String sURI = "/user/devicelist?" + sNewparam + "&funName=queryUserDevice";

		return sURI;
	}

	@Override
	public String getURI_QueryWifiDeviceList(String sessionId) {
		String sNewparam = getPublicUrlParam(sessionId);
		String sURI = "/dev/info?" + sNewparam + "&funName=lstSmartDeivce";
		return sURI;
	}
	
	@Override
	public String  getURI_QueryApplianceList( String sessionId ) {
		String sNewparam = getPublicUrlParam( sessionId);
		String sURI = "/dev/info?" + sNewparam + "&funName=lstAppliance";
		return sURI;
	}
	
	@Override
	public String getURI_SubMgr(String sessionId,String devId,String subId ,int oper,String sName, int timeOutMill, int enc) {

		String sNewparam = getPublicUrlParam(sessionId);
		
		String sURI = "/dev/submgr?" + "devId=" + devId+"&subId="+subId ;
		sURI +="&timeout="+String.valueOf(timeOutMill);
		sURI +="&enc="+String.valueOf(enc);
		sURI +="&oper="+String.valueOf(oper);
		// The name is URL-encoded with the platform default charset and added only when it is
		// non-empty.
		if(sName !=null && sName.length() >0 ){
			sURI +="&name="+URLEncoder.encode(sName);
		}
		sURI += "&" +sNewparam;
		return sURI;
	}

	@Override
	public String getURI_ApplianceControl(int funId, String sessionId,
			String devId, String devVer,String subId,int timeoutMill, int enc) {
		String sNewparam = getPublicUrlParam(sessionId);
		String sURI = "/dev/control_child?funId="+funId+"&devId="+devId+"&subId="+subId;
		sURI +="&timeout="+String.valueOf(timeoutMill);
		sURI +="&enc="+String.valueOf(enc);
		// As in getURI_BoxControl, devVer is optional and the public parameters close the query.
		if(devVer !=null)
			sURI +="&devVer="+devVer;
		sURI +="&"+sNewparam;
			
		return sURI;
	}
}
