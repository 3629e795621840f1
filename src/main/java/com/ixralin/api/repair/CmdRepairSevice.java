/*
 * Gives after-sales client calls, each a thin wrapper. Every method packs its arguments as strings
 * into a map keyed by request field names and passes it, with an EnumsRepair constant, to an
 * inherited pubHandleToInt, pubHandleToListMap or pubHandleToMap; that choice alone fixes whether
 * the caller gets an int or a list or map response. Login goes through the APIManager instead and
 * stores the credentials in this object, so userLogin must run before restConnect can replay them.
 */
package com.ixralin.api.repair;

import android.content.Context;

import com.selmeria.protocol.Response;
import com.selmeria.protocol.V2Protocol;
import com.selmeria.think.APIManager;
import com.selmeria.utility.MD5Util;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.EnumProtocol;
import com.ixralin.api.command.BaseCommand;
import com.ixralin.api.command.UserLogin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 售后服务的功能 */
public class CmdRepairSevice extends BaseCommand {

	/**
	 * Credentials from the last userLogin call; both are null until it runs, and restConnect sends
	 * them unchanged.
	 */
	String userName;
	String password;
	
	public CmdRepairSevice(Context context, APIManager apiManager) {
		super(context, apiManager);
	}

	
/** 完工 */
	public int finishOrder(int orderid, int payed, String desc) throws APIManagerNullException {
		// Integer arguments become decimal strings, so orderid 42 is sent as "42"; desc goes in as
		// given, null included.
		Map<String, String> map = new HashMap<String, String>();
		// <field name="id" type="int32" /> <field name="payed" type="int32" /> <field name="desc" type="string" />
		map.put("id", String.valueOf(orderid));
		map.put("payed", String.valueOf(payed));
		map.put("desc", desc);
		return pubHandleToInt(EnumsRepair.FinishOrder, map);
	}

	/** 查询已经完成的订单 */
	public Response<List<Map<String, String>>> queryMyFinishedOrder() throws APIManagerNullException {
		// Passes a null map because this query takes no fields; the EnumsRepair constant alone
		// selects the call.
		Map<String, String> map = null;
		return pubHandleToListMap(EnumsRepair.QueryMyFinishedOrder, map);
	}

	/** 查询未完成的订单 */
	public Response<List<Map<String, String>>> queryMyUnfinishedOrder() throws APIManagerNullException {
		Map<String, String> map = null;
		return pubHandleToListMap(EnumsRepair.QueryMyUnfinishedOrder, map);
	}

	/** 获取自己的详情信息 */
	public Response<Map<String, String>> getMySelfDetail() throws APIManagerNullException {
		Map<String, String> map = null;
		return pubHandleToMap(EnumsRepair.GetMySelfDetail, map);
	}

	/** 查询当天的订单数量 */
	public Response<Map<String, String>> queryMyDailyOrder() throws APIManagerNullException {
		Map<String, String> map = null;
		return pubHandleToMap(EnumsRepair.QueryMyDailyOrder, map);
	}

