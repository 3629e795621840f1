/*
 * Turns app actions on smart boxes, air conditioners, user accounts and after-sales services into
 * numbered requests. Each public method fills a fresh parameter map from createMap with string
 * keys and passes it, with a request code, to postRequest inherited from BaseManager. The class is
 * a lazily created singleton: init starts a background HandlerThread and builds
 * SmartBoxManagerHandler on its looper, and the context field set through setContext supplies
 * string resources. Families of operations (appliances, schedules, feng-gu, zhi-ling) go through
 * shared private helpers that add a type or control code under one request code. Two private
 * helpers instead write default scenes and sleep curves through local DAOs when none are stored.
 */
package com.velrotro.mideachina.manager;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.bean.CosySleepInfo;
import com.velrotro.mideachina.bean.MAir;
import com.velrotro.mideachina.bean.MCity;
import com.velrotro.mideachina.bean.MDevice;
import com.velrotro.mideachina.bean.MFengGuJieDian;
import com.velrotro.mideachina.bean.MGeXingDaoFeng;
import com.velrotro.mideachina.bean.MLineChart;
import com.velrotro.mideachina.bean.MScene;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.bean.MWifiInfo;
import com.velrotro.mideachina.bean.MYuYue;
import com.velrotro.mideachina.bean.MZhiLingJi;
import com.velrotro.mideachina.bean.shouhou.MDianLiangRequest;
import com.velrotro.mideachina.bean.shouhou.MFenLeiInfo;
import com.velrotro.mideachina.bean.shouhou.MFuWuJinDu;
import com.velrotro.mideachina.bean.shouhou.MFuWuWangDian;
import com.velrotro.mideachina.bean.shouhou.MGuZhaoDaiMa;
import com.velrotro.mideachina.bean.shouhou.MShouHouForm;
import com.velrotro.mideachina.bean.shouhou.MSuggest;
import com.velrotro.mideachina.dao.SceneDao;
import com.velrotro.mideachina.dao.ShushuiDao;

import java.util.List;
import java.util.Map;

public class SmartBoxSDKManager extends BaseManager {

	/**
	 * Holds the single instance; it is null until the first getInstance call.
	 */
	private static SmartBoxSDKManager instance;

	public static SmartBoxSDKManager getInstance() {
		// Created on the first call; every later call returns that same object.
		if (instance == null) {
			instance = new SmartBoxSDKManager();
		}
		return instance;
	}

	@Override
	public void init() {
		// Base setup runs first, before the worker thread exists.
		super.init();
		HandlerThread thread = new HandlerThread("SmartBoxThread");
		// The thread must be started before getLooper, because getLooper returns null for a thread
		// that is not alive. Each call to init starts another thread and replaces the handler.
		thread.start();
		smartBoxManagerHandler = new SmartBoxManagerHandler(thread.getLooper());
	}

	public Context getContext() {
		// Returns the context last given to setContext. createUserScene reads its resources, so it
		// must be set before createLocalUserRecord runs.
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void startScanSmartBox() {
		// Sends a fresh, empty map rather than none, unlike reconnect and userLogout, which use
		// the single-argument postRequest.
		postRequest(Send_Scan_Box, createMap());
	}

	public void getDeviceFromSmartBox(String sn) {
		Map<String, Object> params = createMap();
		// Box requests name the box by its serial under Key_Box_Sn. The same key is reused by the
		// online check, local login, Wi-Fi, bind and rename requests.
		params.put("Key_Box_Sn", sn);
		postRequest(Send_Box_Get_Appliances, params);
	}

	/**
	 * @param device
	 */
	public void getMAir(MDevice device) {
		Map<String, Object> params = createMap();
		// The whole device object goes under Key_Device, the key shared by every device-level
		// request below.
		params.put("Key_Device", device);
		postRequest(Send_Box_Get_MAIR, params);
	}

	/**
	 * @param sn
	 */
	public void checkBoxOnline(String sn) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", sn);
		postRequest(Send_Box_Check_Online, params);
	}

	/**
	 * 登录本地盒子
	 * 
	 * @param key
	 */
	public void loginLocalBox(String key) {
		Map<String, Object> params = createMap();
		// The key argument is sent as the box serial, under the same Key_Box_Sn entry used by
		// getDeviceFromSmartBox.
		params.put("Key_Box_Sn", key);
		postRequest(Send_LOCAL_LOGIN,params);
	}
	
	/**
	 * 重新获取设备连接状态
	 */
	public void reconnect() {
		// Posts only the request code, with no parameter map.
		postRequest(Send_Reconnect);
	}

