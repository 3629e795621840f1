/*
 * Persists one infrared-controlled device as an orman Model mapped to the tInfraredDevice table,
 * with its name, type, on/off state, temperature, mode, speed and feature switches. The static
 * final transient fields are fixed type and timer codes shared by all instances. Timer state is
 * kept as a start date string irDate plus timeCount in 15-minute units. getCurrTimer combines
 * these with the current clock to give the number of units still left, relying on
 * DateUtil.getTargetTime to turn irDate into a Date.
 */
package com.velrotro.mideachina.bean;

import com.velrotro.mideachina.util.DateUtil;

import org.orman.mapper.Model;
import org.orman.mapper.annotation.Entity;
import org.orman.mapper.annotation.PrimaryKey;

@Entity(table = "tInfraredDevice")
public class InfraredControl extends Model<InfraredControl> {

	public static final transient int Remote_Type_Air = 1;

	public static final transient int Remote_Type_Wash = 2;

	public static final transient int Remote_Type_ChuangLian = 3;

	public static final transient int Remote_Type_Fan = 4;

	public static final transient int Remote_Timer_TurnOff = 0;

	public static final transient int Remote_Timer_OnTimer = 1;

	public static final transient int Remote_Timer_OffTimer = 2;

	// 主键
	@PrimaryKey(autoIncrement = true)
	private long id;
	// 红外设备名称
	private String name;
	// ir设备类型
	private String devcieType;
	// ir设备类型，区分红外空调
	private int irType;

	/**
	 * A new device starts open (1), at 26.0 degrees, mode 1, speed 50 and wind 1, until a loaded
	 * row or a setter replaces these.
	 */
	private int openStatus = 1;

	// 空调设备温度
	private double temperature = 26.0;
	// 模式
	private int mode = 1;
	private int speed = 50;

	private int wind = 1;

	private boolean eco;

	private boolean ziRanFeng;

	private boolean ganZao;

	private boolean jingHua;

	private boolean pingXian;

	private boolean dianFuRe;

	private boolean yaoYiYao;

	private int Timer_Flag;

	// 对时时间
	private String irDate = "";
	// 定时时间
	private String irTargetTime = "";
	// 定时时间段
	private int timeCount;

	// 设备添加时间
	private String Date = "";

	public InfraredControl() {
	}

	public InfraredControl(String name) {
		this.name = name;
	}

	public InfraredControl(String name, String devcieType) {
		this.name = name;
		this.devcieType = devcieType;
	}

	/**
	 * Returns the 15-minute units remaining until irDate plus timeCount units, rounded up, or 0
	 * once that moment has passed.
	 */
	public int getCurrTimer() {
		float timer = 0;
		// 15 minutes in milliseconds: 1000 * 60 * 15 = 900000.
		int timerMills = 1000 * 60 * 15;
		// Start of the timer in epoch milliseconds, parsed from irDate.
		long targetTime = DateUtil.getTargetTime(getIrDate()).getTime();

		// End moment minus now; e.g. irDate 10:00, timeCount 2 and now 10:20 give 10:30 minus
		// 10:20 = 600000 ms.
		long cTimer = targetTime + getTimeCount() * timerMills
				- System.currentTimeMillis();
		if (cTimer > 0) {
			// 600000 / 900000 = 0.667. For any positive timer the return truncates timer + 1, so
			// 0.667 becomes 1; when the end has passed, timer stays 0 and 0 is returned.
			timer = cTimer / (float) timerMills;
		}

		// 剩余时间大于0时取整后再加1
		return (int) ((String.valueOf(timer).indexOf(".") == -1 || timer <= 0) ? timer
				: timer + 1);
	}

	public String getDate() {
		return Date;
	}

	public String getDevcieType() {
		return devcieType;
	}

	public long getId() {
		return id;
	}

	public String getIrDate() {
		return irDate;
	}

	public String getIrTargetTime() {
		return irTargetTime;
	}

	public int getIrType() {
		return irType;
	}

	public int getMode() {
		return mode;
	}

	public String getName() {
		return name;
	}

	public int getOpenStatus() {
		return openStatus;
	}

	public int getSpeed() {
		return speed;
	}

	public double getTemperature() {
		return temperature;
	}

	public int getTimeCount() {
		return timeCount;
	}

	public int getTimer_Flag() {
		return Timer_Flag;
	}

	public int getWind() {
		return wind;
	}

	public boolean isDianFuRe() {
		return dianFuRe;
	}

	public boolean isEco() {
		return eco;
	}

	public boolean isGanZao() {
		return ganZao;
	}

	public boolean isJingHua() {
		return jingHua;
	}

	public boolean isPingXian() {
		return pingXian;
	}

	public boolean isYaoYiYao() {
		return yaoYiYao;
	}

	public boolean isZiRanFeng() {
		return ziRanFeng;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setDevcieType(String devcieType) {
		this.devcieType = devcieType;
	}

	public void setDianFuRe(boolean dianFuRe) {
		this.dianFuRe = dianFuRe;
	}

	public void setEco(boolean eco) {
		this.eco = eco;
	}

	public void setGanZao(boolean ganZao) {
		this.ganZao = ganZao;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIrDate(String irDate) {
		this.irDate = irDate;
	}

	public void setIrTargetTime(String irTargetTime) {
		this.irTargetTime = irTargetTime;
	}

	public void setIrType(int irType) {
		this.irType = irType;
	}

	public void setJingHua(boolean jingHua) {
		this.jingHua = jingHua;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}

	public void setPingXian(boolean pingXian) {
		this.pingXian = pingXian;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public void setTimeCount(int timeCount) {
		this.timeCount = timeCount;
	}

	public void setTimer_Flag(int timer_Flag) {
		Timer_Flag = timer_Flag;
	}

	public void setWind(int wind) {
		this.wind = wind;
	}

	public void setYaoYiYao(boolean yaoYiYao) {
		this.yaoYiYao = yaoYiYao;
	}

	public void setZiRanFeng(boolean ziRanFeng) {
		this.ziRanFeng = ziRanFeng;
	}

	@Override
	public String toString() {
		// Timer fields, irDate, irTargetTime and Date are not printed.
		return "InfraredControl [id=" + id + ", name=" + name + ", devcieType="
				+ devcieType + ", irType=" + irType + ", openStatus="
				+ openStatus + ", temperature=" + temperature + ", mode="
				+ mode + ", speed=" + speed + ", wind=" + wind + ", eco=" + eco
				+ ", ziRanFeng=" + ziRanFeng + ", ganZao=" + ganZao
				+ ", jingHua=" + jingHua + ", pingXian=" + pingXian
				+ ", dianFuRe=" + dianFuRe + ", yaoYiYao=" + yaoYiYao + "]";
	}

}
