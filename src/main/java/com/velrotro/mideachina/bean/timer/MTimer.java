/*
 * Persistent timer record for one device, mapped by the orman library to table tMTimer with an
 * auto-increment integer key and plain fields behind getters and setters.
 */
package com.velrotro.mideachina.bean.timer;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

@Entity(table = "tMTimer")
public class MTimer extends Model<MTimer>{
	/**
	 * autoIncrement lets the database choose the key on insert, so callers need not set it.
	 */
	@PrimaryKey(autoIncrement=true)
	private int id;
	private boolean hasTimer;// 是否拥有定时器
	private String DeviceSubId;// 设备id
	private String TimerOn;// 定时开
	private String TimerOff;// 定时关
	/**
	 * The two flags are stored apart from the TimerOn and TimerOff strings, so a time can be kept
	 * while its flag is false.
	 */
	private boolean TimerOn_flag;
	private boolean TimerOff_flag;

	public boolean isHasTimer() {
		return hasTimer;
	}

	public void setHasTimer(boolean hasTimer) {
		this.hasTimer = hasTimer;
	}

	public String getDeviceSubId() {
		return DeviceSubId;
	}

	public void setDeviceSubId(String deviceSubId) {
		DeviceSubId = deviceSubId;
	}

	public String getTimerOn() {
		return TimerOn;
	}

	public void setTimerOn(String timerOn) {
		TimerOn = timerOn;
	}

	public String getTimerOff() {
		return TimerOff;
	}

	public void setTimerOff(String timerOff) {
		TimerOff = timerOff;
	}

	public boolean isTimerOn_flag() {
		return TimerOn_flag;
	}

	public void setTimerOn_flag(boolean timerOn_flag) {
		TimerOn_flag = timerOn_flag;
	}

	public boolean isTimerOff_flag() {
		return TimerOff_flag;
	}

	public void setTimerOff_flag(boolean timerOff_flag) {
		TimerOff_flag = timerOff_flag;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// The text shows the device id and both times only; id, hasTimer and the flags are left
		// out.
		return "设备id= " + getDeviceSubId() + "  定时开 = " + getTimerOn()
				+ "  定时关 = " + getTimerOff();
	}
}
