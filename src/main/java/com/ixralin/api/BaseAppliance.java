package com.ixralin.api;

import android.content.Context;
import android.util.Log;

import com.selmeria.protocol.Response;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.selmeria.think.MideaAppliance;
import com.ixralin.api.command.CmdBox;

import java.util.Map;

public class BaseAppliance extends MideaAppliance {

	protected static final String tag = "BaseAppliance";
	CmdBox box = null;

	/**
	 * @param context
	 *            上下文
	 * @param api
	 *            MIC交互的java接口
	 * @param info
	 *            设备信息
	 * @throws APIManagerNullException
	 */
	public BaseAppliance(Context context, APIManager api, DeviceInfo info) throws APIManagerNullException {
		// The super call must come first, so the null check on info runs only after MideaAppliance
		// has already received it.
		super(context, api, info);
		if (info == null) {
			throw new APIManagerNullException("CmdAppliance DeviceInfo is null");
		}
		// Created only after the null check passes, so a constructed instance always has a box.
		box = new CmdBox(context, api);
	}

	/**
	 * 获取指令盒子
	 * 
	 * @return
	 * @throws APIManagerNullException
	 */
	public CmdBox getCmd() throws APIManagerNullException {
		if (box == null) {
			throw new APIManagerNullException("CmdAppliance box is null");
		}
		return box;
	}

	/**
	 * 发送自定义指令 默认用本设备发送
	 * 
	 * @param title
	 *            指令头部标题
	 * @param json
	 *            指令内容
	 * @param type
	 *            传给指令盒子的类型参数
	 * @return
	 * @throws APIManagerNullException
	 */
	public int sendCmd(int title, String json, int type) throws APIManagerNullException {
		return sendCmd(title, json, type, this);
	}

	/**
	 * 发送自定义指令
	 * 
	 * @param title
	 *            指令头部标题
	 * @param json
	 *            指令内容
	 * @param type
	 *            传给指令盒子的类型参数
	 * @param appliance
	 *            设备
	 * @return
	 * @throws APIManagerNullException
	 */
	public int sendCmd(int title, String json, int type, BaseAppliance appliance) throws APIManagerNullException {
		return getCmd().sendMideaApplianceControl(title, json, appliance, 0, type);
	}

	/**
	 * Renames one map entry: on a key {"a"="1"} with newKey "b" it becomes {"b"="1"}; an absent
	 * key leaves the map untouched.
	 */
	void format(String key, Map<String, String> map, String newKey) {
		if (map.containsKey(key)) {
			map.put(newKey, map.get(key));
			map.remove(key);
		}
	}

	/**
	 * 将集合元素数据格式化
	 * 
	 * @param array
	 *            元素字符串
	 * @param map
	 *            要格式化的集合数据
	 */
	protected void format(String array, Map<String, String> map, String... keys) {
		try {
			if (map.containsKey(array)) {
				String value = map.get(array);
				if (value != null) {
					// Spaces are kept, so "[1, 2]" yields " 2" for the second key.
					value = value.replace("[", "").replace("]", "");
					String values[] = value.split(",");
					int i = 0;
					for (String temp : values) {
						if (keys.length > i) {
							map.put(keys[i], temp);
						}
						i++;
					}
					// The source entry is removed only when its value was non-null; a null value
					// leaves it in place.
					map.remove(array);
				}
			}
		} catch (Exception e) {
			Log.d(tag, "BaseAppliance format 1 Exception=" + e.getMessage());
		}
	}

	/**
	 * 查询热水器
	 * 
	 * @param info
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendQuery(BaseModel info) throws APIManagerNullException {
		return sendQuery("1", info);
	}

	/**
	 * 查询热水器
	 * 
	 * @param info
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendQuery(int cmd, BaseModel info) throws APIManagerNullException {
		return sendQuery(cmd + "", info);
	}

	/**
	 * 查询热水器
	 * 
	 * @param info
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendQuery(String cmd, BaseModel info) throws APIManagerNullException {
		return sendQuery(0, cmd, 0, info);
	}

	/**
	 * 查询热水器
	 * 
	 * @param json
	 * @return
	 * @throws APIManagerNullException
	 */
	public <T extends BaseModel> Response<T> sendQueryT(int title, String json, int type, T info)
			throws APIManagerNullException {
		// title and type are not passed on here; the command always goes out with title 0 and type
		// 0.
		int result = sendCmd(0, json, 0);
		Response<T> res = new Response<T>(result);
		res.setT(info);
		// info is refreshed from this appliance after the send, whatever the result code.
		info.init(this);
		return res;
	}

	/**
	 * 查询热水器
	 * 
	 * @param json
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendQuery(int title, String json, int type, BaseModel info)
			throws APIManagerNullException {
		// Same as sendQueryT: the title and type arguments are not used for the send.
		int result = sendCmd(0, json, 0);
		Response<BaseModel> res = new Response<BaseModel>(result);
		res.setT(info);
		info.init(this);
		return res;
	}

	/**
	 * 控制热水器
	 * 
	 * @param info
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendControl(BaseModel info) throws APIManagerNullException {
		return sendControl("2", info);
	}

	/**
	 * 控制热水器
	 * 
	 * @param info
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendControl(int cmd, BaseModel info) throws APIManagerNullException {
		return sendControl(cmd + "", info);
	}

	/**
	 * 控制热水器
	 * 
	 * @param cmd
	 * @return
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> sendControl(String cmd, BaseModel info) throws APIManagerNullException {
		return sendControl(0, cmd, 0, info);
	}

	/**
	 * 先提交修改的字段,再发送控制指令
	 */
	public <T extends BaseModel> Response<T> sendControlT(int title, String json, T info)
			throws APIManagerNullException {
		// Field values must be pushed into the appliance before the send, so the command carries
		// the edited state.
		info.setUpdateMap(this);
		int result = sendCmd(title, json, 0);
		Response<T> res = new Response<T>(result);
		// Reloads info after sending, so its fields reflect the appliance values rather than the
		// caller's edits.
		info.init(this);
		res.setT(info);
		return res;
	}

	/**
	 * 先提交修改的字段,再发送控制指令
	 */
	public Response<BaseModel> sendControl(int title, String json, int type, BaseModel info)
			throws APIManagerNullException {
		info.setUpdateMap(this);
		int result = sendCmd(title, json, 0);
		Response<BaseModel> res = new Response<BaseModel>(result);
		info.init(this);
		res.setT(info);
		return res;
	}

	/**
	 * 发送关闭指令 "513"
	 */
	public Response<BaseModel> sendCloseControl(BaseModel info) throws APIManagerNullException {
		int result = sendCmd(0, "513", 0);
		// Uses the model's own appliance, not this one, to refresh info.
		info.init();
		Response<BaseModel> res = new Response<BaseModel>(result);
		res.setT(info);
		return res;
	}

	/**
	 * 发送打开指令 "514"
	 */
	public Response<BaseModel> sendOpenControl(BaseModel info) throws APIManagerNullException {
		int result = sendCmd(0, "514", 0);
		Response<BaseModel> res = new Response<BaseModel>(result);
		res.setT(info);
		info.init();
		return res;
	}

	/**
	 * 设置温度值
	 * 
	 * @param info
	 * @param isadd
	 * @return
	 */
	public boolean setTemp(BaseModel info, boolean isadd) {
		return isadd;
	}

	/**
	 * 控制热水器开关
	 * 
	 * @param info
	 *            热水器信息
	 * @return 控制结果,此处默认返回null
	 * @throws APIManagerNullException
	 */
	public Response<BaseModel> setPower(BaseModel info) throws APIManagerNullException {
		return null;
	}
}