	/** 接单 */
	public int acceptOrder(int orderid) throws APIManagerNullException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(orderid));

		return pubHandleToInt(EnumsRepair.AcceptOrder, map);
	}

	/** 挂起订单 */
	public int hangupOrder(int orderid, String hangupInfo) throws APIManagerNullException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(orderid));
		map.put("info", hangupInfo);
		return pubHandleToInt(EnumsRepair.HangupOrder, map);
	}

	/** 已上门确认 */
	public int doortoDoorConfirm(int orderid) throws APIManagerNullException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", String.valueOf(orderid));
		return pubHandleToInt(EnumsRepair.DoortoDoorConfirm, map);
	}

	/** 查询工单 */
	public Response<List<Map<String, String>>> getQueryOrder(int status, String startdata, String enddate) throws APIManagerNullException {
		// status is sent as a decimal string; both dates are passed through unformatted, so the
		// caller must supply them in the form the request expects.
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", String.valueOf(status));
		map.put("startDate", startdata);
		map.put("endDate", enddate);
		return pubHandleToListMap(EnumsRepair.QueryMyOrder, map);
	}

	
	 /**
	  * The map carries only the MD5 hashes from MD5Util of both passwords, never the plain text.
	  */
	 public int updatePassword(String un,String newPass,String oldPass) throws APIManagerNullException{
		 Map<String, String> map = new HashMap<String, String>();
		 //<field name="newPass" type="string" /> <field name="oldPass" type="string" />
		 map.put("newPass", MD5Util.getMD5String(newPass));
		 map.put("oldPass", MD5Util.getMD5String(oldPass));
		 return pubHandleToInt(EnumsRepair.UpdatePassword, map);
	 }
	
	/** 登出，删除本地登录信息 */
	public void logout() throws APIManagerNullException {
		// The saved userName and password fields are left in place, so restConnect can still
		// replay them after logout.
		super.getManager().logout();
	}

	/** 登录，同时也供断线重连函数调用 */
	public Response<UserLogin> userLogin(Context context, String username, String password) throws APIManagerNullException {
		// Stored before the request is made, so the credentials are kept even when this attempt
		// fails.
		this.userName=username;
		this.password=password;
		new V2Protocol();
		// Login uses the fixed path "/hxsh/user/login" via userLoginOther rather than an
		// EnumsRepair constant.
		return super.getManager().userLoginOther(context, "/hxsh/user/login", username, password);
	}
	
	/** 断线重连的函数 */
	public int restConnect(Context context) throws APIManagerNullException {
		// Replays the saved credentials and returns the response's cmd value as the reconnect
		// result.
		Response<UserLogin> r = userLogin(context, userName, password);
		int relink=r.getCmd();
		return relink;
	}
		
	/**周安装能力*/
	public Response<List<Map<String, String>>> queryWeekServiceAbility(String areacode, String type,String sn,String time) throws APIManagerNullException {
		Map<String, String> map = new HashMap<String, String>();		
		map.put("areaCode", areacode);			
		map.put("apcType", type);
		map.put("sn", sn);
		map.put("date", time);
		return pubHandleToListMap(EnumsRepair.QueryWeekServiceAbility, map);
	}

	/** 公用方法 , 返回的是 返回值的一个解析 */
	public Response<List<Map<String, String>>> submitCreateInstallReportInfor(EnumProtocol.BaseEnum ei, HashMap<String, Object> hashMap) throws APIManagerNullException {
	
		// channel and type are fixed for every report. The other fields are copied from hashMap by
		// the same key, so each value must be a String or the cast throws ClassCastException, and
		// a missing key puts null.
		Map<String, String> map = new HashMap<String, String>();
		map.put("channel", "1");
		map.put("type", "172");
		map.put("SN1", (String) hashMap.get("SN1"));
		map.put("des", (String) hashMap.get("des"));	
		map.put("appoitDate", (String) hashMap.get("appoitDate"));
		map.put("name", (String) hashMap.get("name"));
		map.put("phone", (String) hashMap.get("phone"));
		map.put("mobile", (String) hashMap.get("mobile"));	
		map.put("address", (String) hashMap.get("address"));		
		map.put("areaCode", (String) hashMap.get("areaCode"));
		map.put("categoryCode", (String) hashMap.get("categoryCode"));				
		map.put("buyDate", (String) hashMap.get("buyDate"));	
		map.put("mall", (String) hashMap.get("mall"));
		
		// category follows the constant: install gives "1", repair "2", maintenance "3". Any other
		// constant sends no category but is still used for the request.
		if (ei == EnumsRepair.CreateInstallReport) {
			map.put("category", "1");
		} else if (ei == EnumsRepair.CreateRepairReport) {
			map.put("category", "2");
		} else if (ei == EnumsRepair.CreateMaintenance) {
			map.put("category", "3");
		}
		
		// The caller's constant, not a fixed one, decides which request is sent.
		return pubHandleToListMap(ei, map); 
	}

	/** 服务进度查询 */
	public Response<List<Map<String, String>>> SeachServiceProg(String sn, String orderno) throws APIManagerNullException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderNo", orderno);
		map.put("sn", sn);
		return pubHandleToListMap(EnumsRepair.ServiceProg, map);
	}

	/** 工单状态查询 */
	public Response<List<Map<String, String>>> QueryOrderStatus(String id) throws APIManagerNullException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return pubHandleToListMap(EnumsRepair.QueryOrderStatus, map);
	}

	/** 满意度 */
	public Response<List<Map<String, String>>> ServiceProgNps(String orderId, String design,String sale,String quality,String service,String desc) throws APIManagerNullException {
		// The four score fields and desc are passed through as strings without checks.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", orderId);
		map.put("design", design);
		map.put("sale", sale);
		map.put("quality", quality);
		map.put("service", service);
		map.put("desc", desc);
		return pubHandleToListMap(EnumsRepair.ServiceProgNps, map);
	}
	
	/*** 提交用户意见 **/
	public int SubmitOpinion(String type,String content,String userName,String linkCont) throws APIManagerNullException {
		// The userName parameter hides the saved field, so the argument is sent, not the logged-in
		// name.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("content", content);
		map.put("userName", userName);
		map.put("linkCont", linkCont);
		return pubHandleToInt(EnumsRepair.SubmitOpinion, map);
	}
	
	/**查询未接单的工单列表*/
	public Response<List<Map<String, String>>> QueryMyUnacceptedOrder() throws APIManagerNullException{
		Map<String, String> map = null;
		return pubHandleToListMap(EnumsRepair.QueryMyUnacceptedOrder,map);
	}

	/**设置各个工单之间的序列*/
	public int setOrderSequence(String id) throws APIManagerNullException{
		// The argument goes in unchanged under the key ids.
		Map<String, String> map = new HashMap<String, String>();
		map.put("ids", id);
		return pubHandleToInt(EnumsRepair.SetOrderSequence, map);
	}
	
	/**查询工单维修进度详细信息*/
	public Response<List<Map<String, String>>> queryOrderStatusInfo(String orderNo, String sn,String status) throws APIManagerNullException{
		// All three values are sent as given, with status already a string here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderNo", orderNo);
		map.put("sn", sn);
		map.put("status", status);
		return pubHandleToListMap(EnumsRepair.QueryOrderStatusInfo, map);
	}
	
	

}
