/*
 * Persisted chart series that stores temperatures as a semicolon-joined string in data and time
 * labels as a comma-joined string in timeString. setTem and setTime write those strings, and
 * setTime also records the label count in lineSize. getTem and getTime rebuild the transient
 * arrays from the strings on every call, so the strings are the state that matters.
 */
package com.velrotro.mideachina.bean;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

/**
 * 曲线图数据类
 * 
 */
@Entity(table = "tMlineChart")
public class MLineChart extends Model<MLineChart> {
	@PrimaryKey(autoIncrement = true)
	private long id;
	private String deviceSubCode;
	private int shushuiType;
	private String startTime;
	private String name = "温度曲线";
	private int lineSize;
	private transient double[] tem;
	private transient String[] time;
	private String timeString;
	private String data;

	/**
	 * 数组转成字符串型
	 * 
	 * @param array
	 * @return
	 */
	public String Array2String(String[] array) {
		// Every element, the last one included, is followed by a comma. String2Array still gets
		// the same count back because split drops the trailing empty piece.
		StringBuilder sbd = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			sbd.append(String.valueOf(array[i]));
			sbd.append(",");

		}
		return String.valueOf(sbd);
	}

	/**
	 * 字符串型转字符串数组 [00:00,00:00]
	 * 
	 * @param array
	 * @return
	 */
	public String[] String2Array(String array) {
		// Needs a non-null string, so getTime requires timeString to be set first.
		String[] tempArray = array.split(",");
		String arrayNew[] = new String[tempArray.length];
		for (int j = 0; j < tempArray.length; j++) {
			arrayNew[j] = String.valueOf(tempArray[j]);

		}
		return arrayNew;
	}

	/**
	 * 字符串型转浮点数组 [12.0;11.0;33.0]
	 * 
	 * @param array
	 * @return
	 */
	public double[] String2float(String array) {
		// Fixed at 24 slots: fewer values leave trailing zeros, and more than 24 throw
		// ArrayIndexOutOfBoundsException.
		double[] tem = new double[24];
		String[] temFloat = array.split(";");
		for (int j = 0; j < temFloat.length; j++) {
			// Parsing through float narrows each value, so "12.3" comes back as
			// 12.300000190734863.
			tem[j] = Float.valueOf(temFloat[j]);

		}
		return tem;
	}

	/**
	 * 数组转成字符串型
	 * 
	 * @param array
	 * @return
	 */
	public String float2String(double[] array) {
		StringBuilder sbd = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			sbd.append(String.valueOf(array[i]));
			sbd.append(";");

		}
		return String.valueOf(sbd);
	}

	public String getData() {
		return data;
	}

	public String getDeviceSubCode() {
		return deviceSubCode;
	}

	public long getId() {
		return id;
	}

	public int getLineSize() {
		return lineSize;
	}

	public String getName() {
		return name;
	}

	public int getShushuiType() {
		return shushuiType;
	}

	public String getStartTime() {
		return startTime;
	}

	public double[] getTem() {
		tem = String2float(getData());
		return tem;
	}

	public String[] getTime() {
		time = String2Array(timeString);
		return time;
	}

	public String getTimeString() {
		return timeString;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDeviceSubCode(String deviceSubCode) {
		this.deviceSubCode = deviceSubCode;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLineSize(int lineSize) {
		this.lineSize = lineSize;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShushuiType(int shushuiType) {
		this.shushuiType = shushuiType;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTem(double[] tem) {
		// A null array sets only the transient field and keeps the old stored string.
		if (tem != null) {
			data = float2String(tem);
		}
		this.tem = tem;
	}

	public void setTime(String[] time) {
		if (time != null) {
			timeString = Array2String(time);
			setLineSize(time.length);
		}
		this.time = time;
	}

	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

	@Override
	public String toString() {
		return "MLineChart [id=" + id + ", name=" + name + ", tem_chart_Y="
				+ data + "]";
	}
}
