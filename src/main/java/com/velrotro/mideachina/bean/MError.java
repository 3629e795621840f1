/*
 * Carries one failure report made of errorCode, the action it belongs to and a message, plus a
 * table of int constants naming those actions and a few codes. Most constants are small action
 * ids; the negative ones and 1000, 1001, 3004 and 5003 sit apart from that range. Some names share
 * a number: SERVER_OVER_TIME and DEVICE_ADD at 7, FengGu_OPEN and LOCAL_LOGIN at 39, and
 * FengGu_CLOSE and RECONNECT at 40. A comparison on the number alone matches both names.
 */
package com.velrotro.mideachina.bean;

public class MError {

	/**
	 * sdk 连接超时
	 */
	public static final int SDK_OVER_TIME = -9;

	/**
	 * 设备IP 地址长度过长或过短
	 */
	public static final int DEVICE_IP_ERROR = -8;

	/**
	 * 家庭连接异常
	 */
	public static final int FAMILY_DISCONNECT = -15;
	/* 用户接口错误码 */
	/**
	 * 用户登录
	 */
	public static final int USER_LOGIN = 0;

	/**
	 * 用户注册
	 */
	public static final int USER_REGISTER = 1;
	/**
	 * 用户登出
	 */
	public static final int USER_LOGOUT = 2;

	/**
	 * 登录超时
	 */
	public static final int Login_Over_Time = 3004;

	/**
	 * MMessage gives these two names the opposite numbers, as it does for USER_REGISTER and
	 * USER_LOGOUT, so a value must be read with the class that produced it.
	 */
	public static final int LOCAL_SCAN = 3;
	public static final int REMOTE_SCAN = 4;
	/**
	 * 发送Update信息到loop
	 */
	public static final int AIR_CONTROL = 5;
	/**
	 * 服务器超时
	 */
	public static final int SERVER_OVER_TIME = 7;

	/**
	 * 新增设备
	 */
	public static final int DEVICE_ADD = 7;
	/**
	 * 删除设备
	 */
	public static final int DEVICE_REMOVE = 8;
	/**
	 * 修改设备
	 */
	public static final int DEVICE_UPDATE = 9;

	/**
	 * 家庭设备列表
	 */
	public static final int SMARTBOX_Device_List = 13;

	/* 家庭接口错误码 */
	/**
	 * 绑定
	 */
	public static final int SMARTBOX_BIND = 10;
	/**
	 * wifi列表
	 */
	public static final int SMARTBOX_WIFI_LIST = 11;
	/**
	 * wifi设置
	 */
	public static final int SMARTBOX_WIFI_SETTING = 12;

	/* 用户接口错误码 */
	/**
	 * 修改用户昵称
	 */
	public static final int USER_UPDATE_NAME = 14;

	/**
	 * 修改密码
	 */
	public static final int USER_UPDATE_PASSWORD = 15;

	/**
	 * 修改绑定手机号
	 */
	public static final int USER_UPDATE_MOBLE = 16;

	/**
	 * 重置密码
	 */
	public static final int USER_RESET_PWD = 17;

	/**
	 * General
	 */
	/**
	 * 服务器守护启用不同网络
	 */
	public static final int COMM_SERVER_NE_STATUS = 18;

	/**
	 * 用户请求短信服务
	 */
	public static final int COMM_SMS_REQUEST = 19;

	/**
	 * 获取列表
	 */
	public static final int AIR_Read = 20;

	/**
	 * 修改盒子名称
	 */
	public static final int Box_Update_Name = 21;

	/**
	 * These values in the thousands do not collide with any action id in this class.
	 */
	public static final int NO_NET_ERROR = 1001;

	public static final int Common_Error = 1000;

	/**
	 * 服务网点
	 */
	public static final int PUBLIC_FUWUWANGDIAN = 26;

	/**
	 * 包装检查
	 */
	public static final int PUBLIC_BAOZHUANG = 28;

	/**
	 * 服务进度
	 */
	public static final int PUBLIC_FUWUJINDU = 27;

	/**
	 * 宝贝报修
	 */
	public static final int PUBLIC_BAOXIU = 29;

