/*
 * Turns UI requests into queued Handler messages and forwards them to one SDK implementation,
 * which does the device, account and after-sales work. A caller builds a parameter map with
 * createMap and the Params_Key constants, then calls postRequest with an action code. postRequest
 * checks the network and posts the map to smartBoxManagerHandler, or reports an offline error at
 * once. handleMessage switches on the action code, runs a private helper that casts the map values
 * and calls sdkInft, then logs the returned status. Nothing here assigns context or
 * smartBoxManagerHandler, so they must be set before init and postRequest are used.
 */
package com.velrotro.mideachina.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.velrotro.mideachina.AContent;
import com.velrotro.mideachina.bean.CosySleepInfo;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MError;
import com.velrotro.mideachina.bean.MFengGuJieDian;
import com.velrotro.mideachina.bean.MGeXingDaoFeng;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.bean.MWifiInfo;
import com.velrotro.mideachina.bean.MYuYue;
import com.velrotro.mideachina.bean.MZhiLingJi;
import com.velrotro.mideachina.bean.shouhou.MDianLiangRequest;
import com.velrotro.mideachina.bean.shouhou.MFuWuJinDu;
import com.velrotro.mideachina.bean.shouhou.MFuWuWangDian;
import com.velrotro.mideachina.bean.shouhou.MGuZhaoDaiMa;
import com.velrotro.mideachina.bean.shouhou.MShouHouForm;
import com.velrotro.mideachina.bean.shouhou.MSuggest;
import com.velrotro.mideachina.listener.DataRecevie;
import com.velrotro.mideachina.manager.sdk.AirSDKDeLan;
import com.velrotro.mideachina.manager.sdk.AirSDKDebug;
import com.velrotro.wifidemo.XPGWifiAdmin;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能终端管理类 提供操作智能终端（如控制，添加设备等）面向UI接口，由具体SDK来实现具体操作
 * 
 * 
 */
public class BaseManager {

	/**
	 * Returned by helpers that check for a required map key and find it absent; the handler only
	 * logs it and does not report it to the UI.
	 */
	public static final int Error_Params_Not_Full = -1;
	/**
	 * Action codes become Message.what values and are matched in
	 * SmartBoxManagerHandler.handleMessage; the 1001-1012 group covers account and terminal-list
	 * requests.
	 */
	public static final int Send_User_Register = 1001;
	public static final int Send_User_Login = 1002;
	public static final int Send_User_Logout = 1003;
	public static final int Send_User_Bind_Box = 1004;
	public static final int Send_User_Box_List = 1005; // 云端智能终端列表
	public static final int Send_User_Update_Name = 1006;
	public static final int Send_User_Update_Pwd = 1007;
	public static final int Send_User_Update_Mobile = 1008;
	public static final int Send_User_UNBind_Box = 1010;
	public static final int Send_User_Reset_PWD = 1011;
	public static final int Send_STOP_SCAN = 1012;
	public static final int Send_Wifi_Setting = 2001;
	public static final int Send_Wifi_Get_AP_List = 2002;
	// 添加电器
	public static final int Send_Box_Appliance_Add = 3001;
	// 扫描后添加电器
	public static final int Send_Box_Appliance_Add_Auto = 3002;
	// 删除电器
	public static final int Send_Box_Appliance_Remote = 3003;
	// 电器重命名
	public static final int Send_Box_Appliance_Update_Name = 3004;
	// 电器控制
	public static final int Send_Box_Control = 3005;
	// 获取变频空调
	public static final int Send_Box_Get_MAIR = 3007;
	// 变频空调自检
	protected static final int Send_Box_AIR_CHECK = 3012;
	// 获取设备在线状态
	public static final int Send_Box_Check_Online = 3008;
	// 扫描终端下所有设备
	public static final int Send_Box_Get_Appliances = 3006;
	/**
	 * Dispatched to startScanDevice, which ignores any posted map, so this request can be posted
	 * without parameters.
	 */
	public static final int Send_Scan_Box = 3009;
	// 终端重命名
	protected static final int Send_Box_Update_Name = 3010;

	/**
	 * Routed to VersionCheck, which reports success whatever the SDK call does.
	 */
	public static final int Send_Version_Check = 10044;

	// 设备休眠
	public static final int Send_Device_Sleep = 3011;
	
	// 获取和设置个性导风
	public static final int Send_GET_GEXINGDAOFENG = 3013;
	/**
	 * Expects the device under Params_Key_Device and the wind setting object under
	 * Params_Key_MODLE_WIND.
	 */
	public static final int Send_SET_GEXINGDAOFENG = 3014;
	
	/**
	 * Besides the device and MAir, this request needs a Boolean under PARAM_AIR_SOUND; a missing
	 * value fails on unboxing.
	 */
	public static final int Send_SET_PINGXIAN = 3015;
	
	//凤谷相关
	public static final int Send_FengGu_Open = 6001;
	/**
	 * These sub-codes are not message codes: the request is posted as Send_FengGu_Control and the
	 * sub-code goes under Params_Key_Feng_Gu_Control_Type for fengGuControl to choose the SDK
	 * call.
	 */
	public static final int Send_FengGu_Close = 6002;
	public static final int Send_FengGu_Read = 6003;
	public static final int Send_FengGu_Control = 6004;
	public static final int Send_FengGu_Update = 6005;
	
	//预约相关
	public static final int Send_YuYue_Add=6021;
	/**
	 * Sub-codes read by yuYueControl from Params_Key_Yu_Yue_Control_Type; the message itself is
	 * posted as Send_YuYue_Control.
	 */
	public static final int Send_YuYue_Update=6022;
	public static final int Send_YuYue_Delete=6023;
	public static final int Send_YuYue_Read=6024;
	public static final int Send_YuYue_Open=6025;
	public static final int Send_YuYue_Close=6026;
	public static final int Send_YuYue_Control=6027;
	
