// Stand-in for the Baidu location SDK (a cloud service, not served by any registry): one location
// fix, as an address.
package com.baidu.location;

/**
 * Address only; the SDK's fix also has coordinates.
 */
public class BDLocation {
	private final String province, city, district;

	public BDLocation(String province, String city, String district) {
		this.province = province;
		this.city = city;
		this.district = district;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
