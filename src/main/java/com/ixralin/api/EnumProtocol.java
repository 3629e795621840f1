/*
 * Defines the request paths and command codes used to address the remote service and the local
 * box. The four service enums implement BaseEnum, and each one turns its base path, funName and
 * bizId into one request URL when the constant is created. That URL is fixed from then on, and
 * callers read it through getUrl(). EnumBoxCommand is different: it only pairs a numeric code and
 * a name for the newer box command form with a command and a field name for the older form, plus
 * an action of GET or SET.
 */
package com.ixralin.api;

public class EnumProtocol {

	/**
	 * Base paths shared by the service enums below; each constant adds its own query string to one
	 * of these, so changing a constant here changes every URL built from it.
	 */
	static final String ThirdUrl = "/v2/user/application";
	static final String push = "/v2/user/push";
	static final String MideaUrl = "/service/midea";
	static final String pmvocHistory = "/private/service";	
	static final String homemodel = "/v2/user/home";			// 回家/离家模式
	static final String comfortpAppoints = "/v2/user/comfort";	// 舒适用电
	static final String AppointUrl = "/v2/user/controlAppoint";	// 定时开关--控制预约
	static final String elecSave = "/v2/user/elecSave"; 		// 舒适用电
	static final String learnCommandUrl = "/v2/user/commandSet";// 红外设备学习
	static final String sleepAppoint = "/v2/user/sleepAppoint"; // 手拉手
	
	/**
	 * Common view of the service enums, so a caller can send any of them the same way; getUrl()
	 * returns the full path including the query string, not the bare base path.
	 */
	public interface BaseEnum{	
		public int getEnc();
		public int value();
		public String getUrl();
		public String getFunName();
		public String getBizId();
	}
	
	/**
	 * 业务功能 HX
	 * 
	 *
	 */
	public enum EnumHSgetSubFunListService implements BaseEnum{
		/**
		 * Because bizId is empty, the URL is "/v2/hx/appliance?funName=getSubFunList", with no
		 * bizId parameter.
		 */
		ControlACGetSubFunList(3000, "/v2/hx/appliance", "getSubFunList", ""),
		;
		/**
		 * Request code returned by value(); it is not checked for uniqueness across enums.
		 */
		int val;
		String url;
		String funName;	
		
		String bizId;
		int enc;

		/**
		 * Every constant in this enum uses this form, so enc is 0 and getEnc() returns 0 for all
		 * of them.
		 */
		EnumHSgetSubFunListService(int val, String url, String funName, String bizId){
			this(val, url, funName, bizId, 0);
		}
		
		/**
		 * Builds the URL once: a non-null, non-empty funName adds "?funName=...", then a non-null,
		 * non-empty bizId adds "bizId=..." after "&" or "?"; when both are empty the base path is
		 * kept as is.
		 */
		EnumHSgetSubFunListService(int val, String url, String funName, String bizId, int enc){
			this.val = val;
			this.url = url;
			this.funName = funName;
			this.bizId = bizId;
			this.enc = enc;
			
			// Records whether a '?' has already been written, so the bizId parameter gets the
			// right separator.
			boolean isParams = false;
			if(null != funName && !funName.equals("")){
				this.url+="?funName="+funName;
				isParams = true;
			}

			if(null != bizId && !"".equals(bizId)){
				if(isParams)
					this.url+="&";
				else
					this.url+="?";
				this.url+="bizId="+bizId;
			}
		}
		
		public int getEnc(){ return enc; }
		
		public String getBizId(){ return bizId; }		
		
		public int value() {
			return val;
		}
		
		public String getUrl() {
			return url;
		}
		
		public String getFunName() { return funName; }

	}
	
	/**
	 * 三级用服务
	 * 
	 *
	 */
	public enum EnumThirdService implements BaseEnum{
		/**
		 * For example, the URL becomes "/v2/user/application?funName=queryElec&bizId=1001".
		 */
		PowerService(1000, ThirdUrl, "queryElec", "1001"), 	// 电量查询服务（启动定时器）
		PushService(1001, ThirdUrl,"registerPush", "2003"),	// PUSH订阅 取消订阅
		WeatherService(1002, ThirdUrl, "queryWeather", "2004"),// 空气质量..
		;
		int val;
		String url;
		String funName;	
		