	//指令集相关
	public static final int Send_ZhiLing_Add=6011;
	/**
	 * Sub-codes read by zhiLingControl from Params_Key_Zhi_Ling_Control_Type; the message itself
	 * is posted as Send_ZhiLing_Control.
	 */
	public static final int Send_ZhiLing_Update=6012;
	public static final int Send_ZhiLing_Delete=6013;
	public static final int Send_ZhiLing_Read=6014;
	public static final int Send_ZhiLing_Open=6015;
	public static final int Send_ZhiLing_Close=6016;
	public static final int Send_ZhiLing_Control=6017;
	
	// 重连云服务器
	public static final int Send_Reconnect = 6001;

	/**
	 * Server-status and SMS-code requests; the SMS request needs a phone String and an Integer
	 * type in the map.
	 */
	public static final int Send_SMS_MESSAGE_REQUEST = 4001;
	public static final int Send_SERVER_NET_STATUS_REQUEST = 4002;

	/**
	 * After-sales and help-content action codes, each matched in handleMessage to a helper that
	 * reads one map key and calls the SDK.
	 */
	public static final int Send_PUBLIC_HELP_CONTENT = 5001;
	public static final int Send_PUBLIC_BAOZHUANG = 5002;
	public static final int Send_PUBLIC_BAOXIU = 5003;
	public static final int Send_PUBLIC_FUWUWANGDIAN = 5004;
	public static final int Send_PUBLIC_WODEJIANYI = 5005;
	public static final int Send_PUBLIC_SHIYONGJIQIAO = 5006;
	public static final int Send_PUBLIC_CHANGJIANWENTI = 5007;
	public static final int Send_PUBLIC_GUZHANGDAIMA = 5008;
	public static final int Send_PUBLIC_JIANYI = 5009;
	public static final int Send_PUBLIC_FUWUJINDUCHAXUN = 5010;
	public static final int Send_PUBLIC_FANYINGLEIXING = 5011;
	public static final int Send_PUBLIC_HUANJINGWENDU = 5012;
	/**
	 * Expects an MDianLiangRequest under Params_Key_DIANLIANGREQUESET.
	 */
	public static final int Send_PUBLIC_DIANLIANG = 5013;
	// 本地登陆请求
	public static final int Send_LOCAL_LOGIN = 5015;

	// 返回状态
	public static final int Response_Flag_Success = 0;
	/**
	 * Compared by callers against SDK results; Response_Flag_Success (0) is also the status that
	 * handleMessage logs by default.
	 */
	public static final int Response_Phone_Message = 10001;

	/**
	 * Both are posted as message codes; the reset path reads an MUser under
	 * Params_Key_RESETPWD_EMAIL, and re-activation passes the raw map value on unchanged.
	 */
	public static final int Reset_Pwd_ByEmail = 10002;
	public static final int ReActive_ByEmail = 10003;
	/**
	 * Its handler case calls checkforUpdate without storing the result, so the logged status for
	 * this code stays 0.
	 */
	public static final int Check_for_Update = 6714;
	
	/**
	 * Start reads a CosySleepInfo under Params_Key_StartCosySleep; close and delete read the
	 * literal key "sid", and get reads "subSn" and "boxSN".
	 */
	public static final int StartCosySleep = 10020;
	public static final int CloseCosySleep = 10021;
	public static final int GetCosySleep = 10022;
	public static final int DeleteCosySleep = 10023;
	
	
	/**
	 * Keys into the Map posted as msg.obj; each helper casts the value to one type, so a wrong
	 * type raises ClassCastException, which handleMessage catches and reports as error 1000.
	 */
	protected static final String Params_Key_CONTENT_GUZHANGDAIMA = "Params_Key_CONTENT_GUZHANGDAIMA";
	protected static final String Params_Key_JIANYI = "Params_Key_JIANYI";
	protected static final String Params_Key_HUANJINGWENDU = "Params_Key_HUANJINGWENDU";
	protected static final String Params_Key_FuWuJinDu = "Params_Key_FuWuJinDu";
	protected static final String Params_Key_FuWuWangDian = "Params_Key_FuWuWangDian";

	/**
	 * The word under this key is what the help-content queries pass to the SDK.
	 */
	protected static final String Params_Key_CONTENT_WORD = "KEY_WORD";
	protected static final String Params_Key_CONTENT_TYPE = "key_help_type";

	/**
	 * Read as an Integer and unboxed in getSMS, so the key must be present.
	 */
	protected static final String Params_Key_SMS_TYPE = "Params_key_SMS_TYPE";
	protected static final String Params_Key_RESETPWD_EMAIL = "Params_key_ResetPwd";
	protected static final String Params_Key_REACTIVE_EMAIL = "Params_key_ReActive";
	protected static final String Params_Key_CHECKCODE = "Params_Key_CHECKCODE";
	protected static final String Params_Key_CONTENT = "key_params_content";

	protected static final String Params_Key_WifiInfo = "Key_WifiInfo";
	protected static final String Params_Key_Device_Add_Type = "Key_Device_Add_Type";

	/**
	 * Box serial-number String used by most terminal-level requests and by local login.
	 */
	protected static final String Params_Key_Box_SN = "Key_Box_Sn";
	protected static final String Params_Key_Box = "Key_SmartBox";
	protected static final String Params_Key_Box_Key = "Key_Box_Key";
	protected static final String Params_Key_Device = "Key_Device";
	protected static final String Params_Key_Device_Key = "Key_Device_Key";

	protected static final String Params_Key_Phone = "Key_Phone";
	protected static final String Params_Key_User = "Key_User";
	/**
	 * Context supplied per request for checkforUpdate, separate from the context field.
	 */
	protected static final String Params_Key_Context = "Key_Context";