	public void userRegister(MUser user) {
		// Registration, login, SMS password reset, cloud box listing, bind and unbind all send the
		// account object under Key_User.
		Map<String, Object> params = createMap();
		params.put("Key_User", user);
		postRequest(Send_User_Register, params);
	}

	public void getServerNetStatus() {
		// An explicit null map is passed, so the handler for Send_SERVER_NET_STATUS_REQUEST receives no parameters.
		postRequest(Send_SERVER_NET_STATUS_REQUEST, null);
	}

	public void sendSMSRequest(int smsType, String phone) {
		Map<String, Object> params = createMap();
		// The SMS type goes as an Integer next to the phone number; updateUserMobile reuses the
		// Key_Phone key.
		params.put("Params_key_SMS_TYPE", smsType);
		params.put("Key_Phone", phone);
		postRequest(Send_SMS_MESSAGE_REQUEST, params);
	}

	public void forgetPassword(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_User", user);
		postRequest(Send_User_Reset_PWD, params);
	}

	public void stopScanBox() {
		postRequest(Send_STOP_SCAN, createMap());
	}

	public void setWifiConfiger(String configBoxSn, MWifiInfo info) {
		Map<String, Object> params = createMap();
		// The target box serial and the Wi-Fi settings travel together in one request.
		params.put("Key_Box_Sn", configBoxSn);
		params.put("Key_WifiInfo", info);
		postRequest(Send_Wifi_Setting, params);
	}

