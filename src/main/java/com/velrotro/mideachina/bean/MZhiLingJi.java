/*
 * Holds eight string fields, each with a plain getter and setter, and a toString that prints all
 * of them. Nothing is parsed or checked, so the dates, times and status keep exactly the text they
 * were set to, and unset fields stay null.
 */
package com.velrotro.mideachina.bean;

import java.io.Serializable;

/**
 * A command set kept by the cloud; Serializable so screens can pass it in an Intent. currStatus
 * is "1" (open) or "2" (closed).
 */
public class MZhiLingJi implements Serializable {

	/**
	 * Fixed so a serialized copy still reads back after the class is rebuilt, as long as the
	 * fields stay compatible; changing it makes copies serialized earlier fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String sid;
	private String name;
	private String deviceSn;
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private String currStatus;

	public String getCurrStatus() {
		return currStatus;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getName() {
		return name;
	}

	public String getSid() {
		return sid;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setCurrStatus(String currStatus) {
		this.currStatus = currStatus;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Override
	public String toString() {
		// Unset fields print as "null", so a fresh instance gives "MZhiLingJi [sid=null,
		// name=null, ...]".
		return "MZhiLingJi [sid=" + sid + ", name=" + name + ", deviceSn="
				+ deviceSn + ", startDate=" + startDate + ", endDate="
				+ endDate + ", startTime=" + startTime + ", endTime="
				+ endTime + ", currStatus=" + currStatus + "]";
	}
}