	/**
	 * PUBLIC_SUGGEST through PUBLIC_GUZHANGDAIMA take 22 to 25, just below the other PUBLIC_ ids
	 * at 26 to 33.
	 */
	public static final int PUBLIC_SUGGEST = 22;
	/**
	 * 常见问题、服务网点、使用技巧、故障代码、常见问题解决、意见反馈、帮助
	 */
	public static final int PUBLIC_SHIYONGJIQIAO = 23;
	public static final int PUBLIC_CHANGJIANWENTI = 24;
	public static final int PUBLIC_GUZHANGDAIMA = 25;

	/** 查询温湿度接口 **/
	public static final int PUBLIC_FANYINGLIEBEI = 30;

	/** 查询功率接口 **/
	public static final int PUBLIC_DIANLIANG = 31;
	/** 全空调设备控制 **/
	public static final int PUBLIC_FENGGUJIEDIAN = 32;
	/** 从内轮询获取相关环境变量（温度、湿度、功率） **/
	public static final int PUBLIC_HUANJINGBIANLIANG = 33;

	/**
	 * 解绑定
	 */
	public static final int SMARTBOX_UNBIND = 34;
	/**
	 * 温度检测
	 */
	public static final int AIR_CHECK = 35;

	/**
	 * 获取个性导风
	 */
	public static final int GET_GEXINGDAOFENG = 36;
	/**
	 * set个性导风
	 */
	public static final int SET_GEXINGDAOFENG = 37;
	/**
	 * 设置平铺
	 */
	public static final int SET_PINGXIAN = 38;
	/**
	 * 开启风管结点
	 */
	public static final int FengGu_OPEN = 39;
	/**
	 * 关闭风管结点
	 */
	public static final int FengGu_CLOSE = 40;
	/**
	 * 读风管信息
	 */
	public static final int FengGu_READ = 41;
	/**
	 * 设置风管名称
	 */
	public static final int FengGu_Update = 56;

	/**
	 * 添加指令
	 */
	public static final int ZhiLing_ADD = 42;
	/**
	 * 更新指令
	 */
	public static final int ZhiLing_UPDATE = 43;
	/**
	 * 删除指令
	 */
	public static final int ZhiLing_DELETE = 44;
	/**
	 * 读去指令
	 */
	public static final int ZhiLing_READ = 45;
	/**
	 * 开启指令
	 */
	public static final int ZhiLing_OPEN = 46;
	/**
	 * 关闭指令
	 */
	public static final int ZhiLing_CLOSE = 47;

	/**
	 * 添加预约
	 */
	public static final int YuYue_ADD = 48;
	/**
	 * 更新预约
	 */
	public static final int YuYue_UPDATE = 49;
	/**
	 * 删除预约
	 */
	public static final int YuYue_DELETE = 50;
	/**
	 * 读取预约
	 */
	public static final int YuYue_READ = 51;

	/**
	 * 开启预约
	 */
	public static final int YuYue_OPEN = 52;

	/**
	 * 关闭预约
	 */
	public static final int YuYue_CLOSE = 53;

	/**
	 * 代表走IM通道
	 */
	public static final int DEVICE_OFF_LINE = 5003;

	/**
	 * 服务重连
	 */
	public static final int RECONNECT = 40;

	/**
	 * 本地登陆
	 */
	public static final int LOCAL_LOGIN = 39;

	/**
	 * 开机广告
	 */
	public static final int UPDATE_AVILIABLE = 55;

	/**
	 * app重新唤醒
	 */
	public static final int USER_REACTIVR = 60;

	/**
	 * Four consecutive ids, 70 to 73, with the same numbers as in MMessage.
	 */
	public static final int SHUIMIAN_START = 70;
	public static final int SHUIMIAN_STOP = 71;
	public static final int SHUIMIAN_DEL = 72;
	public static final int SHUIMIAN_GET = 73;

	public static final int UPDATE_VERSION = 80;

	/**
	 * errorCode and errorMessage are public and can be written directly as well as through the
	 * setters. errorAction is reachable only through getAction and setAction.
	 */
	public int errorCode;
	private int errorAction;
	public String errorMessage;

	public int getAction() {
		return errorAction;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setAction(int errorAction) {
		this.errorAction = errorAction;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		// Prints the private field under the name errorAction, while its accessors call it action.
		return "MError [errorCode=" + errorCode + ", errorAction="
				+ errorAction + ", errorMessage=" + errorMessage + "]";
	}
}
