/*
 * Wraps the app's cloud-service requests in typed methods for accounts, device binding, device
 * queries, push registration, appointments, sleep curves, comfort and home/away scenes, weather
 * and app version checks. Most methods fill a String-to-String map with the server's field names
 * and hand it to the inherited pubHandle helpers. Those helpers get either a BaseEnum service
 * descriptor or an explicit URL path, an encryption type, a key, a data key and a function name.
 * Callers get back either the whole Response or only its error code. A few methods call the kernel
 * from getKernel() instead, and registration and password reset derive their request keys from the
 * app key plus a verification code.
 */
package com.ixralin.api.command;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.selmeria.protocol.Response;
import com.selmeria.protocol.ServiceProtocol;
import com.selmeria.protocol.XmlProtocol;
import com.selmeria.think.APIManager;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.SmartBox;
import com.selmeria.utility.MD5Util;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.EnumProtocol.BaseEnum;
import com.ixralin.api.EnumProtocol.EnumBaseService;
import com.ixralin.api.EnumProtocol.EnumHSgetSubFunListService;
import com.ixralin.api.net.ResponseNet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CmdService extends BaseCommand {
	/**
	 * Log tag; only userRestPassword writes with it, when the verification code is missing.
	 */
	final static String tag = "CmdService";

	/**
	 * Context and manager go to BaseCommand; qryApcInfo builds a second instance from the same
	 * pair.
	 */
	public CmdService(Context context, APIManager manager) {
		super(context, manager);
	}

	/**
	 * 进行用户注册，转调 userRegister(int, String, UserInfo)
	 * 
	 * @param boxSN
	 *            盒子的ID 序列号
	 * @param sUser
	 *            注册用户名
	 * @param sPass
	 *            注册密码
	 * @return ErrorCode:返回错误码
	 * @deprecated
	 */
	@Deprecated
	public int userRegister(String boxSN, String sUser, String sPass,
			String verifyCode, String mobile) throws APIManagerNullException {
		// Only name, password and mobile are set, so email, question and answer keep whatever
		// UserInfo starts with and reach the request map as such; registration type 0 is passed
		// with the caller's verification code.
		UserInfo user = new UserInfo();
		user.setUser(sUser);
		user.setPass(sPass);
		user.setMobile(mobile);
		return this.userRegister(0 /* authMethod */, verifyCode, user);
	}

	/**
	 * The kernel takes an empty first argument and then the new password before the old one, the
	 * reverse of this method's parameter order.
	 */
	public int userModifyPass(String oldPass, String newPass)
			throws APIManagerNullException {
		return getKernel().modifyPass("", newPass, oldPass);
	}

	/**
	 * Passes straight through to the kernel; the result is its error code.
	 */
	public int userModifyUserName(String newName, String sPass)
			throws APIManagerNullException {
		return getKernel().modifyUserName(newName, sPass);
	}

	/**
	 * @param sAddress
	 * @param boxSN
	 * @param sUser
	 * @param sUserPass
	 * @return
	 * @throws APIManagerNullException
	 * @deprecated
	 */
	@Deprecated
	public int userBindBoxV1(String sAddress, String boxSN, String sUser,
			String sUserPass) throws APIManagerNullException {
		// The V1 bind sends an empty sign code and an empty final argument, relying on user name
		// and password alone.
		String signCode = "";
		return this.getKernel().binUser(sAddress, boxSN, sUser, sUserPass,
				signCode, "");
	}

	/**
	 * 用DeviceKey进行签名绑定，
	 * 
	 * @param boxSN
	 *            设备SN
	 * @param sDeviceKey
	 *            设备Key
	 * @return
	 * @throws APIManagerNullException
	 */
	public int userBindBoxV2(String boxSN, String sDeviceKey)
			throws APIManagerNullException {
		this.getManager().getServiceUrl();
		// The V2 bind sends the service URL held by the manager, empty user name and password, and
		// the raw device key in the sign-code position.
		return this.getKernel().binUser(this.getManager().getServiceUrl(),
				boxSN, "", "", sDeviceKey, "");
	}

	/**
	 * Map overload: a caller-supplied map is written into (devSN, devName, signCode), so a reused
	 * map carries these entries afterwards; null gets a fresh HashMap.
	 */
	public int userBindBoxV2(String sDevSN, String sDevName, String sDevKey,
			Map<String, String> param) throws APIManagerNullException {
		if (null == param) {
			param = new HashMap<String, String>();
		}
		param.put("devSN", sDevSN);
		try {
			// Single-argument URLEncoder.encode turns spaces into '+' and escapes non-ASCII bytes;
			// if encoding throws, the exception is swallowed and the name goes out unencoded.
			sDevName = URLEncoder.encode(sDevName);
		} catch (Exception e) {
		}
		param.put("devName", sDevName);
		String url = "/v2/user/info";
		// The sign code is the MD5 string of serial and key joined with no separator, so SN "A1"
		// with key "k" hashes the text "A1k".
		String signCode = MD5Util.getMD5String(sDevSN + sDevKey);

		param.put("signCode", signCode);
		// Posted with encryption type 1 and no key or data key under function name bindDev; the
		// response body is dropped and only its error code returned.
		Response<Map<String, String>> aMap = this.pubHandleToMap(url, 1, null,
				null, "bindDev", param);
		return aMap.getErrCode();
	}

	public Response<List<SmartBox>> querySmart() throws APIManagerNullException {
		// No-argument form asks for type 0, the user's own device list per the type table below.
		return querySmart(0);
	}

	public Response<List<SmartBox>> querySmart(int nDevType)
			throws APIManagerNullException {
		// The kernel fills this list in place and returns only an error code.
		List<SmartBox> lsSmartBox = new ArrayList<SmartBox>();
		/*
		 * 0 获取用户设备列表 2 获取共享的用户设备列表 3 所有的用户设备列表 4 获取共享用户列表 5 获取用户的信息
		 */
		int errCode = this.getKernel().queryUserDeviceListFromServer(nDevType,
				lsSmartBox);
		// The list is attached whatever errCode is, so callers must check the code before trusting
		// the list contents.
		Response<List<SmartBox>> lsSmartRes = new Response(errCode);
		lsSmartRes.setT(lsSmartBox);
		return lsSmartRes;
	}

	/**
	 * 取消绑定盒子
	 * 
	 * @param sBoxSN
	 *            盒子的ID 序列号 ，通过querySmart方法获得盒子后，用盒子的sSN值就可以
	 * @return 网络是否通的领域，0表示成功，其它值都表示失败
	 * @throws APIManagerNullException
	 */
	public int userUnBindBox(String sBoxSN) throws APIManagerNullException {
		// The box serial goes to the server under the key devId, not devSN.
		Map<String, String> para = new HashMap<String, String>();
		para.put("devId", sBoxSN);
		return this.pubHandleToInt(EnumBaseService.UnBindBox, para);
	}

	/**
	 * 获取智能家居和云平台共有的功能列表
	 * 
	 * @param sn
	 * @throws APIManagerNullException
	 */
	public Response<List<Map<String, String>>> getSubFunList(String sn)
			throws APIManagerNullException {

		// Only sn varies; apcType, corpId and model are fixed request values, model sent as an
		// empty string.
		Map<String, String> para = new HashMap<String, String>();
		para.put("apcType", "3");
		para.put("corpId", "2");
		para.put("sn", sn);
		para.put("model", "");
		return this.pubHandleToListMap(EnumHSgetSubFunListService.ControlACGetSubFunList, para);
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 *            手机号码
	 * @param type
	 *            短信发送类型。1 注册 ；2 找回密码.
	 * @param code
	 *            图片验证码
	 * @throws APIManagerNullException
	 */
	public int getSMSCode(int type, String code, String mobile)
			throws APIManagerNullException {
		// The SMS type travels in the query string while the mobile number goes in the body map.
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobile", mobile);
		String url = "/v2/code/smsCode?oper=" + type;
		String key = ServiceAPI.getAppKey();

		String funName = "getVerifyCode";

		// Encryption type 0 with the app key as key and no data key; only the error code is kept.
		Response<Map<String, String>> aMap = this.pubHandleToMap(url, 0, key,
				null, funName, param);
		return aMap.getErrCode();
	}

	public int userRegister(int authMethod, String verifyCode, UserInfo user)
			throws APIManagerNullException {
		// Builds the registration request with two password forms: password is the MD5 string of
		// the plain password and password1 is ServiceProtocol.encPassWord(user, pass). HashMap
		// accepts null values, so unset UserInfo fields are put as nulls.
		Map<String, String> param = new HashMap<String, String>();

		String sV1Pass = ServiceProtocol
				.encPassWord(user.getUser(), user.getPass());
		String sV2Pass = MD5Util.getMD5String(user.getPass());

		param.put("username", user.getUser());
		param.put("appId", String.valueOf(ServiceAPI.getAppId()));
		param.put("password", sV2Pass);
		param.put("password1", sV1Pass);
		param.put("authMethod", String.valueOf(authMethod));
		param.put("mobile", user.getMobile());
		param.put("email", user.getEmail());
		param.put("question", user.getQuestion());
		param.put("answer", user.getAnswer());

		// Without this, string concatenation would append the literal text "null" to the app key.
		if (verifyCode == null) {
			verifyCode = "";
		}
		// keyV2 is the app key followed by the verification code; its MD5 string, cut to the first
		// 16 characters, becomes the data key, so e.g. app key K and code 1234 hash "K1234".
		String keyV2 = ServiceAPI.getAppKey() + verifyCode;
		String dataKeyV2 = MD5Util.getMD5String(keyV2);
		String dataKeyV2short = subString(dataKeyV2, 16);

		// authMethod appears both in the query string and in the body map.
		String url = "/v2/pub/register?type=" + authMethod;
		String funName = "registerUser";
		// Encryption type 1; the list response is discarded and only the error code is returned.
		Response<List<Map<String, String>>> res = this.pubHandleToListMap(url,
				1, keyV2, dataKeyV2short, funName, param);
		return res.getErrCode();
	}

	/**
	 * Returns the first length characters; a shorter string throws StringIndexOutOfBoundsException
	 * and null throws NullPointerException.
	 */
	static String subString(String str, int length) {
		return str.substring(0, length);
	}

	/*
	 * 用于检测APP有没有新版本
	 */
	public Response<Map<String, String>> getAPPVersion(String packageName)
			throws APIManagerNullException {
		// The package name is appended to the query without URL encoding and no body map is sent.
		String url = "/app/version?packageName=" + packageName;
		String funName = "getAppVer";
		String key = ServiceAPI.getAppKey();
		Map<String, String> param = null;
		return this.pubHandleToMap(url, 0, key, null, funName, param);
	}

	/*
	 * 用于检测APP有没有新版本
	 */
	public String getAPPVersionUrl() throws APIManagerNullException {
		Map<String, String> param = null;
		// Reads this app's own versionCode and asks the server for the latest entry for the same
		// package.
		String packageName = getContext().getPackageName();
		try {
			int version = getContext().getPackageManager().getPackageInfo(packageName, 0).versionCode;
			String url = "/app/version?packageName=" + packageName + "&verCode="
					+ version;
			String funName = "getAppVer";
			String key = ServiceAPI.getAppKey();
			Response<Map<String, String>> response = this.pubHandleToMap(url, 0, key, null, funName, param);
			// Returns a download URL only when the server reports a strictly higher version code,
			// e.g. local 12 and server "13" yields the URL while "12" yields null. Every other
			// case returns null: server error, no map, no version key or no URL key.
			int ret = response.getErrCode();
			if (ret == 0) {
				Map<String, String> newface = response.getT();
				if (newface != null) {
					String temp = null;
					// The lowercase key is checked first, then the capitalised form; the URL keys
					// below follow the same order.
					if (newface.containsKey("verCode")) {
						temp = newface.get("verCode");
					} else if (newface.containsKey("VerCode")) {
						temp = newface.get("VerCode");
					}
					// Integer.parseInt on a non-numeric version string throws
					// NumberFormatException, which is not caught here.
					if (temp != null && version < Integer.parseInt(temp)) {
						if (newface.containsKey("downUrl")) {
							return newface.get("downUrl");
						} else if (newface.containsKey("downURL")) {
							return newface.get("downURL");
						}
					}
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param userName
	 * 
	 *            用户名称
	 * @param mobile
	 *            手机号码
	 * @param newPassword
	 *            新密码
	 * @param authCode
	 *            验证码
	 */
	public int userRestPassword(String userName, String mobile,
			String newPassword, String authCode) throws APIManagerNullException {
		String key;
		String dataKey;
		// A null or empty verification code short-circuits to -1 without any network call.
		if (null != authCode && !"".equals(authCode)) {
			// Same derivation as registration: key is app key plus code, data key is the first 16
			// characters of that key's MD5 string.
			key = ServiceAPI.getAppKey() + authCode;
			dataKey = MD5Util.getMD5String(key);
			dataKey = subString(dataKey, 16);
			// The two password forms mirror registration: MD5 string of the plain password, and
			// the user-salted encPassWord form.
			final String passwrod2 = MD5Util.getMD5String(newPassword);
			String password1 = ServiceProtocol.encPassWord(userName,
					newPassword);
			Map<String, String> param = new HashMap<String, String>();
			param.put("username", userName);
			param.put("mobile", mobile);
			param.put("newPassword", passwrod2);
			param.put("newPassword1", password1);
			String url = "/v2/pub/resetPassword";
			String funName = "resetPasswordByMobile";
			// Encryption type 1 with both derived keys; only the error code is returned.
			Response<Map<String, String>> aMap = this.pubHandleToMap(url, 1,
					key, dataKey, funName, param);
			return aMap.getErrCode();
		} else {
			Log.d(tag, "userRestPassword authCode is null");
			return -1;
		}
	}

	/*
	 * 更换手机号码
	 */
	public int userUpdateMobile(String mobile, String authenStr)
			throws APIManagerNullException {
		// Shares the /v2/user/info path with the device bind and is told apart only by the
		// function name updateMobile.
		Map<String, String> param = new HashMap<String, String>();
		param.put("newMobile", mobile);
		param.put("authCode", authenStr);
		String url = "/v2/user/info";
		String key = null;
		String dataKey = null;

		String funName = "updateMobile";

		// Encryption type 0 with null key and data key.
		Response<Map<String, String>> aMap = this.pubHandleToMap(url, 0, key,
				dataKey, funName, param);
		return aMap.getErrCode();

	}

	/*
	 * 模糊获取天气
	 */
	public ResponseNet queryWeather(String provice, String city, String district)
			throws APIManagerNullException {
		// Returns the raw network response; queryWeatherToMap sends the same three fields but gets
		// a parsed map.
		Map<String, String> param = new HashMap<String, String>();
		param.put("province", provice);
		param.put("city", city);
		param.put("district", district);
		return this.pubHandle(EnumBaseService.QueryWeather, param);
	}

	/*
	 * 测试网络
	 */
	public long testNet() {
		// Returns the milliseconds from just before the request to the reply, or -1 when the reply
		// carries a nonzero error or an encoding or manager exception is caught and printed. For
		// example, start 1000 and reply at 1250 gives 250.
		long totalTime = -1;
		XmlProtocol xmlPro = new XmlProtocol();
		try {
			long begin = System.currentTimeMillis();
			String url = "/v2/qualitytest";
			ResponseNet res;
			// The probe body is XmlProtocol.formatTestnet() as UTF-8 bytes, posted to
			// /v2/qualitytest with encryption type 0.
			res = this.pubHandle(url, 0, xmlPro.formatTestnet().getBytes("utf-8"));
			if (res.getError() == 0) {
				totalTime = (System.currentTimeMillis() - begin);
				totalTime = (System.currentTimeMillis() - begin);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (APIManagerNullException e) {
			e.printStackTrace();
		}
		return totalTime;
	}

	/**
	 * @param devSN
	 *            设备 SN
	 * @param subSN
	 *            设备子SN
	 * @return 返回设备性能信息
	 * @throws APIManagerNullException
	 */
	public Response<Map<String, String>> qryApcInfo(String devSN, String subSN)
			throws APIManagerNullException {
		// The query runs through a new instance built from this one's context and manager rather
		// than through this.
		CmdService service = new CmdService(this.getContext(), this.getManager());
		Map<String, String> para = new HashMap<String, String>();
		para.put("devSN", devSN);
		para.put("subSN", subSN);
		return service.pubHandleToMap(EnumBaseService.QryApcInfo, para);
	}

	/**
	 * Takes the encryption type, URL and function name from the descriptor and only the keys from
	 * the caller, then uses the explicit-URL overload.
	 */
	public Response<List<Map<String, String>>> pubHandleToListMap(
			BaseEnum bEnum, Map<String, String> param, String key,
			String dataKey) throws APIManagerNullException {
		int mIsEnc = bEnum.getEnc();// 加密类型值
		return pubHandleToListMap(bEnum.getUrl(), mIsEnc, key, dataKey,
				bEnum.getFunName(), param);
	}

	/**
	 * @param bEnum
	 * @param param
	 * @param key
	 *            用于加密的key
	 * @param dataKey
	 *            用于加密data的key
	 * @return errCode
	 * @throws APIManagerNullException
	 */
	public int pubHandleToInt(BaseEnum bEnum, Map<String, String> param,
			String key, String dataKey) throws APIManagerNullException {
		// The list payload is discarded; only the error code of the list-map request comes back.
		Response<List<Map<String, String>>> res = pubHandleToListMap(bEnum,
				param, key, dataKey);
		return res.getErrCode();
	}

	/**
	 * 注册推送
	 * 
	 * @param Token
	 *            推送Token
	 * @param osVer
	 *            系统版本号
	 * @param appVer
	 *            应用版本号
	 * @param appType
	 *            0 未知设备，1 电脑，2 ios，3 android
	 * @param mobileSN
	 *            移动设备TN号
	 * @param appId
	 *            云平台注册的APPId
	 * @param corpId
	 *            0 默认，1 百度云推送，2 神州泰岳
	 */
	public int registerPush(String Token, String osVer, String appVer,
			String appType, String mobileSN, String appId, String corpId)
			throws APIManagerNullException {
		// Every field is sent exactly as given, including nulls; appType and corpId use the codes
		// listed above.
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", Token);
		param.put("osVer", osVer);
		param.put("appVer", appVer);
		param.put("appType", appType);
		param.put("mobileSN", mobileSN);
		param.put("appId", appId);
		param.put("corpId", corpId);
		return pubHandleToInt(EnumBaseService.registerPush, param);
	}

	/**
	 * 反注册推送
	 * 
	 * @param Token
	 *            推送Token
	 * @param appId
	 *            云平台注册的APPId
	 * @param corpId
	 *            0 默认，1 百度云推送，2 神州泰岳
	 */
	public int unregisterPush(String Token, String appId, String corpId)
			throws APIManagerNullException {
		// Undoes registerPush with token, app ID and corp ID only.
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", Token);
		param.put("appId", appId);
		param.put("corpId", corpId);
		return pubHandleToInt(EnumBaseService.unregisterPush, param);
	}

	/**
	 * @param sn
	 *            通讯Tag_0，每个表都不同，生成要按模块说明来
	 * @param devSN
	 *            智能设备SN号
	 * @return 返回数据（resultCode，登录状态，表数据）
	 * @throws APIManagerNullException
	 */
	public Response<List<Map<String, String>>> getControlAppointsInfo(
			String sn, String devSN) throws APIManagerNullException {
		// sn is the per-table communication tag described above, sent alongside the device serial.
		Map<String, String> param = new HashMap<String, String>();
		param.put("sn", sn);
		param.put("devSN", devSN);
		return pubHandleToListMap(EnumBaseService.ControlAppointQueryList,
				param);
	}

	/***
	 * 
	 * @param brand
	 *            品牌代码
	 * @param apcType
	 *            设备子类型
	 * @param devSN
	 *            设备的Sn号
	 * @param subId
	 *            设备的子Sn号
	 * @param sn
	 *            通讯标志tag
	 * @param name
	 *            预约名称
	 * @param kaiguan
	 * {@value 预约开关：开 =1 /关 =0}
	 * @param time
	 *            预约定时
	 * @param xingqi
	 *            预约重复时 ：一，二，三，四，五，六，日，非周期0
	 * @param chongfu
	 *            预约周期：1周期/0非周期
	 * @param timeZone
	 *            时区
	 * @param param
	 * @return
	 * @throws APIManagerNullException
	 */
	public int getControlAppointAdd(int brand, String apcType, String devSN,
			String subId, String sn, String name, int kaiguan, String time,
			String xingqi, int chongfu, int timeZone, String param)
			throws APIManagerNullException {
		// Integer arguments become decimal strings with String.valueOf; everything else is sent as
		// given.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("brand", String.valueOf(brand));
		paramList.put("apcType", apcType);
		paramList.put("devSN", devSN);
		paramList.put("subId", subId);
		paramList.put("sn", sn);
		paramList.put("name", name);
		paramList.put("kaiguan", String.valueOf(kaiguan));
		paramList.put("time", time);
		paramList.put("xingqi", xingqi);
		paramList.put("chongfu", String.valueOf(chongfu));
		paramList.put("timeZone", String.valueOf(timeZone));
		paramList.put("param", param);
		return pubHandleToInt(EnumBaseService.ControlAppointAdd, paramList);
	}

	/***
	 * 
	 * @param controlAppointId
	 *            预约ID
	 * @param name
	 *            预约名称
	 * @param kaiguan
	 *            {@value 预约开关：开 =1/关 =0}
	 * @param time
	 *            预约时间
	 * @param xingqi
	 *            预约重复：一，二，三，四，五，六，日，非周期0
	 * @param chongfu
	 *            {@value 预约周期：周期=1,非周期=0}
	 * @param timeZone
	 *            手机当前时区一般北京时区+8=1(中为时区 0) 如 北京时区 =-8
	 */
	public int getControlAppointUpdate(String controlAppointId, String name,
			String kaiguan, String time, String xingqi, String chongfu,
			String timeZone, String param) throws APIManagerNullException {

		// Unlike the add call, every field here is already a String and is sent verbatim, so the
		// caller must supply numeric flags and time zone as text.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("controlAppointId", controlAppointId);
		paramList.put("name", name);
		paramList.put("kaiguan", kaiguan);
		paramList.put("time", time);
		paramList.put("xingqi", xingqi);
		paramList.put("chongfu", chongfu);
		paramList.put("timeZone", timeZone);
		paramList.put("param", param);
		return pubHandleToInt(EnumBaseService.ControlAppointUpdate, paramList);
	}

	/***
	 * 
	 * @param controlAppointId
	 *            任务ID
	 * @throws APIManagerNullException
	 */
	public int getControlAppointStart(String controlAppointId)
			throws APIManagerNullException {
		Map<String, String> paramList = new HashMap<String, String>();
		// The ID is put as given, so a null ID is sent as a null value.
		paramList.put("controlAppointId", controlAppointId);
		return pubHandleToInt(EnumBaseService.ControlAppointStart, paramList);
	}

	/***
	 * 
	 * @param controlAppointId
	 *            任务ID
	 * @throws APIManagerNullException
	 */
	public int getControlAppointClose(String controlAppointId)
			throws APIManagerNullException {
		Map<String, String> paramList = new HashMap<String, String>();
		// String.valueOf on a null String resolves to valueOf(Object) and yields the text "null",
		// unlike getControlAppointStart, which sends null itself.
		paramList.put("controlAppointId", String.valueOf(controlAppointId));
		return pubHandleToInt(EnumBaseService.ControlAppointClose, paramList);
	}

	/***
	 * 
	 * @param controlAppointId
	 *            任务ID
	 * @throws APIManagerNullException
	 */
	public int getControlAppointDelete(String controlAppointId)
			throws APIManagerNullException {
		Map<String, String> paramList = new HashMap<String, String>();
		// Same String.valueOf conversion as the close call, so a null ID becomes the text "null".
		paramList.put("controlAppointId", String.valueOf(controlAppointId));
		return pubHandleToInt(EnumBaseService.ControlAppointDelete, paramList);
	}

	public Response<List<Map<String, String>>> getAdviseSleepCurves()
			throws APIManagerNullException {
		// Sends an empty map rather than null; the server returns the expert curve list.
		Map<String, String> paramList = new HashMap<String, String>();
		return pubHandleToListMap(EnumBaseService.GetAdviseSleepCurves,
				paramList);
	}

	/***
	 * 
	 * @param brand
	 *            品牌代号
	 * @param apcType
	 *            设备子类型
	 * @param sid
	 *            ：模板ID
	 * @param devSN
	 *            设备SN
	 * @param subSN
	 *            设备子SN
	 * @param name
	 *            空调启动名称 ，非空
	 * @param startTime
	 *            启动时间
	 * @param endTime
	 *            结束时间 若为0 表示该模板设置完条件即可执行，然后终止该任务
	 * @param executeType
	 *            0为当天执行 1为第二天
	 * @param timeZone
	 *            时区手机当前时区一般北京时区+8=1(中为时区 0) 如 北京时区 =-8
	 * @param timeSlot
	 *            :时间段1 1 23:00-0:00 2 0:00-1:00 3 1:00-2:00 4 2:00-3:00 5
	 *            3:00-4:00 6 4:00-5:00 7 5:00-6:00 8 6:00-7:00
	 *            {@value 其它值:重置曲线}
	 * @param mode
	 * 
	 *            空调启动模式... cold--制冷，warm--制热，auto--自动 dry-干燥
	 * @param windSpeed
	 *            风速 ,low-- 低风, medium--中风, high--高风, auto--自动 set--智能
	 * @param startFlag
	 *            用来说明模板状态 {@value 启动0：关闭该模板 启动1 ： 开启该模板}
	 * @param sleepInfo
	 *            {@value action:循环动作 开启= 1：关闭=0 ,temperatureChange:温度变化
	 *            mode：模式 windSpeed：强弱}
	 * @return
	 * @throws APIManagerNullException
	 */
	public int getStartSleepCurve(int brand, String apcType, String sid,
			String devSN, String subSN, String name, String startTime,
			String endTime, int executeType, String timeZone, int timeSlot,
			String mode, String windSpeed, int startFlag, String sleepInfo,
			String curveType) throws APIManagerNullException {
		// Integer fields brand, executeType, timeSlot and startFlag become decimal strings; the
		// rest go as given, including curveType, which has no counterpart in ModifySleepCurve.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("brand", String.valueOf(brand));
		paramList.put("apcType", apcType);
		paramList.put("sid", sid);
		paramList.put("devSN", devSN);
		paramList.put("subSN", subSN);
		paramList.put("name", name);
		paramList.put("startTime", startTime);
		paramList.put("endTime", endTime);
		paramList.put("executeType", String.valueOf(executeType));
		paramList.put("timeZone", timeZone);
		paramList.put("timeSlot", String.valueOf(timeSlot));
		paramList.put("timeZone", String.valueOf(timeZone));
		paramList.put("mode", mode);
		paramList.put("windSpeed", windSpeed);
		paramList.put("startFlag", String.valueOf(startFlag));
		paramList.put("sleepInfo", sleepInfo);
		paramList.put("curveType", curveType);
		return pubHandleToInt(EnumBaseService.StartSleepCurve, paramList);
	}

	/***
	 * 
	 * @param sid
	 *            任务ID
	 * @return
	 * @throws APIManagerNullException
	 */
	public int getCloseSleepCurve(String sid) throws APIManagerNullException {
		Map<String, String> paramList = new HashMap<String, String>();
		// A null sid is sent as the text "null" through String.valueOf.
		paramList.put("sid", String.valueOf(sid));
		return pubHandleToInt(EnumBaseService.CloseSleepCurve, paramList);
	}

	/***
	 * 
	 * @param devSN
	 *            设备SN
	 * @param subSN
	 *            设备子SN
	 * @param expert
	 *            1 是用户设置的模板 0 则是专家建议模板
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<List<Map<String, String>>> getGetSleepCurves(String devSN,
			String subSN, String expert) throws APIManagerNullException {
		// expert selects user templates with "1" and expert templates with "0", sent as text.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("subSN", subSN);
		paramList.put("devSN", devSN);
		paramList.put("expert", expert);
		return pubHandleToListMap(EnumBaseService.GetSleepCurve, paramList);
	}

	/***
	 * 
	 * @param sid
	 *            任务ID
	 * @return
	 * @throws APIManagerNullException
	 */
	public int getDeleteSleepCurve(String sid) throws APIManagerNullException {
		Map<String, String> paramList = new HashMap<String, String>();
		// Same null-to-"null" conversion as the close call.
		paramList.put("sid", String.valueOf(sid));
		return pubHandleToInt(EnumBaseService.DeleteSleepCurve, paramList);
	}

	/***
	 * 
	 * @param brand
	 *            品牌代码
	 * @param apcType
	 *            设备子类型
	 * @param sid
	 *            ：模板ID
	 * @param devSN
	 *            设备SN
	 * @param subSN
	 *            设备子SN
	 * @param name
	 *            空调启动名称 ，非空
	 * @param startTime
	 *            启动时间
	 * @param endTime
	 *            结束时间 若为0 表示该模板设置完条件即可执行，然后终止该任务
	 * @param executeType
	 *            0为当天执行 1为第二天
	 * @param timeZone
	 *            时区手机当前时区一般北京时区+8=1(中为时区 0) 如 北京时区 =-8
	 * @param timeSlot
	 *            :时间段1 1 23:00-0:00 2 0:00-1:00 3 1:00-2:00 4 2:00-3:00 5
	 *            3:00-4:00 6 4:00-5:00 7 5:00-6:00 8 6:00-7:00
	 *            {@value 其它值:重置曲线}
	 * @param mode
	 * 
	 *            空调启动模式... cold--制冷，warm--制热，auto--自动 dry-干燥
	 * @param windSpeed
	 *            风速 ,low-- 低风, medium--中风, high--高风, auto--自动 set--智能
	 * @param sleepInfo
	 *            {@value action:循环动作 true开启 false=关闭 ,temperatureChange:温度变化
	 *            mode：模式 windSpeed：强弱}
	 * @return
	 * @throws APIManagerNullException
	 */
	public int ModifySleepCurve(int brand, String apcType, String sid,
			String devSN, String subSN, String name, String startTime,
			String endTime, int executeType, String timeZone, int timeSlot,
			String mode, String windSpeed, String sleepInfo)
			throws APIManagerNullException {
		// Same fields as getStartSleepCurve except startFlag and curveType, sent to the modify
		// descriptor.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("brand", String.valueOf(brand));
		paramList.put("apcType", apcType);
		paramList.put("sid", sid);
		paramList.put("devSN", devSN);
		paramList.put("subSN", subSN);
		paramList.put("name", name);
		paramList.put("startTime", startTime);
		paramList.put("endTime", endTime);
		paramList.put("executeType", String.valueOf(executeType));
		paramList.put("timeZone", timeZone);
		paramList.put("timeSlot", String.valueOf(timeSlot));
		paramList.put("timeZone", String.valueOf(timeZone));
		paramList.put("mode", mode);
		paramList.put("windSpeed", windSpeed);
		paramList.put("sleepInfo", sleepInfo);
		return pubHandleToInt(EnumBaseService.ModifySleepCurve, paramList);
	}

	/***
	 * 
	 * @param sid
	 *            任务ID
	 * @return
	 * @throws APIManagerNullException
	 */
	public int OpenSleepCurve(String sid) throws APIManagerNullException {
		Map<String, String> paramList = new HashMap<String, String>();
		// A null sid becomes the text "null".
		paramList.put("sid", String.valueOf(sid));
		return pubHandleToInt(EnumBaseService.OpenSleepCurve, paramList);
	}

	/***
	 * 初始化一键健康睡眠设计 执行一键健康睡眠设计
	 * 
	 * @param startTime
	 *            启动时间 HH:mm
	 * @param endTime
	 *            结束时间[如果0 表示该模板设置完条件即可执行，然后终止该任务]
	 * @param areaCode
	 *            地理位置代码
	 * @param devSN
	 *            设备SN
	 * @param subSN
	 *            设备子SN
	 * @param brand
	 *            :品牌代码
	 * @param apcType
	 *            设备子类型
	 * @param timeZone
	 *            时区[手机当前时区一般北京时区+8=1(中为时区 0) 如 北京时区 =-8]
	 * @throws APIManagerNullException
	 *             结束时间-启动时间>16小时 end_type --- 0为当天执行 1为第二天
	 *             如果启动时间为23点，end_type--- 则为第二天如果为 21点 则是当天
	 */
	public int OpenExpertSleepCurve(String startTime, String endTime,
			String areaCode, String devSN, String subSN, int brand,
			String apcType, String timeZone) throws APIManagerNullException {
		// Uses the same OpenSleepCurve descriptor as OpenSleepCurve(sid) but sends schedule and
		// location fields instead of a template ID; brand is turned to text by concatenation.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("startTime", startTime);
		paramList.put("endTime", endTime);
		paramList.put("areaCode", areaCode);
		paramList.put("devSN", devSN);
		paramList.put("subSN", subSN);
		paramList.put("brand", brand + "");
		paramList.put("apcType", apcType);
		paramList.put("timeZone", timeZone);
		return pubHandleToInt(EnumBaseService.OpenSleepCurve, paramList);
	}

	/***
	 * 
	 * 关闭一键健康睡眠设计
	 * 
	 * @param devSN
	 *            设备SN
	 * @param subSN
	 *            设备子SN
	 * @param timeZone
	 *            时区手机当前时区一般北京时区+8=1(中为时区 0) 如 北京时区 =-8
	 * @return
	 * @throws APIManagerNullException
	 */
	public int CloseExpertSleepCurve(String devSN, String subSN, String timeZone)
			throws APIManagerNullException {
		// Shares the CloseSleepCurve descriptor with getCloseSleepCurve but identifies the target
		// by device, sub-device and time zone instead of sid.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("devSN", devSN);
		paramList.put("subSN", subSN);
		paramList.put("timeZone", timeZone);
		return pubHandleToInt(EnumBaseService.CloseSleepCurve, paramList);
	}

	/***
	 * 
	 * @param apcType
	 *            设备子类型
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<Map<String, String>> getAPCComfortParam(String apcType)
			throws APIManagerNullException {
		Map<String, String> paramList = new HashMap<String, String>();
		// Only the device sub-type is sent; the comfort parameters come back as a single map.
		paramList.put("apcType", apcType);
		return pubHandleToMap(EnumBaseService.getAPCComfortParams, paramList);

	}

	/***
	 * 
	 * @param subSN
	 *            设备子SN
	 * @param brand
	 *            品牌代码
	 * @param devSN
	 *            设备SN
	 * @param apcType
	 *            设备子类型
	 * @param cId
	 *            逻辑ID
	 * @return
	 * @throws APIManagerNullException
	 */
	public int getStartComfort(String subSN, int brand, String devSN,
			String apcType, String cId, String param)
			throws APIManagerNullException {
		// The free-form param string goes under the plural key params.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("subSN", subSN);
		paramList.put("brand", String.valueOf(brand));
		paramList.put("devSN", devSN);
		paramList.put("apcType", apcType);
		paramList.put("cId", cId);
		paramList.put("params", param);
		return pubHandleToInt(EnumBaseService.startComforts, paramList);

	}

	/**
	 * 模糊获取天气 获取参数：城市名称
	 * 
	 * @param provice
	 * 
	 * @param city
	 * @param district
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<Map<String, String>> queryWeatherToMap(String provice,
			String city, String district) throws APIManagerNullException {
		// Same request as queryWeather, parsed into a map by the inherited helper.
		Map<String, String> param = new HashMap<String, String>();
		param.put("province", provice);
		param.put("city", city);
		param.put("district", district);
		return this.pubHandleToMap(EnumBaseService.QueryWeather, param);
	}

	/**
	 * 用于获取智能家居的全部信息 获取智能家居的全部信息 获取参数：
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<Map<String, String>> getSmartInfo(String devSN,
			String subSN) throws APIManagerNullException {
		Map<String, String> param = new HashMap<String, String>();
		// Device and sub-device serial select the smart-home entry whose full information is
		// returned as a map.
		param.put("devSN", devSN);
		param.put("subSN", subSN);
		return this.pubHandleToMap(EnumBaseService.GetSmartInfo, param);
	}

	/**
	 * 获取智能家居的参数返回随机变量 获取智能家居的参数返回随机变量
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<Map<String, String>> getSmartConfig(String devSN,
			String subSN) throws APIManagerNullException {
		Map<String, String> param = new HashMap<String, String>();
		// Insertion order of keys has no effect on a HashMap, so the reversed order here is
		// irrelevant.
		param.put("subSN", subSN);
		param.put("devSN", devSN);
		return this.pubHandleToMap(EnumBaseService.GetSmartConfig, param);
	}

	/**
	 * 获取智能家居的参数返回随机变量( 针对空气质量 ) 获取智能家居的参数返回随机变量( 针对空气质量 )
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<Map<String, String>> getInitialInfo(String devSN,
			String subSN) throws APIManagerNullException {
		Map<String, String> param = new HashMap<String, String>();
		// Same two fields as getSmartConfig, sent to the GetInitialInfo descriptor.
		param.put("subSN", subSN);
		param.put("devSN", devSN);
		return this.pubHandleToMap(EnumBaseService.GetInitialInfo, param);
	}

	/**
	 * 修改智能家居的参数配置( 针对查询天气与空气质量 ) 修改智能家居的参数配置( 针对查询天气与空气质量 )
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public int setSmartConfig(String subSN, String switchs, String province,
			String city, String district, String devSN)
			throws APIManagerNullException {
		Map<String, String> param = new HashMap<String, String>();
		param.put("subSN", subSN);
		// The switchs argument is sent under the key switch.
		param.put("switch", switchs);
		param.put("province", province);
		param.put("city", city);
		param.put("district", district);
		param.put("devSN", devSN);
		return this.pubHandleToInt(EnumBaseService.setSmartConfig, param);
	}

	/**
	 * 启动定时智能家居功能( 针对查询天气与空气质量 ) 启动定时智能家居功能( 针对查询天气与空气质量 )
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public int startAirQualitySmart(String subSN, String switchs,
			String province, String city, String district, String devSN,
			String timeZone) throws APIManagerNullException {
		Map<String, String> param = new HashMap<String, String>();
		// Same fields as setSmartConfig plus timeZone, sent to the start descriptor.
		param.put("subSN", subSN);
		param.put("switch", switchs);
		param.put("province", province);
		param.put("city", city);
		param.put("district", district);
		param.put("devSN", devSN);
		param.put("timeZone", timeZone);
		return this.pubHandleToInt(EnumBaseService.startAirQualitySmart, param);
	}

	/**
	 * 关闭定时智能家居功能( 针对查询天气与空气质量 ) 关闭定时智能家居功能( 针对查询天气与空气质量 )
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public int colsetAirQualitySmart(String cid) throws APIManagerNullException {
		Map<String, String> param = new HashMap<String, String>();
		// The scene is identified only by cid.
		param.put("cid", cid);
		return this
				.pubHandleToInt(EnumBaseService.closeAirQualitySmart, param);
	}

	/**
	 * 智能家居的回家执行 智能家居的回家执行
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public int getExecuteGoHome(int brand, String subSN, String devSN,
			String startMode, String apcType, String param)
			throws APIManagerNullException {
		// Home and away requests carry identical fields; only the descriptor differs, and param
		// goes under the key params.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("brand", String.valueOf(brand));
		paramList.put("subSN", subSN);
		paramList.put("devSN", devSN);
		paramList.put("startMode", startMode);
		paramList.put("apcType", apcType);
		paramList.put("params", param);
		return pubHandleToInt(EnumBaseService.executeGoHome, paramList);

	}

	/**
	 * 智能家居的离家执行 智能家居的离家执行
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public int getExecuteLeveHome(int brand, String subSN, String devSN,
			String startMode, String apcType, String param)
			throws APIManagerNullException {
		// Mirrors getExecuteGoHome field for field with the leave-home descriptor.
		Map<String, String> paramList = new HashMap<String, String>();
		paramList.put("brand", String.valueOf(brand));
		paramList.put("subSN", subSN);
		paramList.put("devSN", devSN);
		paramList.put("startMode", startMode);
		paramList.put("apcType", apcType);
		paramList.put("params", param);
		return pubHandleToInt(EnumBaseService.executeLeveHome, paramList);
	}

	/**
	 * @return 全局配置参数列表
	 * @throws APIManagerNullException
	 */
	public Response<Map<String, String>> getSystemConfig()
			throws APIManagerNullException {
		// Passes null instead of an empty map, unlike getAdviseSleepCurves; the whole Response is
		// returned.
		Map<String, String> paramList = null;
		Response<Map<String, String>> res = pubHandleToMap(
				EnumBaseService.getSystemConfig, paramList);
		return res;
	}
}
