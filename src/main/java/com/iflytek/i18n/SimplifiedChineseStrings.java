/*
 * Simplified Chinese texts, the default set in Messages, with entries in the same index order as
 * EnglishStrings.
 */
package com.iflytek.i18n;

public class SimplifiedChineseStrings
{

	public static String[] dialogStrings =
	{ "语音核心技术由 <a href=\"http://dev.vocalis.example/msc/help.html\">Vocalis</a>提供 ",

	"http://dev.vocalis.example/msc/help.html",

	"知道了",

	"详细", // detail

	"取消",

	"说完了",

	"设置", // setting

	"更多", // more

	"重新说话", // again
	
	"重试", // retry

	"录音回放",

	"重新获取结果", // Request again
	
	"1.请保持语速适中\n2.距离麦克风10厘米左右\n3.请在相对安静环境下使用\n4.一次可以说几句话哦",

	"1.请保持语速适中\n2.距离麦克风10厘米左右\n3.请在相对安静环境下使用\n"
	};

	/**
	 * Prompt labels; slot 0 is the help title.
	 */
	public static String[] promptStrings =
	{
	"Vocalis语音使用帮助", // help

	"正在连接服务器...",

	"请说出内容", // Say

	"正在获取内容...",

	"正在获取音频...",

	"出错", // error

	"Vocalis语音合成", // title TTS
	
	"正在上传数据"
	};

	/**
	 * Uses the same code numbering as the other classes: slot 0 is blank, and codes 1 to 25 have
	 * text.
	 */
	public static String[] errorStrings =
	{ "", /* 0表示无错误 */
	"没有检查到网络",
	"网络连接超时",
	"网络连接发生异常",
	"未设置有效权限",
	"无法解析的结果",
	"无法连接服务,请检查网络",
	"无效的参数",
	"发生未知错误",
	"启动录音失败",
	"没有匹配的结果",
	"您好像没有说话哦",
	"无法支持的编码格式",
	"无有效的文本信息",
	"无法读写文件",
	"播放音频错误",
	"内存不足",
	"文本过长",
	"用户校验失败",
	"网络繁忙，请稍候",
	"上传数据格式不正确",
	"未找到有效的语法文件",
	"无法找到本地资源",
	"无效的用户名",
	"密码错误",
	"未经授权的语音应用"
	};

	/**
	 * Slot 0 is the error-code label; slot 1 is the fallback text for codes that getText cannot
	 * map.
	 */
	public static String[] errorTitles =
	{

	"错误码",

	"发生未知错误"
	};
}
