/*
 * Holds one device's power readings for a period as an orman entity. The series is kept in memory
 * as a double array and persisted as the comma-joined data_str. setData and initData encode the
 * array, and getData decodes data_str, sizing the array from mtype and, for months, from time, so
 * both must be set first.
 */
package com.velrotro.mideachina.listview.model;

import android.util.Log;

import com.velrotro.mideachina.bean.MScene;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

@Entity(table = "PowerUsed")
public class PowerUsed extends Model<MScene> {

	private static final transient int DAY = 0;// 天
	private static final transient int WEEK = 1;// 周
	private static final transient int MONTH = 2;// 月
	private static final transient int YEAR = 3;// 年
	private static final transient int DAY_TOTAL = 4;// 累计

	@PrimaryKey(autoIncrement = true)
	private long id;

	private int mtype;// 模式
	private String time;// 时间

	/**
	 * Not persisted; data_str carries the same values as text.
	 */
	private transient double[] data;

	private String data_str;

	private String deviceSN;// 设备编号

	/**
	 * The length comes from mtype: 24 for DAY, the month's day count for MONTH, and 7 otherwise.
	 * Values fill from index 0; missing slots stay 0.0, and extra values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public double[] String2double(String str) {

		double[] values;
		if (mtype == DAY) {
			values = new double[24];// 天
		} else if (mtype == MONTH) {
			// time must start with 'year-month'; for example, '2016-02' gives month 2 and year
			// 2016. A month outside 1-12 falls back to 30 days.
			String[] date = time.split("-");// 日期第二段为月份
			int month = Integer.valueOf(date[1]);
			if (month == 1) {
				values = new double[31];

			} else if (month == 2) {
				int year = Integer.valueOf(date[0]);
				// Gregorian rule: 2016 and 2000 give 29 days, while 1900 and 2015 give 28.
				boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
				values = new double[leap ? 29 : 28];

			} else if (month == 3) {
				values = new double[31];

			} else if (month == 4) {
				values = new double[30];

			} else if (month == 5) {
				values = new double[31];

			} else if (month == 6) {
				values = new double[30];

			} else if (month == 7) {
				values = new double[31];

			} else if (month == 8) {
				values = new double[31];

			} else if (month == 9) {
				values = new double[30];

			} else if (month == 10) {
				values = new double[31];

			} else if (month == 11) {
				values = new double[30];

			} else if (month == 12) {
				values = new double[31];

			} else {
				values = new double[30];
			}
		} else if (mtype == WEEK) {
			values = new double[7];// 周

		} else {
			values = new double[7];// 默认长
		}

		// String.split drops trailing empty strings, so '1.0,2.5,' from double2String gives two
		// values.
		String[] vs = str.split(",");
		for (int i = 0; i < vs.length; i++) {
			values[i] = Double.valueOf(vs[i]);
		}

		return values;
	}

	public String double2String(double[] vs) {
		Log.d("III", "double to String");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < vs.length; i++) {
			sb.append(String.valueOf(vs[i]));
			sb.append(",");
		}
		return sb.toString();
	}

	public double[] getData() {
		data = String2double(getData_str());
		return data;
	}

	public String getData_str() {
		return data_str;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public long getId() {
		return id;
	}

	public int getMtype() {
		return mtype;
	}

	public String getTime() {
		return time;
	}

	public String getTimeString() {
		return time;
	}

	public void initData(String deviceSN, int mtype, String time, double[] data) {
		switch (mtype) {
		case DAY:
			break;
		case MONTH:
			break;
		case WEEK:

			break;

		default:
			break;
		}
		this.deviceSN = deviceSN;
		this.time = time;
		this.mtype = mtype;
		setData(data);
	}

	/**
	 * A null array updates the in-memory field but keeps the previous data_str.
	 */
	public void setData(double[] data) {
		if (data != null) {
			data_str = double2String(data);
		}
		this.data = data;

	}

	public void setData_str(String data_str) {
		this.data_str = data_str;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTimeString(String time) {
		this.time = time;
	}
}
