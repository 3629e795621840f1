/*
 * Persists one box in tMBox, identified by its serial boxSN, with a name, an id string, an online
 * flag and a box type, and can hold its MDevice list in memory. equals treats two boxes as the
 * same when their boxSN strings match, whatever their id or name. boxVer, address and deviceList
 * are transient; boxVer and address have no accessors here.
 */
package com.velrotro.mideachina.bean;

import java.util.List;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

@Entity(table = "tMBox")
public class MBox extends Model<MBox> {

	@PrimaryKey(autoIncrement = true)
	private long id;
	private String boxName = "";
	private String boxSN = "";
	private String boxId = "";

	private transient String boxVer;
	private transient String address;

	private boolean online;

	// 盒子类型
	public static final transient int BOX_TYPE_OTHER = 0;
	/**
	 * Codes for boxType; setBoxType does not restrict it to these values.
	 */
	public static final transient int BOX_TYPE_SMARTB0X = 1;
	public static final transient int BOX_TYPE_WIFI = 2;

	// 盒子类型
	private int boxType;

	private transient List<MDevice> deviceList;

	@Override
	public boolean equals(Object o) {

		// Compares serials only: boxes with the same boxSN but different id or name are equal, and
		// a non-MBox or null argument is never equal.
		if (o instanceof MBox) {
			if (((MBox) o).getBoxSN().equals(boxSN)) {
				return true;
			}
		}
		return false;
	}

	public String getBoxId() {
		return boxId;
	}

	public String getBoxName() {
		return boxName;
	}

	public String getBoxSN() {
		return boxSN;
	}

	public int getBoxType() {
		return boxType;
	}

	public List<MDevice> getDeviceList() {
		return deviceList;
	}

	public long getId() {
		return id;
	}

	public boolean isOnline() {
		return online;
	}

	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

	public void setBoxSN(String boxSN) {
		this.boxSN = boxSN;
	}

	public void setBoxType(int boxType) {
		this.boxType = boxType;
	}

	public void setDeviceList(List<MDevice> deviceList) {
		this.deviceList = deviceList;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	@Override
	public String toString() {
		// Prints the whole device list through each MDevice's toString.
		return "MBox [id=" + id + ", boxName=" + boxName + ", boxSN=" + boxSN
				+ ", boxId=" + boxId + ", online=" + online + ", boxType="
				+ boxType + ", deviceList=" + deviceList + "]";
	}

}