	protected static final String Params_Key_New_Name = "KEY_New_NAME";
	protected static final String Params_Key_Old_Name = "KEY_Old_NAME";
	protected static final String Params_Key_PWD_New = "KEY_PWD_NEW";
	protected static final String Params_Key_PWD_Old = "KEY_PWD_OLD";
	protected static final String Params_Key_SMS_CODE = "KEY_SMS_CODE";
	/**
	 * Holds an MAir for control, ping-xian setting and similar air-conditioner calls.
	 */
	protected static final String Params_Key_AirModel = "AirModel";
	/**
	 * Holds the MGeXingDaoFeng wind setting sent by sentGeXingDaoFeng.
	 */
	protected static final String Params_Key_MODLE_WIND = "Params_Key_MODLE_WIND";
	/**
	 * Integer model value unboxed in updateSmartBoxName; a null value throws there.
	 */
	protected static final String Params_Key_SMART_BOX_MODEL = "Params_Key_SMART_BOX_MODEL";

	/**
	 * Sleep mode is an Integer and the sleep temperatures a double[]; deviceSleep passes both
	 * unchanged with the device.
	 */
	protected static final String Params_Key_SleepMode = "Key_SleepMode";
	protected static final String Params_Key_SleepTem = "Key_SleepTem";

	/**
	 * Integer index unboxed in airCheck and passed to the SDK with the device.
	 */
	protected static final String PARAMS_AIR_CHECK_INDEX = "PARAMS_AIR_CHECK_INDEX";

	/**
	 * Boolean unboxed in setPingXian.
	 */
	protected static final String PARAM_AIR_SOUND = "Param_Air_Sound";

	/**
	 * The same MShouHouForm key serves both installation and repair submissions.
	 */
	protected static final String PARAM_KEY_FORM = "PARAM_KEY_FORM";
	
	//发送到凤谷界面传递的key
	protected static final String Params_Key_Feng_Gu = "Params_Key_Feng_Gu";
	/**
	 * Integer sub-code unboxed in fengGuControl; a missing value throws NullPointerException,
	 * which the handler reports as error 1000.
	 */
	protected static final String Params_Key_Feng_Gu_Control_Type = "Params_Key_Feng_Gu_Control_Type";
	protected static final String Params_Key_FengGuJieDianRequest = "Params_Key_FengGuJieDianRequest";
	protected static final String Params_Key_FengGuJieDianRequest_Open = "Params_Key_FengGuJieDianRequest_Open";

	//预约相关相关
	protected static final String Params_Key_Yu_Yue="Params_Key_Yu_Yue";
	/**
	 * Integer sub-code that yuYueControl switches on.
	 */
	protected static final String Params_Key_Yu_Yue_Control_Type="Params_Key_Yu_Yue_Control_Type";

	//指令集相关相关
	protected static final String Params_Key_Zhi_Ling="Params_Key_Zhi_Ling";
	/**
	 * Integer sub-code that zhiLingControl switches on.
	 */
	protected static final String Params_Key_Zhi_Ling_Control_Type="Params_Key_Zhi_Ling_Control_Type";

	/**
	 * Of these four keys, only Params_Key_StartCosySleep is read by handleMessage; the other
	 * cosy-sleep requests use literal keys.
	 */
	protected static final String Params_Key_CloseCosySleep = "Close_CosySleep";
	protected static final String Params_Key_GetCosySleep = "Get_CosySleep";
	protected static final String Params_Key_StartCosySleep = "Start_CosySleep";
	protected static final String Params_Key_DelCosySleep = "Del_CosySleep";
	
	
	
	/**
	 * Key whose MDianLiangRequest value getDianLiangTongJi passes to the SDK unchanged.
	 */
	protected static final String Params_Key_DIANLIANGREQUESET = "Params_Key_DIANLIANGREQUESET";

	// 设备添加类型
	protected static final int Device_Add_Type_General = 1;
	/**
	 * Values for Params_Key_Device_Add_Type; addAppliance sends the device's own sub-code for
	 * General and the fixed text "AUTO_PAIRED_DEVICE" for Auto.
	 */
	protected static final int Device_Add_Type_Auto = 2;

	/**
	 * Used by init, sdkReInit and checkNet, so it must be set before any of them runs.
	 */
	protected Context context;
	/**
	 * Target of every postRequest; its looper decides which thread runs the SDK calls.
	 */
	protected SmartBoxManagerHandler smartBoxManagerHandler;
	protected Handler uiHandler;

	/**
	 * Null until init runs, so every delegate and postRequest depends on init having been called
	 * first.
	 */
	private AirSDKInft sdkInft;// 具体实现类，内部回掉给数据接收类

	/**
	 * 初始化SDK
	 */
	public void init() {
		// Test mode swaps in the debug SDK; the rest of the class uses only the AirSDKInft
		// interface and works with either one.
		if (!AContent.Test_Mode) {
			sdkInft = new AirSDKDeLan();// ****根据实际选用********
		} else {
			sdkInft = new AirSDKDebug();// ****根据实际选用********
		}

		// The SDK gets the context field, so that field must be assigned before init.
		sdkInft.init(context);
	}
	/**
	 * Re-initialises the SDK already chosen; it does not choose again, and throws if init never
	 * ran.
	 */
	public void sdkReInit(){
		sdkInft.init(context);
	}

	/**
	 * The listener is held by the SDK object, so replacing sdkInft through init drops a listener
	 * set earlier.
	 */
	public DataRecevie getDataReceive() {
		return sdkInft.getListener();
	}

	public void setDataReceive(DataRecevie listener) {
		sdkInft.setListener(listener);
	}

	/**
	 * Reads the SDK's receive flag, which postRequest sets to true on every request.
	 */
	public boolean isDealReceive() {
		return sdkInft.isDoDataReceive();
	}

	public void setDealReceive(boolean isDo) {
		sdkInft.setDoDataReceive(isDo);
	}

	/**
	 * Posts a message without parameters, so handleMessage sees a null map; use it only for
	 * actions whose helper ignores params.
	 */
	protected void postRequest(int action) {
		postRequest(action, null);
	}

