package com.velrotro.mideachina.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证输入信息的有效性的工具类
 */
public class InputVerifyUtil {
	/** 检验结果为通过 */
	public static int Check_Result_Pass = 0;
	/** 检验结果为错误 */
	public static int Check_Result_Error = 1;

	public static int Check_Result_Phone_Error = 21;

	/**
	 * 检验设备名称的完整性
	 * 
	 * @param devicename
	 *            设备名称（长度为12）
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkDeviceName(String devicename) {
		// Whitelist check: strips CJK ideographs, ASCII letters, digits and spaces, and fails if
		// anything is left. An empty name passes; length is checked separately.
		String target = devicename.replaceAll("[\u4e00-\u9fa5a-zA-Z0-9 ]", "");
		if (target.length() != 0) {
			return Check_Result_Error;
		} else {
			return Check_Result_Pass;
		}
	}

	/**
	 * 检验设备名称的长度
	 * 
	 * @param devicename
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkDeviceNameLength(String devicename) {
		int b = Check_Result_Error;
		try {
			// Counts UTF-16 chars, unlike the GBK byte counts used for other names; a null name is
			// caught and gives Check_Result_Error.
			b = devicename.length() > 12 ? Check_Result_Error
					: Check_Result_Pass;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 检查传入的设备生产日期是否晚于2014年7月.
	 * 
	 * @param productTime
	 *            生产日期字符串，格式为 年.月.日
	 * @return 有效返回true，否则返回false
	 */
	public static boolean checkDeviceProductRiQi(String productTime) {
		boolean isNewver = false;
		System.out.println("productTime--------" + productTime);
		// Expects at least "year.month"; fewer parts or non-numbers throw, since nothing here is
		// caught.
		String[] split = productTime.split("\\.");
		int year = Integer.parseInt(split[0]);
		int month = Integer.parseInt(split[1]);

		// Only dates after July 2014 count as new: 2014.07 gives false, 2014.08 true, 2015.01
		// true, any year before 2014 false.
		if (year == 2014 && month <= 7) {
			isNewver = false;
		} else if (year == 2014 && month > 7) {
			isNewver = true;
		} else if (year >= 2014 && year > 2014) {
			isNewver = true;
		}

		return isNewver;
	}

	/**
	 * 检验工单号的完整性
	 * 
	 * @param gongdanNO
	 *            工单号（长度为14）
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkGongdanNO(String gongdanNO) {
		String target = gongdanNO.replaceAll("[a-zA-Z0-9]", "");
		// Requires exactly 14 ASCII letters or digits.
		if (target.length() == 0 && gongdanNO.length() == 14) {
			return Check_Result_Pass;
		} else {
			return Check_Result_Error;
		}
	}

	/**
	 * 是否是工单下发的是否支持红外遥控设备
	 * 
	 * @param model
	 *            设备型号
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkIsIRControlType(String model) {
		if (model.startsWith("RN")) {
			return Check_Result_Pass;
		} else {
			return Check_Result_Error;
		}
	}

	/**
	 * 验证将要添加的设备信息是否存在网址
	 * 
	 * @param value
	 * @return 是网址返回true,否则返回false
	 */
	public static boolean checkIsUrl(String value) {
		String newValue = value.toUpperCase();
		if (newValue.contains("HTTP://") || newValue.contains("HTTPS://")) {
			return true;
		}
		return false;
	}

	/**
	 * 检验密码的完整性
	 * 
	 * @param password
	 *            密码
	 * @return 目前始终返回 Check_Result_Pass
	 */
	public static int checkPassword(String password) {
		int ret = 0;

		// The computed result is discarded; this method returns Check_Result_Pass for every
		// password.
		String invalidChars = password.replaceAll("[a-zA-Z0-9]", "");
		if (invalidChars.length() != 0) {
			ret = Check_Result_Error;
		} else {
			ret = Check_Result_Pass;
		}
		return Check_Result_Pass;
	}

