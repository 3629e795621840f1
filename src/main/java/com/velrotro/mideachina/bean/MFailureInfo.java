/*
 * Persisted failure record keyed by an auto-increment id, holding a device serial, a numeric
 * failure code and a time string. Its fields are public, so the accessors are optional.
 */
package com.velrotro.mideachina.bean;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

@Entity(table = "tMFailureInfo")
public class MFailureInfo extends Model<MFailureInfo> {
	@PrimaryKey(autoIncrement = true)
	public long id;
	public String deviceSN;
	// 故障码
	public int failureCode;
	// 故障发生时间
	public String time;

	public String getDeviceSN() {
		return deviceSN;
	}

	public int getFailureCode() {
		return failureCode;
	}

	public String getTime() {
		return time;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public void setFailureCode(int failureCode) {
		this.failureCode = failureCode;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// No separator is placed between a value and the next label, giving output such as
		// "deviceSN = X1time = T1failureCode = 3".
		String s = "deviceSN = " + getDeviceSN() + "time = " + getTime()
				+ "failureCode = " + getFailureCode();
		return s;
	}

}
