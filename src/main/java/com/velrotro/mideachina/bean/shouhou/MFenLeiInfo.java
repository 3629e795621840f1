/*
 * Holds four public strings, type, serviceCode, requestCode and name, printed together by
 * toString.
 */
package com.velrotro.mideachina.bean.shouhou;

public class MFenLeiInfo {
	
	public String type,serviceCode,requestCode,name;

	@Override
	public String toString() {
		return "MFenLeiInfo [type=" + type + ", serviceCode=" + serviceCode
				+ ", requestCode=" + requestCode + ", name=" + name + "]";
	}
	
}