	/**
	 * Example: a login request posted without a map reaches login, where params.get throws
	 * NullPointerException, and the handler reports MError action 55, code 1000.
	 */
	protected void postRequest(int action, Object object) {
		Log.d("DoDataReceive", "post request : " + action);
		// The network check runs on the caller's thread before anything is queued.
		if (checkNet()) {
			// The receive flag is set before the message is queued, so it is already true when the
			// handler runs the SDK call.
			sdkInft.setDoDataReceive(true);
			if (object == null) {
				// obtainMessage reuses a pooled Message, and sendToTarget queues it; the helper
				// runs later on the handler's looper, not here.
				smartBoxManagerHandler.obtainMessage(action).sendToTarget();
			} else {
				// Only a Map payload becomes params in handleMessage; any other object type is
				// ignored and params stays null.
				smartBoxManagerHandler.obtainMessage(action, object)
						.sendToTarget();
			}
		} else {
			// Offline path: nothing is queued, and error code 1001 goes to the SDK's UI error
			// channel directly on the caller's thread.
			sdkInft.setDoDataReceive(true);
			MError error = new MError();
			error.setErrorCode(1001); // 表明为手机离线提示
			sdkInft.sendUIErrorMsg(error);
		}
	}

	/**
	 * Each request needs its own map, because the posted map is read later on the handler thread;
	 * changing it after posting would change what the helper sees.
	 */
	protected Map<String, Object> createMap() {
		return new HashMap<>();
	}

	/**
	 * Always returns success; any result from the SDK's version check arrives through its own
	 * channel.
	 */
	private int VersionCheck() {
		sdkInft.versionCheck();
		return Response_Flag_Success;
	}

	/**
	 * 发送注册请求
	 * 
	 * @param params
	 */
	private int register(Map<String, Object> params) {
		// A missing key gives a null user, which is passed to the SDK as is.
		MUser user = (MUser) params.get(Params_Key_User);
		return sdkInft.userRegister(user);
	}

	/**
	 * 发送登录请求
	 * 
	 * @param params
	 */
	private int login(Map<String, Object> params) {
		// Passes the MUser taken from the map to the SDK and returns its status.
		MUser user = (MUser) params.get(Params_Key_User);
		return sdkInft.userLogin(user);
	}

	/**
	 * Reports success without waiting for any SDK result.
	 */
	private int logout() {
		sdkInft.userLogout();
		return Response_Flag_Success;
	}

	/**
	 * Binds with box SN, box key and the new display name, and returns the SDK's status.
	 */
	private int bindDevice(Map<String, Object> params) {
		MUser user = (MUser) params.get(Params_Key_User);
		String boxSN = (String) params.get(Params_Key_Box_SN);
		String boxKey = (String) params.get(Params_Key_Box_Key);
		String name = (String) params.get(Params_Key_New_Name);
		return sdkInft.smartBoxBind(boxSN, boxKey, name);
	}

	/**
	 * Returns nothing, so the handler logs status 0 for a reconnect.
	 */
	private void reconnect() {
		sdkInft.reconnect();
	}

	/**
	 * Unbinding needs only the box SN and key.
	 */
	private int unbindDevice(Map<String, Object> params) {
		MUser user = (MUser) params.get(Params_Key_User);
		String boxSN = (String) params.get(Params_Key_Box_SN);
		String boxKey = (String) params.get(Params_Key_Box_Key);
		return sdkInft.smartBoxUnBind(boxSN, boxKey);
	}

	/**
	 * Checks the user key, then starts a cloud scan and returns success; the scan results arrive
	 * later through the SDK.
	 */
	private int refreshUserBoxList(Map<String, Object> params) {
		if (!params.containsKey(Params_Key_User)) {
			return Error_Params_Not_Full;
		} else {
			MUser user = (MUser) params.get(Params_Key_User);
			sdkInft.scanSmartBoxCloud(user);
		}
		return Response_Flag_Success;
	}

	/**
	 * Passes the new name first and the old name second.
	 */
	private int updateName(Map<String, Object> params) {
		String name_new = (String) params.get(Params_Key_New_Name);
		String name_old = (String) params.get(Params_Key_Old_Name);
		return sdkInft.updateUserName(name_new, name_old);
	}

	/**
	 * The values are read as new then old but passed to the SDK as (old, new); keep this order if
	 * either signature changes.
	 */
	private int updatePwd(Map<String, Object> params) {
		String pwd_new = (String) params.get(Params_Key_PWD_New);
		String pwd_old = (String) params.get(Params_Key_PWD_Old);
		return sdkInft.updateUserPwd(pwd_old, pwd_new);
	}

	/**
	 * Passes the phone number and the SMS verification code to the SDK.
	 */
	private int updateMobile(Map<String, Object> params) {
		String phone = (String) params.get(Params_Key_Phone);
		String sms_code = (String) params.get(Params_Key_SMS_CODE);
		return sdkInft.updateUserMobile(phone, sms_code);
	}

	/**
	 * Uses the Params_Key_User entry, unlike resetPwd, which reads its MUser under the email key.
	 */
	private int userResetPwd(Map<String, Object> params) {
		MUser user = (MUser) params.get(Params_Key_User);
		return sdkInft.userForgetPwd(user);
	}

	/**
	 * Ignores params; stopping the scan needs no input.
	 */
	private int stopScanBox(Map<String, Object> params) {
		sdkInft.stopScanSmartBxo();
		return Response_Flag_Success;
	}

	/**
	 * Both the box SN and the MWifiInfo must be present, or -1 is returned without calling the
	 * SDK.
	 */
	private int wifiConfiger(Map<String, Object> params) {
		if (!(params.containsKey(Params_Key_Box_SN) && params
				.containsKey(Params_Key_WifiInfo))) {
			return Error_Params_Not_Full;
		} else {
			String boxSN = (String) params.get(Params_Key_Box_SN);
			MWifiInfo wifiInfo = (MWifiInfo) params.get(Params_Key_WifiInfo);
			return sdkInft.setSmartBoxWifi(boxSN, wifiInfo);
		}
	}

