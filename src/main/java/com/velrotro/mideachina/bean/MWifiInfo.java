/*
 * Holds one Wi-Fi network seen by a box: its SSID, signal value, security flag and address, plus a
 * password filled in separately. It has two construction paths. The no-arg constructor with
 * setters keeps the name as given, while the BoxWireless constructor keeps the raw name in
 * ssidCode and stores a re-decoded form in ssid.
 */
package com.velrotro.mideachina.bean;

import com.selmeria.think.BoxWireless;
import com.velrotro.mideachina.util.ProtolUtils;

public class MWifiInfo {

	private String ssid;
	private String ssidCode;
	/**
	 * No constructor sets this, so it stays null until setPassword is called.
	 */
	private String password;
	private int rssi;
	private String securityFlag;
	private String address;
	
	public MWifiInfo() {
		super();
	}

	public MWifiInfo(BoxWireless wireless) {
		super();
		// The name goes through ProtolUtils.stringToBytes, and new String then decodes the bytes
		// with the platform default charset. The untouched name stays in ssidCode.
		this.ssid = new String(ProtolUtils.stringToBytes(wireless.mName));
		this.ssidCode = wireless.mName;
		// The wireless quality value is stored as rssi without conversion.
		this.rssi = wireless.mQuality;
		this.securityFlag = wireless.mSecurity;
		this.address = wireless.mAddr;
	}

	public String getAddress() {
		return address;
	}

	public String getPassword() {
		return password;
	}

	public int getRssi() {
		return rssi;
	}

	public String getSecurityFlag() {
		return securityFlag;
	}

	public String getSsid() {
		return ssid;
	}

	public String getSsidCode() {
		return ssidCode;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setSecurityFlag(String securityFlag) {
		this.securityFlag = securityFlag;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setSsidCode(String ssidCode) {
		this.ssidCode = ssidCode;
	}

	@Override
	public String toString() {
		return "MWifiInfo [ssid=" + ssid + ", ssidCode=" + ssidCode + ", password=" + password + ", rssi=" + rssi
				+ ", securityFlag=" + securityFlag + ", address=" + address + "]";
	}

}