	public void getAPList(String boxSn) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", boxSn);
		postRequest(Send_Wifi_Get_AP_List, params);
	}

	public void userLogin(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_User", user);
		postRequest(Send_User_Login, params);

	}

	public void userLogout() {
		postRequest(Send_User_Logout);
	}

	public void reActiveByEmail(MUser user) {
		Map<String, Object> params = createMap();
		// Email re-activation and email password reset each use their own key for the user instead
		// of Key_User.
		params.put("Params_key_ReActive", user);
		postRequest(ReActive_ByEmail, params);
	}

	public void resetPwdByEmail(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Params_key_ResetPwd", user);
		postRequest(Reset_Pwd_ByEmail, params);
	}

	public void bindUser(String mac, String boxName, String key, MUser user) {
		Map<String, Object> params = createMap();
		// The mac argument fills Key_Box_Sn, the box key goes under Key_Box_Key and the new box
		// name under KEY_New_NAME. unBindBox sends the same serial, key and user but no name.
		params.put("Key_Box_Sn", mac);
		params.put("Key_Box_Key", key);
		params.put("KEY_New_NAME", boxName);
		params.put("Key_User", user);
		postRequest(Send_User_Bind_Box, params);
	}

	public void unBindBox(String mac, String key, MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", mac);
		params.put("Key_Box_Key", key);
		params.put("Key_User", user);
		postRequest(Send_User_UNBind_Box, params);
	}

	public void createLocalUserRecord(String 设备SN,MUser user){
		// Needs a non-null user, since its sid is read here, and a context set beforehand for the
		// scene names.
		createUserScene(设备SN,user.getSid());
	}
	
	private void createUserScene(String 设备SN,long sid) {
		// 初始化3个情景模式
		List<MScene> scenes = new SceneDao().findByDevcieSN(设备SN);
		if (scenes == null || scenes.isEmpty()) {
			// 夏季
			MScene scene = new MScene();
			// Scene numbers 1, 2 and 6 tag the three defaults. Summer and cold share temperature
			// 26, speed 60 and wind 4, and differ only in mode: 2 versus 4.
			scene.initData("", sid,
					context.getResources().getString(R.string.summer),
					1);
			scene.setOpenStatus(1);
			scene.setMode(2);
			scene.setTemperature(26);
			scene.setSpeed(60);
			scene.setWind(4);
			scene.insert();
			// 冬季
			scene = new MScene();
			scene.initData("", sid,
					context.getResources().getString(R.string.cold),
					2);
			scene.setOpenStatus(1);
			scene.setMode(4);
			scene.setTemperature(26);
			scene.setSpeed(60);
			scene.setWind(4);
			scene.insert();
			// 防冻
			scene = new MScene();
			// The third default keeps mode 4 like the cold scene but drops speed from 60 to 4.
			scene.initData("", sid,
					context.getResources().getString(R.string.fangdong),
					6);
			scene.setOpenStatus(1);
			scene.setMode(4);
			scene.setTemperature(26);
			scene.setSpeed(4);
			scene.setWind(4);
			scene.insert();
		}
	}

	private void createShuShuiLine(long sid){
		// Three curves are seeded only when no curve is stored for this user id.
		List<MLineChart> lineCharts = new ShushuiDao().findByUserId(sid);
		if (lineCharts == null || lineCharts.isEmpty()) {
			// 舒睡温度
			MLineChart shuShuiLineChart = new MLineChart();
			shuShuiLineChart.setName("推荐");
			// Each curve holds nine temperatures. The recommended one climbs 26, then 27, then
			// stays at 28 for the remaining seven points.
			shuShuiLineChart.setTem(new double[] { 26, 27, 28, 28, 28, 28, 28,
					28, 28 });
			shuShuiLineChart.insert();

			MLineChart laoRenChart = new MLineChart();
			laoRenChart.setName("老人");
			// The 老人 curve is flat at 28 for all nine points.
			laoRenChart.setTem(new double[] { 28, 28, 28, 28, 28, 28, 28, 28,
					28 });
			laoRenChart.insert();

			MLineChart xiaoHaiChart = new MLineChart();
			xiaoHaiChart.setName("小孩");
			xiaoHaiChart
					.setTem(new double[] { 26, 27, 26, 26, 26, 28, 28, 28, 28 });
			xiaoHaiChart.insert();
		}
	}

	public void scanCloudDeviceList(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_User", user);
		postRequest(Send_User_Box_List, params);
	}

	public void addAppliance(MDevice device) {
		// The four appliance methods differ only in the code given to applianceManager, which
		// picks the request actually sent.
		applianceManager(Send_Box_Appliance_Add, device);
	}

	public void addApplianceAuto(MDevice device) {
		applianceManager(Send_Box_Appliance_Add_Auto, device);
	}

	public void deleteAppliance(MDevice device) {
		applianceManager(Send_Box_Appliance_Remote, device);
	}

	public void updateApplianceName(MDevice device) {
		applianceManager(Send_Box_Appliance_Update_Name, device);
	}

	/**
	 * Both add variants go out as request Send_Box_Appliance_Add and differ only in Key_Device_Add_Type (Device_Add_Type_General for
	 * addAppliance, Device_Add_Type_Auto for addApplianceAuto), so a handler for Send_Box_Appliance_Add must read that key to tell them
	 * apart. Requests Send_Box_Appliance_Remote and Send_Box_Appliance_Update_Name carry the device alone.
	 */
	private void applianceManager(int cmd, MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		switch (cmd) {
		case Send_Box_Appliance_Add:
			params.put("Key_Device_Add_Type", Device_Add_Type_General);
			postRequest(Send_Box_Appliance_Add, params);
			break;
		case Send_Box_Appliance_Add_Auto:
			// 两种添加方式都走同一个请求，只以添加类型区分
			params.put("Key_Device_Add_Type", Device_Add_Type_Auto);
			postRequest(Send_Box_Appliance_Add, params);
			break;
		case Send_Box_Appliance_Remote:
			postRequest(Send_Box_Appliance_Remote, params);
			break;
		case Send_Box_Appliance_Update_Name:
			postRequest(Send_Box_Appliance_Update_Name, params);
			break;
		// Any other code posts nothing.
		default:
			break;
		}
	}

	/**
	 * @param type
	 *            0表示更新到手机，1表示更新到云端
	 */
	public void updateSmartBoxName(int type,String sid, String newName) {
		Map<String, Object> params = createMap();
		// The value named sid is sent as the box serial, and type goes under
		// Params_Key_SMART_BOX_MODEL.
		params.put("Key_Box_Sn", sid);
		params.put("KEY_New_NAME", newName);
		params.put("Params_Key_SMART_BOX_MODEL", type);
		postRequest(Send_Box_Update_Name, params);
	}

	private void deviceControl(Object object, MAir newAir) {
		// The device is accepted as Object and sent under Key_Device, together with the desired
		// air state under AirModel. airControl is its only caller here.
		Map<String, Object> params = createMap();
		params.put("Key_Device", object);
		params.put("AirModel", newAir);
		postRequest(Send_Box_Control, params);
	}

	public void airControl(MDevice device, MAir newAir) {
		deviceControl(device, newAir);
	}

	public void updateUserName(String newUserName, String oldName) {
		Map<String, Object> params = createMap();
		params.put("KEY_New_NAME", newUserName);
		params.put("KEY_Old_NAME", oldName);
		postRequest(Send_User_Update_Name, params);
	}

	public void updateUserPwd(String oldPwd, String newPwd) {
		Map<String, Object> params = createMap();
		params.put("KEY_PWD_OLD", oldPwd);
		params.put("KEY_PWD_NEW", newPwd);
		postRequest(Send_User_Update_Pwd, params);
	}

	public void updateUserMobile(String oldMobile, String password) {
		Map<String, Object> params = createMap();
		params.put("Key_Phone", oldMobile);
		params.put("KEY_SMS_CODE", password);
		postRequest(Send_User_Update_Mobile, params);
	}

	public void checkVersion() {
		postRequest(Send_Version_Check);
	}

	public void checkUpdate(Context ctx) {
		Map<String, Object> params = createMap();
		// The caller's context travels inside the request map, separate from the context field.
		params.put("Key_Context", ctx);
		postRequest(Check_for_Update, params);
	}

	public void setPingXian(MDevice device, MAir newAir, boolean value) {
		Map<String, Object> params = createMap();
		// Uses the same Key_Device and AirModel entries as deviceControl, plus a boolean under
		// Param_Air_Sound, but a distinct request code.
		params.put("Key_Device", device);
		params.put("AirModel", newAir);
		params.put("Param_Air_Sound", value);
		postRequest(Send_SET_PINGXIAN, params);
	}

	public void setGeXingDaoFeng(MDevice device, MGeXingDaoFeng fengMode) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		params.put("Params_Key_MODLE_WIND", fengMode);
		postRequest(Send_SET_GEXINGDAOFENG, params);
	}

	public void getGeXingDaoFeng(MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		postRequest(Send_GET_GEXINGDAOFENG, params);
	}

	public void airCheck(int position, MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		// The list position goes under PARAMS_AIR_CHECK_INDEX as an Integer.
		params.put("PARAMS_AIR_CHECK_INDEX", position);
		postRequest(Send_Box_AIR_CHECK, params);
	}

	public void SleepLine(int type, double[] sleepLinen, MDevice device) {
		Map<String, Object> params = createMap();
		// The sleep mode type, the temperature array and the device go out in a single request.
		params.put("Key_SleepMode", type);
		params.put("Key_SleepTem", sleepLinen);
		params.put("Key_Device", device);
		postRequest(Send_Device_Sleep, params);
	}

	public void startCosySleep(CosySleepInfo info) {
		Map<String, Object> params = createMap();
		params.put("Start_CosySleep", info);
		postRequest(StartCosySleep, params);
	}

	public void closeCosySleep(String mac) {
		Map<String, Object> params = createMap();
		// closeCosySleep and delCosySleep both send their argument under the key sid, one from a
		// mac and one from a box serial; only the request code tells them apart.
		params.put("sid", mac);
		postRequest(CloseCosySleep, params);
	}

	public void getCosySleep(String mac, String boxSn) {
		Map<String, Object> params = createMap();
		// The device mac goes under subSn and the box serial under boxSN.
		params.put("subSn", mac);
		params.put("boxSN", boxSn);
		postRequest(GetCosySleep, params);
	}
	
	public void delCosySleep(String boxSn) {
		Map<String, Object> params = createMap();
		params.put("sid", boxSn);
		postRequest(DeleteCosySleep, params);
	}

	/**
	 * @param isOpen
	 *            预约操作类型
	 * @param yuYue
	 */
	private void yuYueControp(int isOpen, MYuYue yuYue) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_Yu_Yue", yuYue);
		// The control type is stored as an Integer. The public methods below pass 6021 for add,
		// 6022 update, 6023 delete, 6024 read, 6025 open and 6026 close.
		params.put("Params_Key_Yu_Yue_Control_Type", isOpen);
		postRequest(Send_YuYue_Control, params);
	}

	/**
	 * All feng-gu operations share request Send_FengGu_Control. The control type selects open (6001), close
	 * (6002), get (6003) or update (6005).
	 */
	private void fengGuProcess(int switchStatus, MFengGuJieDian fengGu) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_Feng_Gu", fengGu);
		params.put("Params_Key_Feng_Gu_Control_Type", switchStatus);
		postRequest(Send_FengGu_Control, params);
	}

	/**
	 * All zhi-ling operations share request Send_ZhiLing_Control. The control type selects add (6011), update
	 * (6012), delete (6013), read (6014), open (6015) or close (6016).
	 */
	private void zhiLingControp(int isOpen, MZhiLingJi zhiling) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_Zhi_Ling", zhiling);
		params.put("Params_Key_Zhi_Ling_Control_Type", isOpen);
		postRequest(Send_ZhiLing_Control, params);
	}

	public void readYuYue(MYuYue yuyue) {
		yuYueControp(6024, yuyue);
	}

	public void updateYuYue(MYuYue yuYue) {
		yuYueControp(6022, yuYue);
	}

	public void addYuYue(MYuYue yuyue) {
		yuYueControp(6021, yuyue);
	}

	public void deleteYuYue(MYuYue yuyue) {
		yuYueControp(6023, yuyue);
	}

	public void openYuYue(MYuYue yuyue) {
		yuYueControp(6025, yuyue);
	}

	public void closeYuYue(MYuYue yuyue) {
		yuYueControp(6026, yuyue);
	}

	public void addZhiLing(MZhiLingJi zhiling) {
		zhiLingControp(6011, zhiling);
	}

	public void updateZhiLing(MZhiLingJi zhiling) {
		zhiLingControp(6012, zhiling);
	}

	public void readZhiLing() {
		// Passes null as the entity, so only control type 6014 marks this request as a read.
		zhiLingControp(6014, null);
	}

	public void deleteZhiLing(MZhiLingJi zhiling) {
		zhiLingControp(6013, zhiling);
	}

	public void openZhiLing(MZhiLingJi zhiling) {
		zhiLingControp(6015, zhiling);
	}

	public void closeZhiLing(MZhiLingJi zhiling) {
		zhiLingControp(6016, zhiling);
	}

	public void openFengGu(MFengGuJieDian fgjd) {
		fengGuProcess(6001, fgjd);
	}

	public void closeFengGu(MFengGuJieDian fgjd) {
		fengGuProcess(6002, fgjd);
	}

	public void getFengGu(MFengGuJieDian fgjd) {
		fengGuProcess(6003, fgjd);
	}

	public void updateFengGu(MFengGuJieDian fgjd) {
		fengGuProcess(6005, fgjd);
	}

	public void getShiYongJiQiao(int type, String searchContent) {
		// TextUtils.isEmpty covers both null and "", so KEY_WORD always holds a non-null string.
		// getChangJianWenTi applies the same normalization.
		searchContent = TextUtils.isEmpty(searchContent) ? "" : searchContent;
		Map<String, Object> params = createMap();
		params.put("key_help_type", type);
		params.put("KEY_WORD", searchContent);
		postRequest(Send_PUBLIC_SHIYONGJIQIAO, params);
	}

	public void getFuWuWangDian(MFuWuWangDian keyword) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_FuWuWangDian", keyword);
		postRequest(Send_PUBLIC_FUWUWANGDIAN, params);
	}

	public void getGuZhaoDaiMa(MGuZhaoDaiMa error) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_CONTENT_GUZHANGDAIMA", error);
		postRequest(Send_PUBLIC_GUZHANGDAIMA, params);

	}

	public void getChangJianWenTi(int type, String searchContent) {
		searchContent = TextUtils.isEmpty(searchContent) ? "" : searchContent;
		Map<String, Object> params = createMap();
		params.put("key_help_type", type);
		params.put("KEY_WORD", searchContent);
		// Shares the key_help_type and KEY_WORD entries with getShiYongJiQiao; only the request
		// code differs.
		postRequest(Send_PUBLIC_CHANGJIANWENTI, params);
	}

	public void sendSuggest(MSuggest suggest) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_JIANYI", suggest);
		postRequest(Send_PUBLIC_JIANYI, params);
	}

	public void getFuWuJinDu(MFuWuJinDu info) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_FuWuJinDu", info);
		postRequest(Send_PUBLIC_FUWUJINDUCHAXUN, params);

	}

	public void getFanYingLeiBei(MFenLeiInfo info) {
		Map<String, Object> params = createMap();
		postRequest(Send_PUBLIC_FANYINGLEIXING, params);
	}

	public void getHuanJingWenDu(MCity city) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_HUANJINGWENDU", city);
		postRequest(Send_PUBLIC_HUANJINGWENDU, params);
	}

	public void getDianLiangTongJi(MDianLiangRequest requeset) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_DIANLIANGREQUESET", requeset);
		postRequest(Send_PUBLIC_DIANLIANG, params);
	}

	public void sendBaoZhuang(MShouHouForm form) {
		Map<String, Object> params = createMap();
		// Installation and repair forms use the same PARAM_KEY_FORM entry and differ only in
		// request code.
		params.put("PARAM_KEY_FORM", form);
		postRequest(Send_PUBLIC_BAOZHUANG, params);
	}

	public void sendBaoXiu(MShouHouForm form) {
		Map<String, Object> params = createMap();
		params.put("PARAM_KEY_FORM", form);
		postRequest(Send_PUBLIC_BAOXIU, params);
	}

}