	/**
	 * 验证密码的长度
	 * 
	 * @param password
	 *            字符串
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkPasswordLength(String password) {
		int b = Check_Result_Error;
		try {
			// Length counted in chars, 6 to 16 inclusive; null gives Check_Result_Error.
			b = password.length() >= 6 && password.length() <= 16 ? Check_Result_Pass
					: Check_Result_Error;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 检验手机号码的完整性
	 * 
	 * @param phoneNumber
	 *            手机号码（长度为11）
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkPhoneNumber(String phoneNumber) {
		if (TextUtils.isEmpty(phoneNumber)) {
			return Check_Result_Error;
		} else {
			if (phoneNumber.length() == 11 && phoneNumber.startsWith("1")) {
				return Check_Result_Pass;
			} else {
				return Check_Result_Error;
			}
		}
	}

	/**
	 * 检验两次输入的密码是否一致
	 * 
	 * @param password1
	 *            密码1
	 * @param password2
	 *            密码2
	 * @return 相等返回true,不等返回false
	 */
	public static boolean checkPwdEqual(String password1, String password2) {
		return password1.equals(password2);
	}

	/**
	 * 检验遥控器名称的完整性
	 * 
	 * @param remotename
	 *            遥控器名称（长度为12）
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkRemoteControlName(String remotename) {
		String target = remotename
				.replaceAll("[\u4e00-\u9fa5a-zA-Z0-9]", "");
		if (target.length() != 0) {
			return Check_Result_Error;
		} else {
			return Check_Result_Pass;
		}
	}

	/**
	 * 检验遥控器的长度
	 * 
	 * @param remotename
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkRemoteControlNameLength(String remotename) {
		int b = Check_Result_Error;
		try {
			// GBK encodes a Chinese character as 2 bytes, so 12 bytes allows 6 Chinese characters
			// or 12 ASCII ones.
			b = remotename.getBytes("GBK").length > 12 ? Check_Result_Error
					: Check_Result_Pass;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 检验遥控器型号的完整性
	 * 
	 * @param remoteType
	 * @return
	 */
	public static int checkRemoteControlType(String remoteType) {
		// Inside the character class, ")-/" is a range covering ) * + , - . and /, so those all
		// pass too.
		String target = remoteType.replaceAll("[a-zA-Z0-9()-/]", "");
		if (target.length() != 0) {
			return Check_Result_Error;
		} else {
			return Check_Result_Pass;
		}
	}

	/**
	 * 验证SN的字符串
	 * 
	 * @param sN
	 *            字符串
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkSN(String sN) {

		if (sN == null) {
			return Check_Result_Error;
		} else {
			// Exactly 22 ASCII letters or digits, no other characters.
			String regex = "^[a-zA-Z0-9]{22}$";
			if (!Pattern.matches(regex, sN)) {
				return Check_Result_Error;
			}
		}
		return Check_Result_Pass;
	}

	/**
	 * 检验用户名的完整性
	 * 
	 * @param name
	 *            字符串
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkSettingUserName(String name) {
		String target = name.replaceAll("[\u4e00-\u9fa5a-zA-Z]", "");
		if (target.length() != 0) {
			return Check_Result_Error;
		} else {
			return Check_Result_Pass;
		}
	}

	/**
	 * 检验用户名的长度
	 * 
	 * @param name
	 *            字符串
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkSettingUserNameLength(String name) {
		int b = Check_Result_Error;
		try {
			b = name.getBytes("GBK").length > 16 ? Check_Result_Error
					: Check_Result_Pass;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 检验智能盒名称的完整性
	 * 
	 * @param Smartboxname
	 *            智能盒名称
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkSmartBoxName(String Smartboxname) {
		String target = Smartboxname
				.replaceAll("[\u4e00-\u9fa5a-zA-Z0-9]", "");
		if (target.length() != 0) {
			return Check_Result_Error;
		} else {
			return Check_Result_Pass;
		}
	}

	/**
	 * 检验智能盒的长度
	 * 
	 * @param Smartboxname
	 *            智能盒名称（长度不超过16）
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkSmartBoxNameLength(String Smartboxname) {
		int b = Check_Result_Error;
		b = Smartboxname.length() > 16 ? Check_Result_Error
				: Check_Result_Pass;
		return b;
	}

	/**
	 * 验证字符串是否不为空
	 * 
	 * @param str
	 *            字符串
	 * @return 非空返回true,否则返回false
	 */
	public static boolean checkStringNotEmpty(String str) {
		return !TextUtils.isEmpty(str);

	}

	/**
	 * 验证类型的有效性
	 * 
	 * @param type
	 *            类型
	 * @return 有效返回true,否则返回false
	 */
	public static boolean checkType(String type) {
		return true;
	}

