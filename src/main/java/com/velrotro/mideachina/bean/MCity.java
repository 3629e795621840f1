/*
 * Plain orman model of a followed city with getters, setters and a toString; only the fields that
 * are not transient are stored.
 */
package com.velrotro.mideachina.bean;

import java.util.List;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * A city a user follows for the outdoor environment, persisted by orman in table tMCity; uid is
 * the owner's sid. statusList holds the last weather reply and is not a column.
 */
@Entity(table = "tMCity")
public class MCity extends Model<MCity> {

	/**
	 * Local row id, given by the database on insert.
	 */
	@PrimaryKey(autoIncrement = true)
	private long id;
	private long uid;
	private String province;
	private String city;
	private String district;
	/**
	 * Transient, so orman skips it and a city loaded from the table has no status list until one
	 * is set.
	 */
	private transient List<IndoorState> statusList;

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public long getId() {
		return id;
	}

	public String getProvince() {
		return province;
	}

	public List<IndoorState> getStatusList() {
		return statusList;
	}

	public long getUid() {
		return uid;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStatusList(List<IndoorState> statusList) {
		this.statusList = statusList;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String toString() {
		// statusList is left out of the text.
		return "MCity [id=" + id + ", uid=" + uid + ", province=" + province
				+ ", city=" + city + ", district=" + district + "]";
	}
}
