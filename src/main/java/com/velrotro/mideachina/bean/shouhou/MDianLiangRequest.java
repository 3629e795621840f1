/*
 * Holds four private strings, devSN, boxSN, type and date, behind plain getters and setters, with
 * no checks on their values.
 */
package com.velrotro.mideachina.bean.shouhou;

public class MDianLiangRequest {

    private String devSN, boxSN;
    private String type;
    private String date;

    public String getBoxSN() {
        return boxSN;
    }

    public String getDate() {
        return date;
    }

    public String getDevSN() {
        return devSN;
    }

    public String getType() {
        return type;
    }

    public void setBoxSN(String boxSN) {
        this.boxSN = boxSN;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The text labels devSN as devId and boxSN as subId, so log lines show those names rather
        // than the field names.
        return "MDianLiangRequest [devId=" + devSN + ", subId=" + boxSN + ", type=" + type + ", date="
                + date + "]";
    }


}
