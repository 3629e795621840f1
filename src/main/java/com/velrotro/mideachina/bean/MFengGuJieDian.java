/*
 * Plain orman model holding one peak/valley setting as strings plus a type and an on/off flag; it
 * has no logic beyond getters, setters and toString.
 */
package com.velrotro.mideachina.bean;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * Peak/valley saving setting of one appliance, persisted by orman in table tMFengGuJieDian. sid is
 * the cloud's id of the setting; dates are "yyyy-MM-dd", times "HH:mm".
 */
@Entity(table = "tMFengGuJieDian")
public class MFengGuJieDian extends Model<MFengGuJieDian> {

	/**
	 * Local row id, separate from the cloud's sid, given by the database on insert.
	 */
	@PrimaryKey(autoIncrement = true)
	private long id;
	/**
	 * Kept as a string, unlike the numeric local id.
	 */
	private String sid;
	private String deviceSn;
	private String deviceId;
	private String startDate;
	private String endDate;
	private String startTime;
	private String endTime;
	private int settingType;
	/**
	 * The setting's on/off state.
	 */
	private boolean openStatus;

	public String getDeviceId() {
		return deviceId;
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

	public long getId() {
		return id;
	}

	public int getSettingType() {
		return settingType;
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

	public boolean isOpenStatus() {
		return openStatus;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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

	public void setId(long id) {
		this.id = id;
	}

	public void setOpenStatus(boolean openStatus) {
		this.openStatus = openStatus;
	}

	public void setSettingType(int settingType) {
		this.settingType = settingType;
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
		// The text lists every field, including both ids.
		return "MFengGuJieDian [id=" + id + ", sid=" + sid + ", deviceSn="
				+ deviceSn + ", deviceId=" + deviceId + ", startDate="
				+ startDate + ", endDate=" + endDate + ", startTime="
				+ startTime + ", endTime=" + endTime + ", settingType="
				+ settingType + ", openStatus=" + openStatus + "]";
	}
}