	/**
	 * Unboxing the model Integer throws if it is missing; the handler catches that and reports
	 * error 1000.
	 */
	private int updateSmartBoxName(Map<String, Object> params) {
		String boxSN = (String) params.get(Params_Key_Box_SN);
		String name = (String) params.get(Params_Key_New_Name);
		int modle = (Integer) params.get(Params_Key_SMART_BOX_MODEL);
		return sdkInft.updateSmartBoxName(boxSN, name, modle);
	}

	/**
	 * Both add action codes land here; the add type in the map, not the action code, picks the
	 * sub-code. For example, type 2 sends deviceAdd(boxSN, name, "AUTO_PAIRED_DEVICE").
	 */
	private int addAppliance(Map<String, Object> params) {
		if (!(params.containsKey(Params_Key_Device) && params
				.containsKey(Params_Key_Device_Add_Type))) {
			return Error_Params_Not_Full;
		} else {
			// Any add-type value other than 1 or 2 matches no case: no SDK call is made, yet
			// success is returned.
			int addType = (Integer) params.get(Params_Key_Device_Add_Type);
			MDevice device = (MDevice) params.get(Params_Key_Device);
			String boxSN = device.getBoxSN();
			String deviceName = device.getDeviceName();
			String deviceSubCode = device.getDeviceSubCode();
			Log.i("ADDTYPE", "addType: " + addType);
			switch (addType) {
			case Device_Add_Type_General:
				sdkInft.deviceAdd(boxSN, deviceName, deviceSubCode);
				break;
			case Device_Add_Type_Auto:
				sdkInft.deviceAdd(boxSN, deviceName, "AUTO_PAIRED_DEVICE");
				break;
			}
		}
		return Response_Flag_Success;
	}

	/**
	 * Returns success once the delete call is issued; the SDK's outcome is not part of the status.
	 */
	private int remoteAppliance(Map<String, Object> params) {
		if (!params.containsKey(Params_Key_Device)) {
			return Error_Params_Not_Full;
		} else {
			MDevice device = (MDevice) params.get(Params_Key_Device);
			sdkInft.deviceDelete(device);

		}
		return Response_Flag_Success;
	}

	/**
	 * Unlike the delete path, this returns the SDK's own status.
	 */
	private int updateApplianceName(Map<String, Object> params) {
		if (!params.containsKey(Params_Key_Device)) {
			return Error_Params_Not_Full;
		} else {
			MDevice device = (MDevice) params.get(Params_Key_Device);
			return sdkInft.deviceUpdateName(device);
		}
	}

	/**
	 * Only the device key is checked; if there is no MAir under Params_Key_AirModel, a null air is
	 * sent to the SDK.
	 */
	private int deviceControl(Map<String, Object> params) {
		if (!params.containsKey(Params_Key_Device)) {
			return Error_Params_Not_Full;
		} else {
			MDevice device = (MDevice) params.get(Params_Key_Device);
			MAir air = (MAir) params.get(Params_Key_AirModel);
			sdkInft.sendControl(device, air);
		}
		return Response_Flag_Success;
	}

	/**
	 * Returns the SDK's status value directly.
	 */
	private int checkServerNetStatus() {
		return sdkInft.getServerNetStatus();
	}

	private int checkApplianceOnline(Map<String, Object> params) {
		if (params.containsKey(Params_Key_Box_SN)) {
			String boxSN = (String) params.get(Params_Key_Box_SN);
			MDevice device = (MDevice) params.get(Params_Key_Device);
		}
		return Response_Flag_Success;
	}

	/**
	 * A missing box SN becomes null and is passed to the SDK unchecked.
	 */
	private int scanBoxDevice(Map<String, Object> params) {
		String boxSN = (String) params.get(Params_Key_Box_SN);
		sdkInft.getDevciesFromBox(boxSN);
		return Response_Flag_Success;
	}

	/**
	 * Returns -1 without an SN, else the status of the SDK's Wi-Fi list request.
	 */
	private int getWifiList(Map<String, Object> params) {
		if (!params.containsKey(Params_Key_Box_SN)) {
			return Error_Params_Not_Full;
		} else {
			String boxSN = (String) params.get(Params_Key_Box_SN);
			return sdkInft.getSmartBoxWifi(boxSN);
		}
	}

	/**
	 * The value under the email key is cast to MUser, not String.
	 */
	private int resetPwd(Map<String, Object> params) {
		MUser user = (MUser) params.get(Params_Key_RESETPWD_EMAIL);
		return sdkInft.resetPwd(user);
	}

	/**
	 * Passes the map value on without a cast, so its type is decided by the SDK method.
	 */
	private int reActive(Map<String, Object> params) {
		return sdkInft.reActive(params.get(Params_Key_REACTIVE_EMAIL));
	}

	/**
	 * These four wrappers take values that handleMessage has already pulled from the map.
	 */
	private int StartCosySleep(CosySleepInfo info) {
		return sdkInft.startCosySleep(info);
	}

	private int CloseCosySleep(String sid) {
		return sdkInft.closeCosySleep(sid);
	}

	private int DelCosySleep(String sid) {
		return sdkInft.delCosySleep(sid);
	}

	private int GetCosySleep(String SubSn, String BoxSN) {
		return sdkInft.getCosySleep(SubSn, BoxSN);
	}

	/**
	 * The SMS type is unboxed, so a missing type key throws before the SDK is called.
	 */
	private int getSMS(Map<String, Object> params) {
		String phone = (String) params.get(Params_Key_Phone);
		int type = (Integer) params.get(Params_Key_SMS_TYPE);
		return sdkInft.getApproveMessage(type, phone);
	}

