/*
 * Holds air cleaner state as int fields, each mapped by MapAnnotation to a key name with default
 * "0".
 */
package com.ixralin.api.antai.aircleaner;

import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

public class ModelAirCleaner extends BaseModel{

	@MapAnnotation(defValue = "0", name = "onOff")
	int onOff;
	@MapAnnotation(defValue = "0", name = "model")
	int model;
	@MapAnnotation(defValue = "0", name = "anion")
	int anion;
	@MapAnnotation(defValue = "0", name = "uvlight")
	int uvlight;
	@MapAnnotation(defValue = "0", name = "timing")
	int timing;
	@MapAnnotation(defValue = "0", name = "wind")
	int wind;
	@MapAnnotation(defValue = "0", name = "filtertimer")
	int filtertimer;
	@MapAnnotation(defValue = "0", name = "pm25")
	int pm25;
	
	/**
	 * 开关，0表示待机；1表示工作
	 */
	public int getOnOff() {
		return onOff;
	}
	public void setOnOff(int onOff) {
		initModle();
		this.onOff = onOff;
	}
	/**
	 * 模式<br>
	 * 01定时,08静音,16自动,02睡眠,03紫外线,04保鲜<br>
	 * 15儿童，11桔黄，12红，13绿，14蓝，09灭菌，05除PM2.5，10除甲醛
	 */
	public int getModel() {
		return model;
	}
	public void setModel(int model) {
		initModle();
		this.model = model;
	}
	/**
	 * 高压阴离子开关，0表示关；1表示开
	 */
	public int getAnion() {
		return anion;
	}
	public void setAnion(int anion) {
		initModle();
		this.anion = anion;
	}
	/**
	 * 紫外灯开关，0表示关；1表示开
	 */
	public int getUvlight() {
		return uvlight;
	}
	public void setUvlight(int uvlight) {
		initModle();
		this.uvlight = uvlight;
	}
	/**
	 * 定时,00表示无定时；02表示2Hour;20表示20Hour
	 */
	public int getTiming() {
		return timing;
	}
	public void setTiming(int timing) {
		initModle();
		this.timing = timing;
	}
	/**
	 * 风速<br>
	 * 01弱风档；02中风档；03自动档；04强风档
	 */
	public int getWind() {
		return wind;
	}
	public void setWind(int wind) {
		initModle();
		this.wind = wind;
	}
	/**
	 * 滤芯寿命
	 */
	public int getFiltertimer() {
		return filtertimer;
	}
	/**
	 * The filter timer and PM2.5 setters skip initModle, so calling them does not clear the
	 * control fields.
	 */
	public void setFiltertimer(int filtertimer) {
		this.filtertimer = filtertimer;
	}
	/**
	 * PM2.5含量
	 */
	public int getPm25() {
		return pm25;
	}
	public void setPm25(int pm25) {
		this.pm25 = pm25;
	}
	
	

	/**
	 * Zeroes the six control fields but not filtertimer or pm25. Every control setter calls it
	 * first, so only the most recently set control value survives; for example, setOnOff(1) then
	 * setWind(2) leaves onOff at 0 and wind at 2.
	 */
	private void initModle(){
		this.onOff = 0;
		this.model = 0;
		this.anion = 0;
		this.uvlight = 0;
		this.timing = 0;
		this.wind = 0;
	}
	
}
