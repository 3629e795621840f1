/*
 * Lists the after-sales requests, each holding an int code, a request URL built at construction, a
 * function name and a bizId. CmdRepairSevice passes a constant to its inherited handlers, which
 * read the request through the EnumProtocol.BaseEnum getters.
 */
package com.ixralin.api.repair;

import com.ixralin.api.EnumProtocol;

public enum EnumsRepair implements EnumProtocol.BaseEnum {

	/**
	 * The int is returned by value(), and the url, funName and bizId arguments feed the
	 * constructor that builds the final URL.
	 */
	QueryOrderStatusInfo(9001,"/service/hx/afterSales", "queryOrderStatusInfo", ""), 
	SetOrderSequence(9001,"/v2/hxsh/order", "setOrderSequence", ""), 
	QueryMyUnacceptedOrder(9001, "/v2/hxsh/order", "queryMyUnacceptedOrder", ""), 
	CreateInstallReport(9000,"/service/hx/afterSales", "createInstallReport", ""), 
	CreateRepairReport(9000,"/service/hx/afterSales", "createRepairReport", ""), 
	QueryWeekServiceAbility(9000,"/service/hx/afterSales","queryWeekServiceAbility", ""), 
	ServiceProg(9000,"/service/hx/afterSales","serviceProg", ""), 
	ServiceProgNps(9000,"/service/hx/afterSales","nps", ""), 
	QueryOrderStatus(9000,"/v2/hxsh/order", "queryOrderStatus", ""), 
	CreateMaintenance(9000,"/service/hx/afterSales", "createMaintenance", ""), 
	SubmitOpinion(9000, "/v2/hx/advise", "submitOpinion", ""), 
	UpdatePassword(9000, "/v2/hxsh/user/info", "modiPassword", ""),
	QueryMyOrder(9001, "/v2/hxsh/order", "queryMyOrder", ""), 
	DoortoDoorConfirm(9001, "/v2/hxsh/order", "confirmOrder", ""), 
	HangupOrder(9001, "/v2/hxsh/order", "hangupOrder", ""), 
	AcceptOrder(9001, "/v2/hxsh/order", "acceptOrder", ""), 
	QueryMyDailyOrder(9001, "/v2/hxsh/order", "queryMyDailyOrder", ""), 
	GetMySelfDetail(9001, "/v2/hxsh/user/info", "getDetail", ""), 
	QueryMyUnfinishedOrder(9001, "/v2/hxsh/order", "queryMyUnfinishedOrder", ""), 
	QueryMyFinishedOrder(9001, "/v2/hxsh/order", "queryMyFinishedOrder", ""), 
	FinishOrder(9001, "/v2/hxsh/order", "finishOrder", "");

	int val;
	String url;
	String funName;
	String bizId;
	int enc;

	/**
	 * The four-argument form delegates with enc set to 0.
	 */
	EnumsRepair(int val, String url, String funName, String bizId) {
		this(val, url, funName, bizId, 0);
	}

	EnumsRepair(int val, String url, String funName, String bizId, int enc) {
		this.val = val;
		this.url = url;
		this.funName = funName;
		this.bizId = bizId;
		this.enc = enc;

		// funName is appended as the first query parameter, and bizId follows with "&" or "?". For
		// example, "/v2/hxsh/order" with "finishOrder" becomes
		// "/v2/hxsh/order?funName=finishOrder". Every constant here passes an empty bizId, so none
		// gets a bizId parameter.
		boolean isParams = false;
		if (funName != null && !funName.equals("")) {
			this.url = this.url + "?funName=" + funName;
			isParams = true;
		}
		if (bizId != null && !"".equals(bizId)) {
			if (isParams) {
				this.url = this.url + "&";
			} else {
				this.url = this.url + "?";
			}
			this.url = this.url + "bizId=" + bizId;
		}
	}

	@Override
	public int getEnc() {
		return 0;
	}

	/**
	 * Returns the raw bizId argument, not the URL form.
	 */
	@Override
	public String getBizId() {
		return bizId;
	}

	@Override
	public int value() {
		return val;
	}

	/**
	 * Returns the composed URL with its query string, not the base path given to the constructor.
	 */
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getFunName() {
		return funName;
	}

}
