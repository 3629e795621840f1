/*
 * Shared constants: a UTF-8 charset name, integer status codes where 0 is success, 1 is a failed
 * request and negative values name specific errors, and three version strings.
 */
package com.ixralin.api;

public final class APIConstants {

	/**
	 * 为终结符提供一个编码格式常量
	 */
	public static final String CharsetUTF8 = "utf-8";
	/**
	 * 发送请求成功
	 */
	public static final int Success = 0;

	/**
	 * 发送请求失败
	 */
	public static final int Exception = 0 + 1;
	/**
	 * 对象为空
	 */
	public static final int ObjectNull = -99;
	/**
	 * 发送数据的网络链接未连接
	 */
	public static final int NetConnected = -80;
	/**
	 * 参数错误
	 */
	public static final int ParamError = -79;
	/**
	 * 对参数进行AES加密的时候出错
	 */
	public static final int AESEncryptError = -78;
	/**
	 * 发送数据的总的长度错误
	 */
	public static final int HeaderLengthError = -77;
	/**
	 * 发送数据,头部之外的的内容的长度错误
	 */
	public static final int HeaderContentError = -76;

	/**
	 * Versions are kept as text, so compare them with equals rather than by number.
	 */
	public static final String Ver10 = "1.0";
	public static final String Ver11 = "1.1";
	public static final String Ver20 = "2.0";
	/**
	 * 没有检测到网络连接
	 */
	public static final int UnknownHost = -81;

}