	/**
	 * Passes the MCity stored under Params_Key_HUANJINGWENDU to the SDK.
	 */
	private int getHuanJingWenDu(Map<String, Object> params) {
		MCity city = (MCity) params.get(Params_Key_HUANJINGWENDU);
		return sdkInft.getHuanJingWenDu(city);
	}

	/**
	 * Needs no parameters; the map is ignored.
	 */
	private int getFanYingLeiXing(Map<String, Object> params) {
		return sdkInft.getFanYingLeiBei();
	}

	/**
	 * Passes the fault-code query object unchanged to the SDK.
	 */
	private int getGuZhaoDaiMa(Map<String, Object> params) {
		MGuZhaoDaiMa zhaoDaiMa = (MGuZhaoDaiMa) params
				.get(Params_Key_CONTENT_GUZHANGDAIMA);
		return sdkInft.getGuZhangDaiMaChaXun(zhaoDaiMa);
	}

	/**
	 * Only the order number field is sent; a missing form object throws NullPointerException when
	 * that field is read.
	 */
	private int getFuWuJinDu(Map<String, Object> params) {
		MFuWuJinDu wuJinDu = (MFuWuJinDu) params.get(Params_Key_FuWuJinDu);
		return sdkInft.getFuWuJinDuChaXun(wuJinDu.orderNum);
	}

	/**
	 * Only the keyword reaches the SDK.
	 */
	private int getChangeJianWenTi(Map<String, Object> params) {
		String str = (String) params.get(Params_Key_CONTENT_WORD);
		Integer index = (Integer) params.get(Params_Key_CONTENT_TYPE);
		return sdkInft.getChangJianWenTi(str);
	}

	/**
	 * Installation request; it shares PARAM_KEY_FORM with sendBaoXiu.
	 */
	private int sendBaoZhuang(Map<String, Object> params) {
		MShouHouForm shouHouForm = (MShouHouForm) params.get(PARAM_KEY_FORM);
		return sdkInft.sendBaoZhuang(shouHouForm);
	}

	/**
	 * Repair request, built from the same MShouHouForm key as installation.
	 */
	private int sendBaoXiu(Map<String, Object> params) {
		MShouHouForm shouHouForm = (MShouHouForm) params.get(PARAM_KEY_FORM);
		return sdkInft.sendBaoXiu(shouHouForm);
	}

	/**
	 * Passes the keyword under Params_Key_CONTENT_WORD to the SDK.
	 */
	private int getShiYongJiQiao(Map<String, Object> params) {
		String str = (String) params.get(Params_Key_CONTENT_WORD);
		Integer index = (Integer) params.get(Params_Key_CONTENT_TYPE);
		return sdkInft.getShiYongJiQiao(str);
	}

	/**
	 * The local Context from the map shadows the context field within this method.
	 */
	private int checkforUpdate(Map<String, Object> params) {
		Context context = (Context) params.get(Params_Key_Context);
		return sdkInft.checkAppUpdate(context);
	}

	/**
	 * Passes the MSuggest under Params_Key_JIANYI to the SDK unchanged.
	 */
	private int sendSuggest(Map<String, Object> params) {
		MSuggest suggest = (MSuggest) params.get(Params_Key_JIANYI);
		return sdkInft.sendSuggest(suggest);
	}

	/**
	 * The service-point lookup is sent as four separate fields: province, city, district, street.
	 */
	private int getFuWuWangDian(Map<String, Object> params) {
		MFuWuWangDian wangDian = (MFuWuWangDian) params
				.get(Params_Key_FuWuWangDian);
		return sdkInft.getFuWuWangDianChaXun(wangDian.province, wangDian.city,
				wangDian.district, wangDian.street);
	}

	/**
	 * Passes the electricity-statistics request object on and returns the SDK's status.
	 */
	private int getDianLiangTongJi(Map<String, Object> params) {
		MDianLiangRequest request = (MDianLiangRequest) params
				.get(Params_Key_DIANLIANGREQUESET);
		return sdkInft.getDianLiang(request);
	}
	/**
	 * Local login needs only the box SN.
	 */
	private int loginLocalBox(Map<String, Object> params) {
		String sn= (String) params.get(Params_Key_Box_SN);
		return sdkInft.loginLocalBox(sn);
	}
	
	/**
	 * Sets the personalised wind with the device and the MGeXingDaoFeng value.
	 */
	private int sentGeXingDaoFeng(Map<String, Object> params) {
		MDevice device= (MDevice) params.get(Params_Key_Device);
		MGeXingDaoFeng df= (MGeXingDaoFeng) params.get(Params_Key_MODLE_WIND);

		return sdkInft.setGeXingDaoFeng(device, df);
	}
	
	/**
	 * Reads the personalised wind setting for the given device.
	 */
	private int getGeXingDaoFeng(Map<String, Object> params) {
		MDevice device= (MDevice) params.get(Params_Key_Device);
		return sdkInft.getGeXingDaoFeng(device);
	}
	
	/**
	 * The device and MAir go with the sound flag; only the flag is unboxed and can fail on a
	 * missing key.
	 */
	private int setPingXian(Map<String, Object> params) {
		MDevice device= (MDevice) params.get(Params_Key_Device);
		MAir air= (MAir) params.get(Params_Key_AirModel);
		boolean isOn = (Boolean) params.get(PARAM_AIR_SOUND);
		return sdkInft.setPingXian(device, air, isOn);
	}
	
	/**
	 * Public, so it can also be called directly and run on the caller's thread rather than the
	 * handler's.
	 */
	public int deviceSleep(Map<String, Object> params) {

		int type = (Integer) params.get(Params_Key_SleepMode);
		double[] values = (double[]) params.get(Params_Key_SleepTem);
		MDevice device = (MDevice) params.get(Params_Key_Device);
		return sdkInft.sendSleep(type, values, device);
	}

