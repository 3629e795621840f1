/*
 * Holds one sleep-curve schedule as a plain mutable bean, with the curve kept as a comma-separated
 * string in sleepInfo. setSleepInfo also recomputes lineSize from the number of comma-separated
 * pieces, so lineSize should be read after setSleepInfo has run; the other setters only store
 * values. executeType starts at ExecuteType (1) and timeSlot at 60 until a setter replaces them.
 */
package com.velrotro.mideachina.bean;

public class CosySleepInfo {

	public static final int ExecuteType = 1;

	public static final int Line_Type_Defautl = 1;
	public static final int Line_Type_User = 2;

	/**
	 * Named flag values; nothing in this class checks that startFlag holds one of them.
	 */
	public static final int Start_Flag = 1;
	public static final int Close_Flag = 0;

	private String boxSn;
	private int curveType;
	private String endTime;
	private int executeType = ExecuteType;
	private String name;
	private String sid;
	private int mode;
	private String sleepInfo;
	private int timeSlot = 60;
	private String startTime;
	private String subSN;
	private int timeZone;
	private String UTCStartTime;
	private int windSpeed;
	private int startFlag;

	/**
	 * Derived count of comma-separated entries in sleepInfo, filled by setSleepInfo or directly
	 * through setLineSize.
	 */
	private int lineSize;

	public String getBoxSn() {
		return boxSn;
	}

	public int getCurveType() {
		return curveType;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getExecuteType() {
		return executeType;
	}

	public int getLineSize() {
		return lineSize;
	}

	public int getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public String getSid() {
		return sid;
	}

	public String getSleepInfo() {
		return sleepInfo;
	}

	public int getStartFlag() {
		return startFlag;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getSubSN() {
		return subSN;
	}

	public int getTimeSlot() {
		return timeSlot;
	}

	public int getTimeZone() {
		return timeZone;
	}

	public String getUTCStartTime() {
		return UTCStartTime;
	}

	public int getWindSpeed() {
		return windSpeed;
	}

	public void setBoxSn(String boxSn) {
		this.boxSn = boxSn;
	}

	public void setCurveType(int curveType) {
		this.curveType = curveType;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setExecuteType(int executeType) {
		this.executeType = executeType;
	}

	public void setLineSize(int lineSize) {
		this.lineSize = lineSize;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSleepInfo(String sleepInfo) {
		this.sleepInfo = sleepInfo;

		try {
			// split drops trailing empty strings, so "10,20,30" gives 3, "10,20,," gives 2 and an
			// empty string gives 1.
			String[] splits = sleepInfo.split(",");
			setLineSize(splits.length);
		} catch (Exception e) {
			// A null sleepInfo makes split throw a NullPointerException, which lands here;
			// lineSize then falls back to 8 while sleepInfo stays null.
			setLineSize(8);
			e.printStackTrace();
		}
	}

	public void setStartFlag(int startFlag) {
		this.startFlag = startFlag;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setSubSN(String subSN) {
		this.subSN = subSN;
	}

	public void setTimeSlot(int timeSlot) {
		this.timeSlot = timeSlot;
	}

	public void setTimeZone(int timeZone) {
		this.timeZone = timeZone;
	}

	public void setUTCStartTime(String uTCStartTime) {
		UTCStartTime = uTCStartTime;
	}

	public void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
	}

	@Override
	public String toString() {
		// boxSn and UTCStartTime are left out of this text.
		return "CosySleepInfo [sid=" + sid + ", subSN=" + subSN + ", name="
				+ name + ", startTime=" + startTime + ", endTime=" + endTime
				+ ", executeType=" + executeType + ", curveType=" + curveType
				+ ", mode=" + mode + ", windSpeed=" + windSpeed + ", timeZone="
				+ timeZone + ", timeSlot=" + timeSlot + ", sleepInfo="
				+ sleepInfo + ", startFlag=" + startFlag + ", lineSize="
				+ lineSize + "]";
	}

}
