/*
 * Persisted record through the ORM base class that pairs an integer value with a date string and a
 * uId. It has no logic beyond getters, setters and toString, and its id key is assigned by
 * auto-increment.
 */
package com.velrotro.mideachina.bean;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * 设备电量信息类
 * 
 */
public class MDianLiang extends Model<MDianLiang> {
	@PrimaryKey(autoIncrement = true)
	private long id;
	private long uId;
	private String date;
	private int value;

	public MDianLiang() {

	}

	public String getDate() {
		return date;
	}

	public long getId() {
		return id;
	}

	public int getValue() {
		return value;
	}

	public long getuId() {
		return uId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setuId(long uId) {
		this.uId = uId;
	}

	@Override
	public String toString() {
		return "MDianLiang [id=" + id + ", uId=" + uId + ", date=" + date
				+ ", value=" + value + "]";
	}
}