	/**
	 * 检查网络是否可用
	 * 
	 * @return 网络可用返回true
	 */
	private boolean checkNet() {
		// Asks the XPGWifiAdmin singleton for the network state using the context field.
		boolean flag = XPGWifiAdmin.getInstance(context).checkNetStatus(context);
		Log.i("NetStatus", "wifi : " + flag);
		return flag;
	}

	/**
	 * Inner (non-static) class, so it reaches the outer sdkInft and helpers; all dispatch work
	 * runs on this handler's looper thread.
	 */
	protected class SmartBoxManagerHandler extends Handler {

		/**
		 * The no-argument Handler constructor binds to the looper of the thread that creates it.
		 */
		public SmartBoxManagerHandler() {

		}

		/**
		 * Giving a background looper keeps the SDK calls off the thread that posts them.
		 */
		public SmartBoxManagerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Calls the base handleMessage, then dispatches on msg.what.
			super.handleMessage(msg);

			// Stays 0 for any action code with no case and for cases that do not assign it.
			int status = 0;
			Map<String, Object> params = null;
			// A null or non-Map payload leaves params null, so any helper that reads params then
			// throws.
			if (msg.obj != null && msg.obj instanceof Map) { // 含参数消息
				params = (Map<String, Object>) msg.obj;
			}

