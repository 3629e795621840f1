/*
 * Lets the app log in either locally to a box through FamilyKernel or to an account on a server
 * through RemoteKernel. Each successful login installs its kernel with setKernel, which logs out
 * the kernel it replaces on a background thread. setSmartBoxWifi, getSmartBoxWifiList, logout and
 * isLogin then go through that current kernel. Selecting a box also picks the DevProtocol that
 * formats and parses box messages, so box commands need both a selected box and an installed
 * kernel. If either is missing, the getters throw APIManagerNullException. Credentials from the
 * last account login are kept so restConnect and afterServicerestConnect can repeat it.
 */
package com.selmeria.think;

import android.content.Context;
import android.util.Log;

import com.selmeria.protocol.CmdUserLogin;
import com.selmeria.protocol.Dev11Protocol;
import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.ServiceProtocol;
import com.selmeria.protocol.V1Protocol;
import com.selmeria.protocol.XmlProtocol;
import com.selmeria.utility.CharTools;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.CallBackHandle;
import com.ixralin.api.command.UserLogin;
import com.ixralin.api.repair.CmdRepairSevice;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class APIManager {
	final static String tag = "APIManager";
	public static final String SDKVersion = "2.2.20140725(01)";
	public static final int SDKVersionValue = 2014072518;
	 
	ServiceProtocol serviceProtocol;
	/**
	 * Box chosen by setSelectSmartBox. Its version string decides which DevProtocol is stored in
	 * protocol.
	 */
	SmartBox selectBox;
	/**
	 * Set only by setSelectSmartBox and null until a box is chosen, so getProtocol throws before
	 * then.
	 */
	DevProtocol protocol;
	/**
	 * Current login kernel. It is replaced after each successful login and whenever a scan starts.
	 */
	ServiceKernel kernel;
	String serviceUrl;
	String cropKey;
	int corpId;
	int pVersion = 2;
	/**
	 * Last credentials given to userLogin or userLoginOther, reused by restConnect and
	 * afterServicerestConnect. boxLogin does not change them.
	 */
	String userName,password;
	
	
	/**
	 * Fixed server version, passed to every account login and to ServiceAPI.initialize.
	 */
	static final String serverVer = "2.0"; 
	Context context;
	public APIManager(Context context, String serviceUrl, int orgId,
			String serviceCode, int pVersion) {		
		this.context = context;
		this.serviceUrl = serviceUrl;
		this.corpId = orgId;
		this.cropKey = serviceCode;
		// XmlProtocol is chosen when CharTools.isVer2 accepts serverVer, otherwise V1Protocol.
		// ServiceAPI is then initialized with the same organisation id, service code and version.
		if (CharTools.isVer2(serverVer)) {
			serviceProtocol = new XmlProtocol();
		} else {
			serviceProtocol = new V1Protocol();
		}
		this.pVersion = pVersion;
		ServiceAPI.initialize(orgId, serviceCode, serverVer);
	}

	public DevProtocol getProtocol() throws APIManagerNullException {
		if (null == protocol)
			throw new APIManagerNullException("protocol is null");
		return protocol;
	}
	
	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public ServiceProtocol getServiceProtocol() throws APIManagerNullException {
		if (null == this.serviceProtocol)
			throw new APIManagerNullException("serviceProtocol is null");
		return this.serviceProtocol;
	}

	public int getMode() throws APIManagerNullException {
		return getKernel().getModel();
	}

	public int getPVersion() {
		return pVersion;
	}
	
	
   
	public int restConnect(Context context) throws APIManagerNullException{
		
		int state = 0;
		// getMode reads the current kernel, so this throws when none is installed. Mode 1 repeats
		// a box login with the password saved on the selected box. Any other mode repeats the
		// account login with the stored userName and password. Either way the login's error code
		// is returned.
		if(getMode()==1){
			SmartBox smartBox = getSelectSmartBox();
			String password = smartBox.getPassword();
			Response<List<DeviceInfo>> response = boxLogin(context, smartBox, password);
			state = response.getErrCode();
		}else{
			Response<UserLogin> response = userLogin(context, userName, password);
			state = response.getErrCode();
		}
		return state;
	}
	
    public int afterServicerestConnect(Context context) throws APIManagerNullException{
		// Repeats the account login through CmdRepairSevice with the stored credentials. This
		// method itself never calls setKernel.
		CmdRepairSevice repairSevice = new CmdRepairSevice(context, this);
		Response<UserLogin> response = repairSevice.userLogin(context, userName , password);
		return response.getErrCode();
    }
	public APIManager(Context context, String serviceUrl, int orgId,
			String serviceCode) {		
		// Uses protocol version 2 when none is given.
		this(context, serviceUrl, orgId, serviceCode, 2);
	}
	
	public String getCropKey() {
		return cropKey;
	}
	
	public int getCorpId() {
		return corpId;
	}

	public String getServerVer() {
		return serverVer;
	}

	public ServiceKernel getKernel() throws APIManagerNullException {
		if (null == kernel)
			throw new APIManagerNullException("kernel is null");
		return kernel;
	}

	public void setKernel(ServiceKernel kernel) {
		// The old kernel's Logout runs on a new thread so this call never waits on it. The try
		// covers only starting that thread, so a failure inside run is not caught here. The new
		// kernel is assigned at once.
		if(null!=this.kernel){
			try{
				final ServiceKernel temp=this.kernel;
				new Thread(){
					@Override
					public void run() {
						temp.Logout();
					}				
				}.start();
				
				
			}
			catch(Exception e){
				LogInfo.error(tag, "setKernel logout exception",e.fillInStackTrace());
			}
		}
		
		this.kernel = kernel;
	}
	
	

	public SmartBox getSelectSmartBox() throws APIManagerNullException {
		if (null == selectBox)
			throw new APIManagerNullException("SmartBox is null");
		return selectBox;
	}

	public void setSelectSmartBox(SmartBox selectBox) {
		this.selectBox = selectBox;
		// Looks up the DevProtocol for the box's version through ServiceAPI and falls back to
		// Dev11Protocol when none is found. selectBox must be non-null, because its version is
		// read right after it is stored.
		String sver = selectBox.getVerS();
		DevProtocol p = ServiceAPI.getDevProtocolHandle(sver);
		if (p == null)
			p = new Dev11Protocol();
		protocol = p;
	}
	
	
	
	public Response<List<DeviceInfo>> boxLogin(Context context,	SmartBox smartBox, String password) {
		FamilyKernel kernel = new FamilyKernel();
		String sUrl = smartBox.getAddress();
		String sSN = smartBox.getDevId();
		String sVer = smartBox.getVerS();		
		// The box and its protocol are selected before the login attempt, so they change even when
		// the login fails.
		setSelectSmartBox(smartBox);
		Response<CmdUserLogin> res = kernel.Login(sUrl, sSN, password, "", sVer, 0);
		CmdUserLogin resp = res.getT();
		// Without a CmdUserLogin in the result, only the error code comes back, with no device
		// list.
		if (resp == null) {
			return new Response<List<DeviceInfo>>(res.getErrCode(), null);
		}
		
		
		// The password is saved on the box whenever the login returned data, whatever the code.
		// The kernel is installed only when the code is 0.
		smartBox.setPassword(password);
		int nErr = res.getErrCode();
		if (nErr == 0) {
			setKernel(kernel);
		}
		
		return new Response<List<DeviceInfo>>(nErr, resp.getListDev());
	}
	
	
	@Deprecated
	public int boxLogin(Context context, SmartBox smartBox, String password,
			final CallBackHandle<List<DeviceInfo>> callBack) {
		Response<List<DeviceInfo>> response = boxLogin(context,  smartBox, password);
		// The callback is optional. The same error code is returned either way.
		if(null!=callBack){
			callBack.sendMessage(response.getErrCode(), response.getT());
		}
		return response.getErrCode();		
	}
	
	/**
	 * Most recent scanner, replaced by each boxScan and stopped by boxScanStop.
	 */
	SmartBoxScanner mSmartScanThread;
	
	public void boxScanStop(Context context){
		try{
			// Stops the current scanner but leaves the field set. Any exception is only logged.
			if(null!=mSmartScanThread){
				SmartBoxScanner temp=mSmartScanThread;
				temp.stopThread();
			}
			
		}
		catch(Exception e){
			Log.i(tag, "boxScanStop error");
		}
		
	}
	/***********************************************************************
	 * 智能box扫描
	 * 
	 * @param context
	 * @param callBack
	 * @param	port 扫描端口,不大于0时使用默认端口
	 *****************************************************************************/
	public SmartBoxScanner boxScan(Context context,
			final CallBackHandle<SmartBox> callBack,int port) {
		
		// Forwards with boxbrand 0 and apctype 255.
		return boxScan(context,callBack,port,0,255);
	}
	
	public SmartBoxScanner boxScan(Context context,
			final CallBackHandle<SmartBox> callBack,int port,int boxbrand,int apctype) {
		FamilyKernel kernel = new FamilyKernel();
		// Starting a scan installs a fresh FamilyKernel, which logs out whatever kernel was
		// active.
		this.setKernel(kernel);
		try {
			if(null!=mSmartScanThread){
				mSmartScanThread.stopThread();
				
			}
			// A port of 0 or below is replaced by the default 20086.
			if(port<=0)
				port=20086;
			mSmartScanThread=new SmartBoxScanner(context, boxbrand, apctype, port, 0, null);
			mSmartScanThread.setScanCallBack(callBack);
			mSmartScanThread.start();
		} catch (Exception e) {
		}
		
		return mSmartScanThread;
	}

	private void saveUser(String userName, String password) {


	}

	public Response<UserLogin> userLogin (Context context,String userName,String password){		
		return userLogin(context,userName,password,0);			
	}
	public Response<UserLogin> userLogin(Context context,String userName,String password,int device_type) {
		// Credentials are stored before the login, so restConnect reuses them even after a failed
		// attempt.
		this.userName = userName;
		this.password = password;
		Response<CmdUserLogin> loginRes = null;
		RemoteKernel kernel = new RemoteKernel();
		kernel.setAppId(getCorpId());
		kernel.setAppKey(getCropKey());
		// ServiceAPI is reinitialized before each login, and the login sends serverVer and
		// device_type.
		ServiceAPI.initialize(getCorpId(), getCropKey(), serverVer);
		loginRes = kernel.Login(getServiceUrl(), userName, password, "", serverVer, device_type);
		Response<UserLogin> response = new Response<UserLogin>(loginRes.getErrCode());
		// A UserLogin is built only when the result carries data. The kernel is installed only on
		// code 0.
		if(loginRes.getT()!=null){
			UserLogin userLogin = new UserLogin();;
			userLogin.setUserInfo(loginRes.getT().getUserInfo());
			userLogin.setListBox(loginRes.getT().getListBox());
			response.setT(userLogin);
		}
		if (response.getErrCode() == 0) {
			setKernel(kernel);
		}
		return response;		
	}
	
	/**
	 * 
	 * @param context 
	 * @param url  eg:http://server.example:5443/interface/JLPublic.aspx   
	 * @param userName
	 * @param password
	 * @return
	 */
	public Response<UserLogin> userLoginOther(Context context,String url,String userName,String password){
		this.userName = userName;
		this.password = password;
		Response<CmdUserLogin> loginRes = null;	
		RemoteKernel kernel = new RemoteKernel();
		kernel.setAppId(getCorpId());
		kernel.setAppKey(getCropKey());
		ServiceAPI.initialize(getCorpId(), getCropKey(), serverVer);
		XmlProtocol p = new XmlProtocol();		
		String sParam = p.getPublicUrlParam(null);		
		// The login URL becomes url + "?client=1&username=<encoded name>&" + the public
		// parameters. '?' is always appended, so url is expected to carry no query of its own.
		String newParam = ("?client=1&username="+URLEncoder.encode(userName)+"&"+sParam);
		url += (newParam);
		// LoginOther receives both the configured service URL and the built URL.
		loginRes = kernel.LoginOther(getServiceUrl(), url, userName, password, "", serverVer);
		Response<UserLogin> response = new Response<UserLogin>(loginRes.getErrCode());
		if(loginRes.getT()!=null){
			UserLogin userLogin = new UserLogin();;
			userLogin.setUserInfo(loginRes.getT().getUserInfo());
			userLogin.setListBox(loginRes.getT().getListBox());
			response.setT(userLogin);
		}
		if (response.getErrCode() == 0) {
			setKernel(kernel);
		}
		return response;	
	}
	@Deprecated
	public void userLogin(Context context,String userName,String password,final CallBackHandle<List<SmartBox>> callBack) {
		// callBack must be non-null. A failed login gets an empty list instead of null.
		Response<UserLogin> response = userLogin(context, userName, password);
		UserLogin userLogin = response.getT();
		if (null == userLogin) {
			callBack.sendMessage(response.getErrCode(), new ArrayList<SmartBox>());
		}else{
			callBack.sendMessage(response.getErrCode(), userLogin.getListBox());
		}
	}
	@Deprecated
	public void userLogin(Context context,String userName,String password,final CallBackHandle<List<SmartBox>> callBack,int device_type) {
		Response<UserLogin> response = userLogin(context, userName, password, device_type);
		UserLogin userLogin = response.getT();
		if (null == userLogin) {
			callBack.sendMessage(response.getErrCode(), new ArrayList<SmartBox>());
		}else{
			callBack.sendMessage(response.getErrCode(), userLogin.getListBox());
		}
	}
	
	/****************************************************************************
	 * 智能设备配置wifi
	 * @param boxSN box序列号
	 * @param wifiName wifi SSID
	 * @param wifiPassWord wifi密码
	 * @param wifiType wifi加密类型
	 * @param wifiSinar wifi 信号强度
	 * @param timeoutMills  超时的毫秒数
	 * @param enc 加密方式
	 * @return
	 */
	public int setSmartBoxWifi(String boxSN, String wifiName,
			String wifiPassWord, String wifiType, int wifiSinar,int timeoutMills,int enc) throws APIManagerNullException {		
		int code;
		// A null or empty boxSN gives -79 without touching protocol or kernel. Otherwise
		// getProtocol and getKernel can throw.
		if (null == boxSN || 0 == boxSN.length()) {
			code = -79;
		} else {
			DevProtocol p = this.getProtocol();
			// The signal strength goes in as a decimal string, and the message is encoded with the
			// platform default charset.
			String sXml = p.formatSetSamrtBoxWifiData(boxSN, wifiName, wifiPassWord,wifiType, String.valueOf(wifiSinar));
			byte[] aXml = sXml.getBytes();
			ServiceKernel k = getKernel();
			// The message goes through the kernel's sendBoxCommand_R with the caller's timeout and
			// enc plus the constant 20, and its code is returned.
			code = k.sendBoxCommand_R(boxSN,timeoutMills, aXml, 0, aXml.length, enc,20, p);
		}
		return code;
	}
	

	
	
	/****************************************************************************
	 * 智能设备配置wifi
	 * @param boxSN box序列号
	 * @param w wifi 结构体
	 * @param wifiPassWord wifi密码
	 * @param timeoutMills  超时的毫秒数
	 * @param enc 加密方式
	 * @return
	 */
	public int setSmartBoxWifi(BoxWireless w,  String boxSN, String wifiPassWord,int timeoutMills,int enc) throws APIManagerNullException {
		// The SSID argument is the network's hexName. mSecurity becomes the wifi type and mQuality
		// the signal strength.
		String name = w.hexName;
		String pass = wifiPassWord;
		String sEncrypto = w.mSecurity;
		return setSmartBoxWifi(boxSN, name, pass, sEncrypto, w.mQuality, timeoutMills, enc);		
	}
	
	public int setSmartBoxWifi(String appSn ,BoxWireless w,  String boxSN, String wifiPassWord,int timeoutMills,int enc) throws APIManagerNullException {
		// appSn is not used.
		return setSmartBoxWifi(w,  boxSN, wifiPassWord,timeoutMills,enc);
	}	
	/**
	 * 获取智能box设备上wifi列表
	 * @param boxSN    box序列号
	 * @param wifiPassWord 密码
	 ***************************************************/
	public Response<List<BoxWireless>> getSmartBoxWifiList(String boxSN,String wifiPassWord){
		List<BoxWireless> lstWifi = null;
		Response<List<BoxWireless>> list = null;
		try {
			DevProtocol p = this.getProtocol();
			String sxml = p.formatGetSamrtBoxWifiListData(boxSN);			
			// Unlike setSmartBoxWifi, this message is encoded as UTF-8. It is sent with timeout 0,
			// enc 0 and 20.
			byte[] aXml = sxml.getBytes("utf-8");			
			ServiceKernel k = getKernel();
			com.selmeria.protocol.ServiceResponse servRes = k.sendBoxCommand(boxSN, 0, aXml, 0, aXml.length, 0, 20, p);
			
			// A null response gives -7, and a non-zero result is passed through. Otherwise the
			// parser fills the list and its return value becomes the code, with the list attached
			// even if that code is non-zero.
			if (null == servRes) {
				LogInfo.debug(tag, "getSamrtBoxWifiList response = null");
				list = new Response<List<BoxWireless>>(-7);
			} else if (servRes.mResult != 0) {
				list = new Response<List<BoxWireless>>(servRes.mResult);
			} else {
				lstWifi = new ArrayList<BoxWireless>();
				servRes.mResult = p.parseScanWifiResponse(servRes.mData, servRes.mDataOffset, servRes.mDataLen, lstWifi);
				list = new Response<List<BoxWireless>>(servRes.mResult);
				list.setT(lstWifi);
			}
		} catch (Exception e) {
			// Every exception, including a missing protocol or kernel, gives -100.
			list = new Response<List<BoxWireless>>(-100);
		}
		return list;
	}

	/***************************************************
	 * 注销
	 */
	public void logout() throws APIManagerNullException {

		// A missing kernel or a failing Logout is only logged, so the declared
		// APIManagerNullException never leaves this method.
		try {
			getKernel().Logout();
		} catch (Exception e) {
			LogInfo.error(tag, "logout is error");
		}
	}
	
	/***********************************************************************
	 * 判断当前有没有登陆账号(内部已做了异常catch)
	 * 
	 *****************************************************************************/
	public boolean isLogin(){
		boolean bRet=false;
		try {
			// With no kernel installed this returns false instead of throwing.
			bRet=getKernel().isLogin();
		} catch (APIManagerNullException e) {
		
		}
		return bRet;
	}

}