		String bizId;
		int enc;

		/**
		 * Delegates with enc 0; all three constants use this form.
		 */
		EnumThirdService(int val, String url, String funName, String bizId){
			this(val, url, funName, bizId, 0);
		}
		
		/**
		 * Same URL building as the other service enums; if funName is empty and bizId is set, the
		 * result is base + "?bizId=" + bizId.
		 */
		EnumThirdService(int val, String url, String funName, String bizId, int enc){
			this.val = val;
			this.url = url;
			this.funName = funName;
			this.bizId = bizId;
			this.enc = enc;
			
			boolean isParams = false;
			if(null != funName && !funName.equals("")){
				this.url+="?funName="+funName;
				isParams = true;
			}

			if(null != bizId && !"".equals(bizId)){
				if(isParams)
					this.url+="&";
				else
					this.url+="?";
				this.url+="bizId="+bizId;
			}
		}
		
		public int getEnc(){ return enc; }
		
		public String getBizId(){ return bizId; }		
		
		public int value() {
			return val;
		}
		
		public String getUrl() {
			return url;
		}
		
		public String getFunName() { return funName; }
	}

	/**
	 * 空气质量&回家/离家模式&舒适用电 功能
	 * 
	 *
	 */
	public enum EnumBaseService implements BaseEnum{
		// 模式操作
		executeGoHome(3026, homemodel, "executeGoHome", ""), 	// 回家模式
		/**
		 * Several constants in this enum share one value (3026 here), so value() does not identify
		 * a constant uniquely, and a reverse lookup by value would find more than one match.
		 */
		executeLeveHome(3026, homemodel, "executeLeveHome", ""),// 离家模式
		/**
		 * The constant name and the funName sent in the URL differ; the URL carries
		 * "getAPCComfortParam".
		 */
		getAPCComfortParams(3026, comfortpAppoints, "getAPCComfortParam", ""), // 获取智能舒适用电的参数变量
		startComforts(3026, comfortpAppoints, "startComfort", ""), // 启动智能舒适用电
		registerPush(3000, push, "registerPush", ""),
		unregisterPush(3000, push, "unregisterPush", ""),
		/**
		 * Same URL as EnumThirdService.WeatherService:
		 * "/v2/user/application?funName=queryWeather&bizId=2004".
		 */
		QueryWeather(3000, ThirdUrl, "queryWeather", "2004"),
		UnBindBox(3000, "/v2/user/info", "unBindDev", ""),
		QryApcInfo(3000, "/v2/dev/info", "qryApcInfo", ""),
		
		// 定时开关(控制预约)
		ControlAppointAdd(3000, AppointUrl, "addControlAppoint", ""), // 增加定时器
		ControlAppointDelete(3001, AppointUrl, "delControlAppoint", ""),
		ControlAppointUpdate(3002, AppointUrl, "updateControlAppoint", ""),
		ControlAppointStart(3003, AppointUrl, "startControlAppoint", ""),
		ControlAppointClose(3004, AppointUrl, "closeControlAppoint", ""),
		ControlAppointQueryList(3005, AppointUrl, "getControlAppointsInfo", ""),
		
		// 智能舒适用电
		EleStart(3006, elecSave, "startElecSaving", ""),
		EleClose(3007, elecSave, "closeElecSaving", ""),
		EleQueryList(3008, elecSave, "getElecSavingState", ""),	// 用户设置信息
		EleUpdate(3009, elecSave, "updateElecSaving", ""),
		
