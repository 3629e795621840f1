/*
 * Eight public strings with no constructor, checks or equals; a caller fills only the fields it
 * needs, and toString prints all eight, unset ones as "null".
 */
package com.velrotro.mideachina.bean.shouhou;

/**
 * A service outlet, and the query for outlets (province, city, district), with public string
 * fields.
 */
public class MFuWuWangDian {

	public String code, name, address, province, city, district, street, phone;

	@Override
	public String toString() {
		return "MFuWuWangDian [code=" + code + ", name=" + name + ", address="
				+ address + ", province=" + province + ", city=" + city
				+ ", district=" + district + ", street=" + street + ", phone="
				+ phone + "]";
	}
}