			// Any exception from a helper, such as a missing key or a bad cast, is turned into
			// MError action 55, code 1000 and sent to the UI.
			try {

				switch (msg.what) {
				// 用户注册
				case Send_User_Register:
					status = register(params);
					break;
				// 用户登录
				case Send_User_Login:
					status = login(params);
					break;
				case Send_LOCAL_LOGIN:
					status = loginLocalBox(params);
					break;
				// 用户注销
				case Send_User_Logout:
					status = logout();
					break;

				// 绑定终端
				case Send_User_Bind_Box:
					status = bindDevice(params);
					break;

				// 刷新用户终端列表
				case Send_User_Box_List:
					status = refreshUserBoxList(params);
					break;
				// 修改用户名
				case Send_User_Update_Name:
					status = updateName(params);
					break;
				// 修改用户密码
				case Send_User_Update_Pwd:
					status = updatePwd(params);
					break;
				// 修改用户电话
				case Send_User_Update_Mobile:
					status = updateMobile(params);
					break;
				// 重置密码
				case Send_User_Reset_PWD:
					status = userResetPwd(params);
					break;
				// 终端解绑
				case Send_User_UNBind_Box:
					status = unbindDevice(params);
					break;
				// 重连云服务器
				case Send_Reconnect:
					reconnect();
					break;
				// 停止扫描可连接终端
				case Send_STOP_SCAN:
					status = stopScanBox(params);
					break;
				// 配置终端wifi
				case Send_Wifi_Setting:
					status = wifiConfiger(params);
					break;
				// 获取终端ap点列表
				case Send_Wifi_Get_AP_List:
					status = getWifiList(params);
					break;
				// 添加
				case Send_Box_Appliance_Add:
					status = addAppliance(params);
					break;

				// The auto add shares the same helper; the add type in the map decides the
				// sub-code.
				case Send_Box_Appliance_Add_Auto:
					status = addAppliance(params);
					break;
				case Send_Box_Appliance_Remote:
					status = remoteAppliance(params);
					break;
				case Send_Box_Appliance_Update_Name:
					status = updateApplianceName(params);
					break;
				// 控制
				case Send_Box_Control:
					status = deviceControl(params);
					break;

				// 查询登录智能终端下的子设备
				case Send_Box_Get_Appliances:
					status = scanBoxDevice(params);
					break;
				// 获取和设置个性导风
				case Send_GET_GEXINGDAOFENG:
					status= getGeXingDaoFeng(params);
					break;
					
				case Send_SET_GEXINGDAOFENG:
					status= sentGeXingDaoFeng(params);
					break;
				case Send_SET_PINGXIAN:
					status=setPingXian(params);
					break;	
					
				case Send_Box_Check_Online:
					status = checkApplianceOnline(params);
					break;
				// 扫描可连接终端
				case Send_Scan_Box:
					// Starts a local scan; no parameters are read.
					status = startScanDevice();
					break;
				// 终端重命名
				case Send_Box_Update_Name:
					status = updateSmartBoxName(params);
					break;
				case Send_Device_Sleep:
					status = deviceSleep(params);
					break;
				case Send_Box_AIR_CHECK:
					status = airCheck(params);
					break;
					
				// 获取变频多联机组内设备列表
				case Send_Box_Get_MAIR:
					status = getMAir(params);
					break;
					
				
				// 判断是否连接到服务器
				case Send_SERVER_NET_STATUS_REQUEST:
					status = checkServerNetStatus();
					break;

				// 发送短信请求的申请
				case Send_SMS_MESSAGE_REQUEST:
					status = getSMS(params);
					break;

				case Send_PUBLIC_BAOZHUANG:
					status = sendBaoZhuang(params);
					break;

				case Send_PUBLIC_BAOXIU:
					status = sendBaoXiu(params);
					break;

				case Send_PUBLIC_FUWUWANGDIAN:
					status = getFuWuWangDian(params);
					break;
				// 检查版本更新
				case Check_for_Update:
					// Result discarded; the status logged below stays 0.
					checkforUpdate(params);
					break;

				case Send_PUBLIC_JIANYI:
					status = sendSuggest(params);
					break;
				case Send_PUBLIC_SHIYONGJIQIAO:
					status = getShiYongJiQiao(params);
					break;
				case Send_PUBLIC_CHANGJIANWENTI:
					status = getChangeJianWenTi(params);
					break;
				case Send_PUBLIC_FUWUJINDUCHAXUN:
					status = getFuWuJinDu(params);
					break;
				case Send_PUBLIC_GUZHANGDAIMA:
					status = getGuZhaoDaiMa(params);
					break;
				case Send_PUBLIC_FANYINGLEIXING:
					status = getFanYingLeiXing(params);
					break;
				case Send_PUBLIC_HUANJINGWENDU:
					status = getHuanJingWenDu(params);
					break;
				case Send_PUBLIC_DIANLIANG:
					status=getDianLiangTongJi(params);
					break;
				// These three codes go through a second switch on a sub-code stored in the map.
				case Send_FengGu_Control:
					status=fengGuControl(params);
					break;
				case Send_ZhiLing_Control:
					status=zhiLingControl(params);
					break;	
				case Send_YuYue_Control:
					status=yuYueControl(params);
					break;
					
				case ReActive_ByEmail:
					status = reActive(params);
					break;
				case Reset_Pwd_ByEmail:
					status = resetPwd(params);
					break;
				case Send_Version_Check:
					status = VersionCheck();
					break;
				case StartCosySleep:
					// With params null this throws NullPointerException, caught below as error
					// 1000.
					status = StartCosySleep((CosySleepInfo) params.get(Params_Key_StartCosySleep));
					break;
				case CloseCosySleep:
					// Close, get and delete read literal keys, not the Params_Key cosy-sleep
					// constants.
					status = CloseCosySleep((String)params.get("sid"));
					break;
				case GetCosySleep:
					status = GetCosySleep((String)params.get("subSn"),(String)params.get("boxSN"));
					break;
				case DeleteCosySleep:
					status = DelCosySleep((String)params.get("sid"));
					break;
					
				}

			} catch (Exception e) {
				// The stack trace is printed, then an error is built so the UI still gets a reply.
				e.printStackTrace();
				MError error = new MError();
				error.setAction(55);
				error.setErrorCode(1000);
				sdkInft.sendUIErrorMsg(error);
			}
			// Logged for every message, including ones that failed or matched no case.
			Log.e("SendData", "action: " + msg.what + " status: " + status);
		}
	}

	/**
	 * Returns -1 without a device; otherwise returns the SDK's status directly.
	 */
	private int getMAir(Map<String, Object> params) {
		int status;
		if (!params.containsKey(Params_Key_Device)) {
			status = Error_Params_Not_Full;
		} else {
			MDevice device = (MDevice) params.get(Params_Key_Device);
			return sdkInft.getMAir(device);
		}
		return status;
	}
	
	/**
	 * Picks the command-list operation from the Integer control type. Example: type 6014 calls
	 * readCommandList. An unknown type returns 0 without an SDK call, and a missing type throws
	 * while unboxing.
	 */
	public int zhiLingControl(Map<String, Object> params) {
		int status;
		MZhiLingJi device = (MZhiLingJi) params.get(Params_Key_Zhi_Ling);
		int controlType = (Integer) params.get(Params_Key_Zhi_Ling_Control_Type);
		switch (controlType) {
		case Send_ZhiLing_Add:
			status= sdkInft.addCommandList(device);
			break;
		case Send_ZhiLing_Update:
			status= sdkInft.updateCommandList(device);
			break;
		case Send_ZhiLing_Delete:
			status= sdkInft.deleteCommandList(device);
			break;
		case Send_ZhiLing_Read:
			status= sdkInft.readCommandList(device);
			break;
		case Send_ZhiLing_Open:
			status= sdkInft.openCommandList(device);
			break;
		case Send_ZhiLing_Close:
			status= sdkInft.closeCommandList(device);
			break;

		default:
			status=0;
			break;
		}
		return status;
	}
	
	/**
	 * Picks the node operation from the control type; only open, close, read and update match, so
	 * 6004 or any other value returns 0 without calling the SDK.
	 */
	public int fengGuControl(Map<String, Object> params) {
		int status;
		MFengGuJieDian device = (MFengGuJieDian) params.get(Params_Key_Feng_Gu);
		int controlType= (Integer) params.get(Params_Key_Feng_Gu_Control_Type);
		switch (controlType) {
		case Send_FengGu_Open:
			status=sdkInft.openFengGuJieDian(device);
			break;
		case Send_FengGu_Close:
			status=sdkInft.closeFengGuJieDian(device);
			break;
		case Send_FengGu_Read:
			status=sdkInft.readFengGuJieDian(device);
			break;
		case Send_FengGu_Update:
			status=sdkInft.sendFengGuJieDianUpdate(device);
			break;
		
		default:
			status=0;
			break;
		}
		return status;
	}
	
	/**
	 * Maps the six reservation sub-codes to SDK calls; any other value, including the message code
	 * 6027, returns 0 without calling the SDK.
	 */
	public int yuYueControl(Map<String, Object> params) {
		int status;
		MYuYue device = (MYuYue) params.get(Params_Key_Yu_Yue);
		int controlType= (Integer) params.get(Params_Key_Yu_Yue_Control_Type);
		switch (controlType) {
		case Send_YuYue_Add:
			status=sdkInft.addYuYue(device);
			break;
		case Send_YuYue_Update:
			status=sdkInft.updateYuYue(device);;
			break;
		case Send_YuYue_Delete:
			status=sdkInft.deleteYuYue(device);;
			break;
		case Send_YuYue_Read:
			status=sdkInft.readYuYue(device);;
			break;
		case Send_YuYue_Open:
			status=sdkInft.openYuYue(device);;
			break;
		case Send_YuYue_Close:
			status=sdkInft.closeYuYue(device);;
			break;
		default:
			status=0;
			break;
		}
		return status;
	}

	
	
	
	
	/**
	 * Both the device and the Integer index come from the map; a missing index throws on unboxing.
	 */
	private int airCheck(Map<String, Object> params) {
		MDevice device = (MDevice) params.get(Params_Key_Device);
		int index = (Integer) params.get(PARAMS_AIR_CHECK_INDEX);
		return sdkInft.airCheck(device, index);
	}

	/**
	 * Starts the SDK's terminal scan and returns success at once; results come back through the
	 * SDK.
	 */
	private int startScanDevice() {
		sdkInft.scanSmartBox();
		return Response_Flag_Success;
	}

}
