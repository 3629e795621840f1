/*
 * Plain string holder for one list row. The constructor sets all four fields together, getters
 * read them, and setters can replace them one by one; nothing is validated, so null values pass
 * through.
 */
package com.velrotro.mideachina.listview.model;

public class FuwuWangDianInfo {
	private String name;
	private String chanpin_liexing;
	private String phone;
	private String dizhi;

	/**
	 * The parameter order matches the fields: name, chanpin_liexing, phone, dizhi.
	 */
	public FuwuWangDianInfo(String name, String chanpin_liexing, String phone, String dizhi) {
		this.name = name;
		this.chanpin_liexing = chanpin_liexing;
		this.phone = phone;
		this.dizhi = dizhi;
	}

	public String getChanpin_liexing() {
		return chanpin_liexing;
	}

	public String getDizhi() {
		return dizhi;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public void setChanpin_liexing(String chanpin_liexing) {
		this.chanpin_liexing = chanpin_liexing;
	}

	public void setDizhi(String dizhi) {
		this.dizhi = dizhi;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
