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

	private static SmartBoxSDKManager instance;

	/**
	 * Lazily creates one shared instance. There is no locking, so the first call should come from
	 * a single thread.
	 */
	public static SmartBoxSDKManager getInstance() {
		if (instance == null) {
			instance = new SmartBoxSDKManager();
		}
		return instance;
	}

	/**
	 * Requests are handled on a dedicated looper thread. init must run before any postRequest call
	 * so that smartBoxManagerHandler exists.
	 */
	@Override
	public void init() {
		super.init();
		// The thread is started before getLooper is called, because the looper exists only once
		// the thread runs.
		HandlerThread thread = new HandlerThread("SmartBoxThread");
		thread.start();
		smartBoxManagerHandler = new SmartBoxManagerHandler(thread.getLooper());
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void startScanSmartBox() {
		postRequest(3009, createMap());
	}

	public void getDeviceFromSmartBox(String sn) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", sn);
		postRequest(3006, params);
	}

	/**
	 * @param device
	 */
	public void getMAir(MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		postRequest(3007, params);
	}

	/**
	 * @param sn
	 */
	public void checkBoxOnline(String sn) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", sn);
		postRequest(3008, params);
	}

	/**
	 * 登录本地盒子
	 * 
	 * @param key
	 */
	public void loginLocalBox(String key) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", key);
		postRequest(5015,params);
	}
	
	/**
	 * 重新获取设备连接状态
	 */
	public void reconnect() {
		// This posts without a parameter map, unlike most requests here, which send createMap().
		postRequest(6001);
	}

	public void userRegister(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_User", user);
		postRequest(1001, params);
	}

	public void getServerNetStatus() {
		// An explicit null map is passed, so the handler for 4002 receives no parameters.
		postRequest(4002, null);
	}

	public void sendSMSRequest(int smsType, String phone) {
		Map<String, Object> params = createMap();
		params.put("Params_key_SMS_TYPE", smsType);
		params.put("Key_Phone", phone);
		postRequest(4001, params);
	}

	public void forgetPassword(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_User", user);
		postRequest(1011, params);
	}

	public void stopScanBox() {
		postRequest(1012, createMap());
	}

	public void setWifiConfiger(String configBoxSn, MWifiInfo info) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", configBoxSn);
		params.put("Key_WifiInfo", info);
		postRequest(2001, params);
	}

	public void getAPList(String boxSn) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", boxSn);
		postRequest(2002, params);
	}

	public void userLogin(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_User", user);
		postRequest(1002, params);

	}

	public void userLogout() {
		postRequest(1003);
	}

	public void reActiveByEmail(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Params_key_ReActive", user);
		postRequest(10003, params);
	}

	public void resetPwdByEmail(MUser user) {
		Map<String, Object> params = createMap();
		params.put("Params_key_ResetPwd", user);
		postRequest(10002, params);
	}

	public void bindUser(String mac, String boxName, String key, MUser user) {
		Map<String, Object> params = createMap();
		// The mac argument is sent as the box SN.
		params.put("Key_Box_Sn", mac);
		params.put("Key_Box_Key", key);
		params.put("KEY_New_NAME", boxName);
		params.put("Key_User", user);
		postRequest(1004, params);
	}

	public void unBindBox(String mac, String key, MUser user) {
		Map<String, Object> params = createMap();
		params.put("Key_Box_Sn", mac);
		params.put("Key_Box_Key", key);
		params.put("Key_User", user);
		postRequest(1010, params);
	}

	/**
	 * Uses the user's sid as the owner of the seeded scenes, so user must not be null.
	 */
	public void createLocalUserRecord(String 设备SN,MUser user){
		createUserScene(设备SN,user.getSid());
	}
	
	/**
	 * Seeds the three default scenes for a device only when none are stored for its SN, so calling
	 * this again after a scene exists adds nothing. Scene names come from string resources, so the
	 * context must be set before this runs.
	 */
	private void createUserScene(String 设备SN,long sid) {
		// 初始化3个情景模式
		List<MScene> scenes = new SceneDao().findByDevcieSN(设备SN);
		// A null result from the DAO is treated the same as an empty list, so both lead to
		// seeding.
		if (scenes == null || scenes.isEmpty()) {
			// 夏季
			MScene scene = new MScene();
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
			// The third argument is the scene index (1, 2 and 6 here). The anti-freeze scene keeps
			// mode 4 like winter but uses speed 4 instead of 60.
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

	/**
	 * Seeds three named nine-point sleep temperature curves only when the user has none stored, so
	 * repeated calls never duplicate them. Each array must stay nine values long to match the
	 * other curves.
	 */
	private void createShuShuiLine(long sid){
		List<MLineChart> lineCharts = new ShushuiDao().findByUserId(sid);
		if (lineCharts == null || lineCharts.isEmpty()) {
			// 舒睡温度
			MLineChart shuShuiLineChart = new MLineChart();
			shuShuiLineChart.setName("推荐");
			shuShuiLineChart.setTem(new double[] { 26, 27, 28, 28, 28, 28, 28,
					28, 28 });
			shuShuiLineChart.insert();

			MLineChart laoRenChart = new MLineChart();
			laoRenChart.setName("老人");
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
		postRequest(1005, params);
	}

	public void addAppliance(MDevice device) {
		applianceManager(3001, device);
	}

	public void addApplianceAuto(MDevice device) {
		applianceManager(3002, device);
	}

	public void deleteAppliance(MDevice device) {
		applianceManager(3003, device);
	}

	public void updateApplianceName(MDevice device) {
		applianceManager(3004, device);
	}

	/**
	 * Both add variants go out as request 3001 and differ only in Key_Device_Add_Type (1 for
	 * addAppliance, 2 for addApplianceAuto), so a handler for 3001 must read that key to tell them
	 * apart. Requests 3003 and 3004 carry the device alone.
	 */
	private void applianceManager(int cmd, MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		switch (cmd) {
		case 3001:
			params.put("Key_Device_Add_Type", 1);
			postRequest(3001, params);
			break;
		case 3002:
			// 两种添加方式都走同一个请求，只以添加类型区分
			params.put("Key_Device_Add_Type", 2);
			postRequest(3001, params);
			break;
		case 3003:
			postRequest(3003, params);
			break;
		case 3004:
			postRequest(3004, params);
			break;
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
		params.put("Key_Box_Sn", sid);
		params.put("KEY_New_NAME", newName);
		params.put("Params_Key_SMART_BOX_MODEL", type);
		postRequest(3010, params);
	}

	/**
	 * The device is passed as Object and stored under Key_Device together with the target air
	 * state under AirModel.
	 */
	private void deviceControl(Object object, MAir newAir) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", object);
		params.put("AirModel", newAir);
		postRequest(3005, params);
	}

	public void airControl(MDevice device, MAir newAir) {
		deviceControl(device, newAir);
	}

	public void updateUserName(String newUserName, String oldName) {
		Map<String, Object> params = createMap();
		params.put("KEY_New_NAME", newUserName);
		params.put("KEY_Old_NAME", oldName);
		postRequest(1006, params);
	}

	public void updateUserPwd(String oldPwd, String newPwd) {
		Map<String, Object> params = createMap();
		params.put("KEY_PWD_OLD", oldPwd);
		params.put("KEY_PWD_NEW", newPwd);
		postRequest(1007, params);
	}

	/**
	 * The password argument is sent under KEY_SMS_CODE, and the phone sent is the one given as
	 * oldMobile.
	 */
	public void updateUserMobile(String oldMobile, String password) {
		Map<String, Object> params = createMap();
		params.put("Key_Phone", oldMobile);
		params.put("KEY_SMS_CODE", password);
		postRequest(1008, params);
	}

	public void checkVersion() {
		postRequest(10044);
	}

	/**
	 * The given context travels in the request map, so the handler thread holds a reference to it
	 * until the request is handled.
	 */
	public void checkUpdate(Context ctx) {
		Map<String, Object> params = createMap();
		params.put("Key_Context", ctx);
		postRequest(6714, params);
	}

	/**
	 * The flag is sent as Param_Air_Sound, alongside the device and the air state it applies to.
	 */
	public void setPingXian(MDevice device, MAir newAir, boolean value) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		params.put("AirModel", newAir);
		params.put("Param_Air_Sound", value);
		postRequest(3015, params);
	}

	public void setGeXingDaoFeng(MDevice device, MGeXingDaoFeng fengMode) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		params.put("Params_Key_MODLE_WIND", fengMode);
		postRequest(3014, params);
	}

	public void getGeXingDaoFeng(MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		postRequest(3013, params);
	}

	public void airCheck(int position, MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_Device", device);
		params.put("PARAMS_AIR_CHECK_INDEX", position);
		postRequest(3012, params);
	}

	/**
	 * type and the temperature curve go under Key_SleepMode and Key_SleepTem. The curve array is
	 * placed in the map as given.
	 */
	public void SleepLine(int type, double[] sleepLinen, MDevice device) {
		Map<String, Object> params = createMap();
		params.put("Key_SleepMode", type);
		params.put("Key_SleepTem", sleepLinen);
		params.put("Key_Device", device);
		postRequest(3011, params);
	}

	public void startCosySleep(CosySleepInfo info) {
		Map<String, Object> params = createMap();
		params.put("Start_CosySleep", info);
		postRequest(10020, params);
	}

	/**
	 * The mac argument is sent under the key "sid".
	 */
	public void closeCosySleep(String mac) {
		Map<String, Object> params = createMap();
		params.put("sid", mac);
		postRequest(10021, params);
	}

	/**
	 * This uses lower-case keys subSn and boxSN, unlike the Key_Box_Sn used elsewhere.
	 */
	public void getCosySleep(String mac, String boxSn) {
		Map<String, Object> params = createMap();
		params.put("subSn", mac);
		params.put("boxSN", boxSn);
		postRequest(10022, params);
	}
	
	/**
	 * The box SN is sent under the key "sid", the same key closeCosySleep uses for a mac.
	 */
	public void delCosySleep(String boxSn) {
		Map<String, Object> params = createMap();
		params.put("sid", boxSn);
		postRequest(10023, params);
	}

	/**
	 * @param isOpen
	 *            预约操作类型
	 * @param yuYue
	 */
	private void yuYueControp(int isOpen, MYuYue yuYue) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_Yu_Yue", yuYue);
		params.put("Params_Key_Yu_Yue_Control_Type", isOpen);
		postRequest(6027, params);
	}

	/**
	 * All feng-gu operations share request 6004. The control type selects open (6001), close
	 * (6002), get (6003) or update (6005).
	 */
	private void fengGuProcess(int switchStatus, MFengGuJieDian fengGu) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_Feng_Gu", fengGu);
		params.put("Params_Key_Feng_Gu_Control_Type", switchStatus);
		postRequest(6004, params);
	}

	/**
	 * All zhi-ling operations share request 6017. The control type selects add (6011), update
	 * (6012), delete (6013), read (6014), open (6015) or close (6016).
	 */
	private void zhiLingControp(int isOpen, MZhiLingJi zhiling) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_Zhi_Ling", zhiling);
		params.put("Params_Key_Zhi_Ling_Control_Type", isOpen);
		postRequest(6017, params);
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

	/**
	 * Read passes no item, so the request map carries null under Params_Key_Zhi_Ling.
	 */
	public void readZhiLing() {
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
		// A null or empty search text is sent as "", so the KEY_WORD value is never null.
		searchContent = TextUtils.isEmpty(searchContent) ? "" : searchContent;
		Map<String, Object> params = createMap();
		params.put("key_help_type", type);
		params.put("KEY_WORD", searchContent);
		postRequest(5006, params);
	}

	public void getFuWuWangDian(MFuWuWangDian keyword) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_FuWuWangDian", keyword);
		postRequest(5004, params);
	}

	public void getGuZhaoDaiMa(MGuZhaoDaiMa error) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_CONTENT_GUZHANGDAIMA", error);
		postRequest(5008, params);

	}

	public void getChangJianWenTi(int type, String searchContent) {
		// A null or empty search text is sent as "", the same as in getShiYongJiQiao.
		searchContent = TextUtils.isEmpty(searchContent) ? "" : searchContent;
		Map<String, Object> params = createMap();
		params.put("key_help_type", type);
		params.put("KEY_WORD", searchContent);
		postRequest(5007, params);
	}

	public void sendSuggest(MSuggest suggest) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_JIANYI", suggest);
		postRequest(5009, params);
	}

	public void getFuWuJinDu(MFuWuJinDu info) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_FuWuJinDu", info);
		postRequest(5010, params);

	}

	public void getFanYingLeiBei(MFenLeiInfo info) {
		Map<String, Object> params = createMap();
		postRequest(5011, params);
	}

	public void getHuanJingWenDu(MCity city) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_HUANJINGWENDU", city);
		postRequest(5012, params);
	}

	public void getDianLiangTongJi(MDianLiangRequest requeset) {
		Map<String, Object> params = createMap();
		params.put("Params_Key_DIANLIANGREQUESET", requeset);
		postRequest(5013, params);
	}

	public void sendBaoZhuang(MShouHouForm form) {
		Map<String, Object> params = createMap();
		params.put("PARAM_KEY_FORM", form);
		postRequest(5002, params);
	}

	public void sendBaoXiu(MShouHouForm form) {
		Map<String, Object> params = createMap();
		params.put("PARAM_KEY_FORM", form);
		postRequest(5003, params);
	}

}