	/**
	 * 检验用户名的完整性
	 * 
	 * @param name
	 *            用户名（长度为4-16个英文）
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkUserName(String name) {
		String target = name.replaceAll("[a-zA-Z0-9]", "");
		if (target.length() != 0) {
			return Check_Result_Error;
		} else {
			return Check_Result_Pass;
		}
	}

	/**
	 * 检验用户名的长度
	 * 
	 * @param name
	 *            字符串
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkUserNameLength(String name) {
		int b = Check_Result_Error;
		try {
			// Accepts 4 to 16 GBK bytes: 2 to 8 Chinese characters or 4 to 16 ASCII ones.
			b = (name.getBytes("GBK").length > 16 || name.getBytes("GBK").length < 4) ? Check_Result_Error
					: Check_Result_Pass;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 验证Wifi密码的完整性
	 * 
	 * @param password
	 * @return 目前始终返回 Check_Result_Pass
	 */
	public static int checkWifiPwd(String password) {
		return Check_Result_Pass;
	}

	/**
	 * 检验输入验证码的完整性
	 * 
	 * @param code
	 *            验证码
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkYanZhengMa(String code) {
		String target = code.replaceAll("[0-9]", "");
		if (target.length() != 0) {
			return Check_Result_Error;
		} else {
			return Check_Result_Pass;
		}
	}

	/**
	 * 检验验证码的长度
	 * 
	 * @param code
	 *            字符串
	 * @return 通过检验返回值为 Check_Result_Pass，失败返回值为 Check_Result_Error
	 */
	public static int checkYanZhengMaLength(String code) {
		int b = Check_Result_Error;
		try {
			// Exactly 4 GBK bytes, so four digits pass when combined with checkYanZhengMa.
			b = code.getBytes("GBK").length != 4 ? Check_Result_Error
					: Check_Result_Pass;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * 根据生产日期密文字符串,转换生产日期明文字符串
	 * 
	 * @param ChengScd
	 *            生产日期密文字符串
	 * @return 生产日期明文字符串
	 */
	private static String getShengChanRiQi(String ChengScd) {
		StringBuffer shengCRQ = new StringBuffer();
		String year, zhou, day;
		try {
			// Input is five chars: two-digit year, one hex digit for the month, two-digit day.
			// "14A05" gives "2014.10.05"; a short string or bad hex yields "未知", which makes
			// checkDeviceProductRiQi throw on parseInt.
			year = ChengScd.substring(0, 2);
			zhou = ChengScd.substring(2, 3);
			int a = Integer.valueOf(zhou, 16);
			day = ChengScd.substring(3, 5);

			shengCRQ.append("20").append(year).append(".");
			// Pads single-digit months so the result always has a two-digit month.
			if (a < 10) {
				shengCRQ.append("0");
			}
			shengCRQ.append(a).append(".").append(day);
		} catch (Exception e) {
			e.printStackTrace();
			shengCRQ.append("未知");
		}
		return shengCRQ.toString();
	}

	/**
	 * 检验Email的完整性
	 * 
	 * @param emailAddress
	 *            字符串
	 * @return 通过检验返回true，否则返回false
	 */
	public static boolean isEmailValid(String emailAddress) {

		Pattern emailPattern = Pattern
				.compile(
						"^([[0-9A-Za-z._+-]]+[-|\\.]?)@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
						Pattern.CASE_INSENSITIVE);
		Matcher matcher = emailPattern.matcher(emailAddress);
		return matcher.matches();

	}

	/**
	 * 测试用的
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		newCheckSN("D11200PD00413930000484");
	}

	public static int newCheckSN(String sn) {
		// Takes the date from chars 11 to 15 before the pattern check; a SN shorter than 16
		// chars gets an empty date and fails the pattern check.
		String shengchanriqi = sn.length() >= 16 ? sn.substring(11, 16) : "";// 生产日期;

		int returnvalue = Check_Result_Error;

		// Inside the class, "|" is a literal, so the second character may be 1, 2 or |; then
		// exactly 20 uppercase letters or digits.
		String regex = "D[1|2]{1}[A-Z0-9]{20}";

		shengchanriqi = getShengChanRiQi(shengchanriqi);
		if (Pattern.matches(regex, sn)) {
			try {
				if (checkDeviceProductRiQi(shengchanriqi)) {
					returnvalue = Check_Result_Pass;
				} else {
					returnvalue = Check_Result_Error;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				returnvalue = Check_Result_Error;
			}
		} else {
			returnvalue = Check_Result_Error;
		}
		return returnvalue;
	}
}