		// 红外控制设备
		LearnCommandsAdd(3010, learnCommandUrl,"addCommandSet", ""),
		LearnCommandsDel(3011, learnCommandUrl,"delCommandSet", ""),
		LearnCommandsUpdate(3012, learnCommandUrl,"updateCommandSet", ""),
		LearnCommandsGetList(3013, learnCommandUrl,"getCommandSetList", ""),
		LearnCommandsGetInfo(3014, learnCommandUrl,"getCommandSetInfo", ""),
		// 指定不同的专属设备，向控制盒发送命令
		LearnCommandOptionAdd(3015, learnCommandUrl,"addCommand", ""),
		LearnCommandOptionDel(3016, learnCommandUrl,"delCommand", ""),
		LearnCommandOptionUpdate(3017, learnCommandUrl,"updateCommand", ""),
		LearnCommandsStart(3018, learnCommandUrl,"startCommandSet", ""),
		LearnCommandsClose(3019, learnCommandUrl,"closeCommandSet", ""),
		LearnCommandsStop(3020, learnCommandUrl,"stopCommandSet", ""),
		
		// 找回密码
		ResetPaswordByEmail(3021, "/v2/pub/resetPaswordByEmail", "resetPaswordByEmail", ""),
		ReActiveByEmail(3022, "/v2/pub/reActiveByEmail", "reActiveByEmail", ""),
		//手拉手
		StartSleepCurve(3023, sleepAppoint, "startSleepCurve", ""), // 被控曲线启动
		OpenSleepCurve(3024, sleepAppoint, "openSleepCurve", ""),	// 曲线启动、开启
		/**
		 * Shares value 3024 with OpenSleepCurve; only the funName in the URL tells the two apart.
		 */
		CloseSleepCurve(3024, sleepAppoint, "closeSleepCurve", ""), // 曲线禁止、关闭
		GetSleepCurve(3025, sleepAppoint, "getSleepCurve", ""),	// 获取设备已生成的曲线
		DeleteSleepCurve(3026, sleepAppoint, "deleteSleepCurve", ""),
		ModifySleepCurve(3026, sleepAppoint, "modifySleepCurve", ""),
		GetAdviseSleepCurves(3025, sleepAppoint, "getAdviseSleepCurve", ""),	// 获取推荐的曲线
		
		//查询PMVOC历史数据
		GetPMVocHistory(3025, pmvocHistory, "getAirQualityRecord", ""),
		GetSmartInfo(3025, pmvocHistory, "getAirQualitySmartInfo", ""),
		GetSmartConfig(3025, pmvocHistory, "getAirQualitySmartConfig", ""),
		GetInitialInfo(3025, pmvocHistory, "getAirQualityInitialInfo", ""),
		setSmartConfig(3025, pmvocHistory, "setAirQualitySmartConfig", ""),
		startAirQualitySmart(3025, pmvocHistory, "startAirQualitySmart", ""),
		closeAirQualitySmart(3025, pmvocHistory, "closeAirQualitySmart", ""),
		
		// 获取系统配置
		getSystemConfig(3026, "/HisenseConfig.xml", "systemConfig", ""),
		;
		
		/**
		 * Set once in the constructor; url holds the finished path with its query, and the bare
		 * base path is not kept.
		 */
		int val;
		String url;
		String funName;	
		
		String bizId;
		int enc;

		EnumBaseService(int val, String url, String funName, String bizId){
			this(val, url, funName, bizId, 0);
		}
		
		/**
		 * Every constant passes an empty bizId except QueryWeather, so only that URL gets a bizId
		 * parameter.
		 */
		EnumBaseService(int val, String url, String funName, String bizId, int enc){
			this.val = val;
			this.url = url;
			this.funName = funName;
			this.bizId = bizId;
			this.enc = enc;
			
			boolean isParams = false;
			if(null != funName && !funName.equals("")){
				this.url+="?funName="+funName;
				isParams = true;
			}

			if(null != bizId && !"".equals(bizId)){
				if(isParams)
					this.url+="&";
				else
					this.url+="?";
				this.url+="bizId="+bizId;
			}
		}
		
		public int getEnc(){
			return enc;
		}
		
		public String getBizId(){
			return bizId;
		}
		
		public int value() {
			return val;
		}	
		
		public String getUrl() {
			return url;
		}
		
		public String getFunName() {
			return funName;
		}
	}
	
