/*
 * Sends command parameters to a service and turns the replies into maps or error codes. Callers
 * pass either an EnumProtocol.BaseEnum, which supplies the URL, encoding and function name, or
 * those values directly. Map parameters become UTF-8 XML through the service protocol and are sent
 * through a kernel's pubHandle. The reply bytes are parsed back into a list of maps, a single map
 * or just an error code. All overloads end in the six-argument pubHandle, which picks the kernel
 * and builds the absolute URL, and all share the context and APIManager given to the constructor.
 */
package com.ixralin.api.command;

import android.content.Context;
import android.util.Log;

import com.selmeria.protocol.DevProtocol;
import com.selmeria.protocol.Response;
import com.selmeria.protocol.ServiceProtocol;
import com.selmeria.think.APIManager;
import com.selmeria.think.ServiceAPI;
import com.selmeria.think.ServiceKernel;
import com.selmeria.think.SmartBox;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.EnumProtocol;
import com.ixralin.api.net.ResponseNet;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public abstract class BaseCommand
{
	/**
	 * Used only by mapTobyte's log line when UTF-8 encoding fails.
	 */
	private static String tag = "BaseCommand";
	Context context;
	APIManager manager;

	public BaseCommand(Context context, APIManager manager)
	{
		this.context = context;
		this.manager = manager;
	}

	public Context getContext()
	{
		return context;
	}

	public APIManager getManager() throws APIManagerNullException
	{
		// Throwing here means getKernel, getProtocol, getServiceProtocol and getSelectSmartBox
		// never dereference a null manager.
		if (manager == null)
			throw new APIManagerNullException("APIManager is null");
		return manager;
	}

	ServiceKernel getKernel() throws APIManagerNullException
	{
		return getManager().getKernel();
	}

	DevProtocol getProtocol() throws APIManagerNullException
	{
		return getManager().getProtocol();
	}

	ServiceProtocol getServiceProtocol() throws APIManagerNullException
	{
		return getManager().getServiceProtocol();
	}

	SmartBox getSelectSmartBox() throws APIManagerNullException
	{
		return getManager().getSelectSmartBox();
	}

	public ResponseNet pubHandle(EnumProtocol.BaseEnum myEnum, Map<String, String> param) throws APIManagerNullException
	{
		// mapTobyte returns null when formatting or encoding fails, and then -1 comes back as a
		// ResponseNet error without contacting any kernel.
		byte[] send = mapTobyte(myEnum.getFunName(), param);
		if (send != null)
			return pubHandle(myEnum.getUrl(), myEnum.getEnc(), send);
		else
			return new ResponseNet(-1);
	}

	public ResponseNet pubHandle(EnumProtocol.BaseEnum myEnum, byte[] param) throws APIManagerNullException
	{
		return pubHandle(myEnum.getUrl(), myEnum.getEnc(), param);
	}

	public ResponseNet pubHandle(String method, int enc, byte[] send) throws APIManagerNullException
	{
		return pubHandle(method, enc, send, null, null);
	}

	public ResponseNet pubHandle(String method, int enc, byte[] send, String strAppKey, String receiver) throws APIManagerNullException
	{
		// A timeout of 0 skips the seconds conversion below and reaches the kernel as 0.
		return pubHandle(method, enc, send, strAppKey, receiver, 0);
	}

	/**
	 * @param millis
	 *            超时时间设置 计算 millis*1000
	 */
	public ResponseNet pubHandle(String method, int enc, byte[] send, String strAppKey, String receiver, int millis) throws APIManagerNullException
	{
		// A missing manager is tolerated here: the exception is swallowed, kernel stays null and
		// the remote kernel is used instead.
		ServiceKernel kernel = null;
		try
		{
			kernel = getKernel();
		}
		catch (APIManagerNullException e)
		{
		}
		// 无本地内核或模式低于2时使用远程内核
		if (kernel == null || kernel.getModel() < 2)
		{
			kernel = ServiceAPI.getRemoteKernel();
		}
		// This step still calls getManager, so with a null manager a relative method throws while
		// a full "http" URL does not; for example "user/login" becomes the host of the service URL
		// followed by "user/login".
		String url = method;
		// 相对地址时加上服务地址头
		if (!method.startsWith("http"))
		{
			url = ServiceAPI.getHost(getManager().getServiceUrl()) + url;
		}
		// Converts seconds to milliseconds, so 30 becomes 30000, while zero or negative values
		// pass through unchanged.
		if (millis > 0)
		{
			millis = millis * 1000;
		}
		Log.d("CmdService", "url=" + url);
		return kernel.pubHandle(url, enc, send, strAppKey, receiver, millis);
	}

	public int pubHandleToInt(EnumProtocol.BaseEnum myEnum, Map<String, String> send) throws APIManagerNullException
	{
		byte[] sendXml = mapTobyte(myEnum.getFunName(), send);
		if (sendXml != null)
			return pubHandleToInt(myEnum, sendXml);
		else
			return -1;
	}

	/**
	 * 获取errCode
	 */
	public int pubHandleToInt(EnumProtocol.BaseEnum myEnum, byte[] send) throws APIManagerNullException
	{
		// If the transport returned no data, this is the transport error and nothing was parsed.
		Response<List<Map<String, String>>> response = pubHandleToListMap(myEnum, send);
		return response.getErrCode();
	}

	public Response<List<Map<String, String>>> pubHandleToListMap(EnumProtocol.BaseEnum myEnum, Map<String, String> send) throws APIManagerNullException
	{
		byte[] sendXml = mapTobyte(myEnum.getFunName(), send);
		if (sendXml == null)
			return new Response<List<Map<String, String>>>(-1);
		return pubHandleToListMap(myEnum, sendXml);
	}

	/**
	 * 用请求时的函数名做响应的函数名
	 */
	public Response<List<Map<String, String>>> pubHandleToListMap(EnumProtocol.BaseEnum myEnum, byte[] send) throws APIManagerNullException
	{
		// Passes null app key and receiver, so the kernel receives the same arguments as the plain
		// three-argument pubHandle.
		return pubHandleToListMap(myEnum.getUrl(), myEnum.getEnc(), null, null, myEnum.getFunName(), send);
	}

	public Response<List<Map<String, String>>> pubHandleToListMap(String method, int enc, String strAppKey, String receiver, String funRspName, Map<String, String> send) throws APIManagerNullException
	{
		byte[] sendXml = mapTobyte(funRspName, send);
		if (sendXml != null)
			return pubHandleToListMap(method, enc, strAppKey, receiver, funRspName, sendXml);
		else
			return new Response<List<Map<String, String>>>(-1);
	}

	public Response<List<Map<String, String>>> pubHandleToListMap(String method, int enc, String strAppKey, String receiver, String funRspName, byte[] send) throws APIManagerNullException
	{
		ResponseNet response = pubHandle(method, enc, send, strAppKey, receiver);
		// Null data means the request failed, so the ResponseNet error is copied into the Response
		// and no XML parsing is attempted.
		if (response.getData() == null)
			return new Response<List<Map<String, String>>>(response.getError());
		// Offset and length are passed so only that slice of the reply buffer is parsed as the
		// response for funRspName.
		return getServiceProtocol().xmlToMap(funRspName, response.getData(), response.getOffset(), response.getLength());
	}

	public Response<Map<String, String>> pubHandleToMap(EnumProtocol.BaseEnum myEnum, Map<String, String> send) throws APIManagerNullException
	{
		return pubHandleToMap(myEnum.getUrl(), myEnum.getEnc(), null, null, myEnum.getFunName(), send);
	}

	/**
	 * 用请求时的函数名做响应的函数名
	 */
	public Response<Map<String, String>> pubHandleToMap(EnumProtocol.BaseEnum myEnum, byte[] send) throws APIManagerNullException
	{
		return pubHandleToMap(myEnum.getUrl(), myEnum.getEnc(), null, null, myEnum.getFunName(), send);
	}

	public Response<Map<String, String>> pubHandleToMap(String method, int enc, String strAppKey, String receiver, String funRspName, Map<String, String> send) throws APIManagerNullException
	{
		byte[] sendXml = mapTobyte(funRspName, send);
		if (sendXml != null)
			return pubHandleToMap(method, enc, strAppKey, receiver, funRspName, sendXml);
		else
		{
			return new Response<Map<String, String>>(-1);
		}
	}

	public Response<Map<String, String>> pubHandleToMap(String method, int enc, String strAppKey, String receiver, String funRspName, byte[] send) throws APIManagerNullException
	{
		Response<List<Map<String, String>>> response = pubHandleToListMap(method, enc, strAppKey, receiver, funRspName, send);
		// The error code is always copied. Only the first parsed node becomes the result, and an
		// empty or null list leaves T unset.
		Response<Map<String, String>> response2 = new Response<Map<String, String>>(response.getErrCode());
		if (response.getT() != null && response.getT().size() > 0)
		{
			response2.setT(response.getT().get(0));// 只取一个节点数据！！！
		}
		return response2;
	}

	/**
	 * 将参数转换成XML报文字节（utf-8）
	 */
	private byte[] mapTobyte(String funName, Map<String, String> params) throws APIManagerNullException
	{
		byte[] byDes = null;
		try
		{
			// A null result from formatMap leaves byDes null, the same outcome as the encoding
			// failure below; callers map this to -1.
			String sendXml = getServiceProtocol().formatMap(funName, params);
			if (sendXml != null)
				byDes = sendXml.getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e1)
		{
			e1.printStackTrace();
			Log.d(tag, "pubHandleAppKey getBytes error");
		}
		return byDes;
	}

	public ResponseNet pubHandleAppKey(String method, int enc, String receiver, byte[] sendByte) throws APIManagerNullException
	{
		// Same as pubHandle but adds ServiceAPI's app key, with no timeout conversion because the
		// timeout stays 0.
		return pubHandle(method, enc, sendByte, ServiceAPI.getAppKey(), receiver);
	}

}
