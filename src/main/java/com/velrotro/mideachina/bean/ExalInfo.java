/*
 * Carries one id with its province, city and qu strings in public fields, printed together by
 * toString.
 */
package com.velrotro.mideachina.bean;

public class ExalInfo {

    public String id;
    public String province;
    public String city;
    public String qu;

    @Override
    public String toString() {
        return "ExalInfo [id=" + id + ", province=" + province + ", city="
                + city + ", qu=" + qu + "]";
    }
}