	/**
	 * 售后服务
	 * 
	 *
	 */
	public enum EnumMPrivateService implements BaseEnum{
		/**
		 * Every constant here uses the same base path, so the URL differs only in funName, for
		 * example "/service/midea?funName=serviceSites".
		 */
		MSites(2000, MideaUrl, "serviceSites", ""),	// 获取业务列表 
		MInstallReport(2001, MideaUrl, "createInstallReport", ""),	// 安装报修
		MRepairReport(2002, MideaUrl, "createRepairReport", ""),	// 故障报修
		MProgressBySN(2003, MideaUrl, "serviceProg", ""),	//服务进度
		MOpinion(2004, MideaUrl, "submitOpinion", ""),	//意见反馈
		MCategoryInfoList(2005, MideaUrl, "getCategoryInfoList", ""),	// 获取产品type , sub type model
		MPersonInfo(2006, MideaUrl, "getProductAndPersonInfo", ""),
		MQuestions(2007, MideaUrl, "questions", ""),
		MPracSkills(2008, MideaUrl, "pracSkills", ""),
		/**
		 * Has the same value, 2008, as MPracSkills.
		 */
		MFaultCode(2008, MideaUrl, "faultCode", ""),
		;
		int val;
		String url;
		String funName;	

		String bizId;
		int enc;
		
		/**
		 * Delegates with enc 0, which all constants here use.
		 */
		EnumMPrivateService(int val, String url, String funName, String bizId){
			this(val, url, funName, bizId, 0);
		}
		
		/**
		 * Builds the URL the same way as the other service enums.
		 */
		EnumMPrivateService(int val, String url, String funName, String bizId, int enc){
			this.val = val;
			this.url = url;
			this.funName = funName;
			this.bizId = bizId;
			this.enc = enc;
			
			boolean isParams = false;
			if(null != funName && !funName.equals("")){
				this.url+="?funName="+funName;
				isParams = true;
			}

			if(null != bizId && !"".equals(bizId)){
				if(isParams)
					this.url+="&";
				else
					this.url+="?";
				this.url+="bizId="+bizId;
			}
		}
		
		public int getEnc(){ return enc; }		
		public String getBizId(){ return bizId; }		
		public int value() {
			return val;
		}	
		
		public String getUrl() {
			return url;
		}
		
		public String getFunName() {
			return funName;
		}
	}

	/**
	 * 一级命令
	 * @category Command To Local Server
	 *
	 */
	public enum EnumBoxCommand{
		/**
		 * Four constants share 0x04 and differ only by the name in the second field; WifiLEDSet
		 * and ApplianceWifiSet hold identical values. Some names are null or empty, so callers
		 * must handle both.
		 */
		PositionQuery(0x10, null, "CMD_USER_ADDR", "addr", "GET"), 
		PositionSet(0x0F, null, "CMD_USER_ADDR", "addr", "SET"), 
		ApplianceSet(0x04, "APC_SN", "", "", "SET"),		// APC_SN 
		WifiLEDSet(0x04, "LED_CLOSE_SWITCH", "", "", "SET"),	// LED_CLOSE_SWITCH 
		ApplianceWifiSet(0x04, "LED_CLOSE_SWITCH", "", "", "SET"),// LED_CLOSE_SWITCH 
		BoxNameSet(0x04, "EQUIPMENT_NAME", "CMD_MODI_BOXINFO", null, "SET"),	//EQUIPMENT_NAME
		;
		
		/**
		 * The two int/String pairs are the newer and older forms of one command, and action is
		 * "GET" or "SET" in every constant here.
		 */
		int v2Cmd;
		String v2CmdName;
		String v1Cmd;
		String v1CmdName;
		String action;
		
		/**
		 * Stores the values as given, with no URL building and no null checks.
		 */
		EnumBoxCommand(int v2Cmd, String v2CmdNme, String v1Cmd, String v1CmdName, String action){
			this.v2Cmd = v2Cmd;
			this.v2CmdName = v2CmdNme;
			this.v1Cmd = v1Cmd;
			this.v1CmdName = v1CmdName;
			this.action = action;
		}

		public int getV2Cmd() { return v2Cmd; }
		
		public String getV2CmdName() { return v2CmdName; }
		
		public String getV1Cmd() { return v1Cmd; }
		
		public String getV1CmdName() { return v1CmdName; }
		
		public String getAction() { return action; }
	}
	
}
