/*
 * Six public strings with no constructor or checks: callers assign the fields directly, and
 * toString prints all six, unset ones as "null".
 */
package com.velrotro.mideachina.bean.shouhou;

/**
 * Parameters of a peak/valley saving request, with public string fields.
 */
public class MFengGuJieDianRequest {

	public String devId, subId, startTime, endTime, startDate, endDate;

	@Override
	public String toString() {
		return "MFengGuJieDianRequest [devId=" + devId + ", subId=" + subId
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", startDate=" + startDate + ", endDate=" + endDate + "]";
	}
}
