/*
 * Holds the state of one air conditioner as plain fields with getters and setters. Most fields
 * carry a mapping annotation that pairs an appliance item name with a default text. init decodes
 * item 10012 into two timer flags and clears the timing and custom sleep markers. setUpdateMap
 * does the reverse: it writes the flags back to 10012, sends any custom sleep curve as ten 10018
 * points, sets controlSource to 1 and zeroes tempSet2, then calls the base update. wind and
 * nonPolarWind are kept in step by their two setters, and the timer and sleep setters raise
 * markers that init clears, so setters are meant to be called between init and setUpdateMap.
 */
package com.ixralin.api.appliance;

import com.selmeria.think.MideaAppliance;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

import java.text.DecimalFormat;

/**
 * A double field such as temp takes its default from text, here "26". isTimerOn, isTimerOff,
 * cosySleepRunTime and sleepValue have no annotation: the timer flags and sleepValue are handled
 * by hand in init or setUpdateMap, and cosySleepRunTime only through its accessors.
 */
public class ModelAir extends BaseModel {

	/**
	 * Builds a model with no appliance attached; fields keep their Java defaults except
	 * controlSource, whose initializer sets it to 1.
	 */
	public ModelAir() {

	}

	/**
	 * Passes the appliance on to the base model constructor.
	 */
	protected ModelAir(BaseAppliance appliance) {
		super(appliance);
	}

	/** 开关机 */
	@MapAnnotation(name = "10001", defValue = "0")
	int switchPower;

	/** 模式 */
	@MapAnnotation(name = "10002", defValue = "0")
	int mode;

	/** 模式切换 */
	@MapAnnotation(name = "tempModeSwitch", defValue = "0")
	int tempModeSwitch;

	/** 强劲*/
	@MapAnnotation(name = "strong", defValue = "0")
	int strong;
	
	/** 智慧眼*/
	@MapAnnotation(name = "wisdomEye", defValue = "0")
	int wisdomEye;
	
	/** 身体感应*/
	@MapAnnotation(name = "bodySense", defValue = "0")
	int bodySense;
	
	/** 节能*/
	@MapAnnotation(name = "energySave", defValue = "0")
	int energySave;

	/** 节电*/
	@MapAnnotation(name = "powerSave", defValue = "0")
	int powerSave;
	
	/** 除尘指数 */
	@MapAnnotation(name = "dustFlow", defValue = "0")
	int dustFlow;
	
	/** pmv */
	@MapAnnotation(name = "pmv", defValue = "0")
	int pmv;
	
	/** 防凉风*/
	@MapAnnotation(name = "againstCool", defValue = "0")
	int againstCool;
	
	/** 夜灯*/
	@MapAnnotation(name = "nightLight", defValue = "0")
	int nightLight;

	/** 睡眠功能状态*/
	@MapAnnotation(name = "sleepFuncState", defValue = "0")
	int sleepFuncState;

	/** 湿度*/
	@MapAnnotation(name = "humidity", defValue = "0")
	int humidity;
	/** 风速*/
	@MapAnnotation(name = "10010", defValue = "0")
	int wind;

	/** 设置温度 */
	@MapAnnotation(name = "10004", defValue = "26")
	double temp;

	/** 户内温度 */
	@MapAnnotation(name = "10005", defValue = "0")
	double tempIn;

	/** 户外温度 */
	@MapAnnotation(name = "10006", defValue = "0")
	double tempOut;

	/** 开关机方式 */
	boolean isTimerOn;
	/**
	 * Together with isTimerOn, this flag is decoded from item 10012 in init and encoded back into
	 * it in setUpdateMap: on alone is 1, off alone is 2 and both is 3.
	 */
	boolean isTimerOff;

	/** 定时开时间 */
	@MapAnnotation(name = "10013", defValue = "")
	String timerOnTime;

	/** 定时关时间 */
	@MapAnnotation(name = "10014", defValue = "")
	String TimerOffTime;
	
	/** 控制源 */
	@MapAnnotation(name = "10022", defValue = "0")
	int controlSource = 1;

	/** 定时开关机状态*/
	@MapAnnotation(name = "10023", defValue = "0")
	int failure;

	/** 故障关机状态*/
	@MapAnnotation(name = "10057", defValue = "0")
	int faultShutdownState;

	/** 定时模式 */
	@MapAnnotation(name = "10015", defValue = "0")
	int timerMode;

	/** 睡眠模式 */
	@MapAnnotation(name = "coolWindMode", defValue = "0")
	int coolWindMode;
	
	/** 睡眠模式，第一仓*/
	@MapAnnotation(name = "peakValleyMode", defValue = "0")
	int peakValleyMode;
	
	/** 自然风*/
	@MapAnnotation(name = "naturalWind", defValue = "0")
	int naturalWind;

	/** 各种开关状态 ; 节能模式 */
	@MapAnnotation(name = "10016", defValue = "0")
	int economicMode;

	/** 舒适睡眠 */
	@MapAnnotation(name = "10017", defValue = "0")
	int cosySleepMode;

	/** 舒适睡眠曲线值，分钟内,double[] */
	@MapAnnotation(name = "10018", defValue = "0")
	String cosySleepCurve;

	/** 曲线运行时间(分钟，如：30、60、90、120、150、180、210、240........) */
	String cosySleepRunTime;

	/** 舒适睡眠时间 */
	@MapAnnotation(name = "10056", defValue = "0")
	int cosySleepTime;

	/** Turbo */
	@MapAnnotation(name = "10020", defValue = "0")
	int turboState;

	/** 按键提示音 */
	@MapAnnotation(name = "10021", defValue = "0")
	int keyTone;
	
	/** 普通风*/
	@MapAnnotation(name = "rightLeftRightWind", defValue = "0")
	int rightLeftRightWind;
	@MapAnnotation(name = "leftLeftRightWind", defValue = "0")
	int leftLeftRightWind;
	@MapAnnotation(name = "rightUpDownWind", defValue = "0")
	int rightUpDownWind;
	@MapAnnotation(name = "leftUpDownWind", defValue = "0")
	int leftUpDownWind;
	
	/** 舒适风*/
	@MapAnnotation(name = "cosyWind", defValue = "0")
	int cosyWind;
	
	/** 定时有效*/
	@MapAnnotation(name = "timingIsValid", defValue = "0")
	int timingIsValid;
	
	/** 除菌功能 */
	@MapAnnotation(name = "cleanUpFunc", defValue = "0")
	int cleanUpFunc;

	/** 可强制启动电辅热*/
	@MapAnnotation(name = "elecHeatForced", defValue = "0")
	int elecHeatForced;
	
	/** 电辅热状态*/
	@MapAnnotation(name = "elecHeat", defValue = "0")
	int elecHeat;

	/** 用户自定义模式*/
	@MapAnnotation(name = "diyFunc", defValue = "0")
	int diyFunc;
	
	/** 转换模式标志*/
	@MapAnnotation(name = "chgOfAir", defValue = "0")
	int chgOfAir;
	
	/** 睡眠选择 */
	@MapAnnotation(name = "almSleep", defValue = "0")
	int almSleep;

	/** 闪速安静类型*/
	@MapAnnotation(name = "quickChkSts", defValue = "0")
	int quickChkSts;


	/** imode*/
	@MapAnnotation(name = "iMode", defValue = "0")
	int iMode;
	
	/** 个性风 */
	@MapAnnotation(name = "personalityWind", defValue = "0")
	int personalityWind;

	/** 非极风 */
	@MapAnnotation(name = "nonPolarWind", defValue = "0")
	int nonPolarWind;
	
	/** 自定义设置睡眠*/
	@MapAnnotation(name = "chgComfortSleep", defValue = "0")
	int chgComfortSleep;

	/** 切换8度热*/
	@MapAnnotation(name = "isOpen8DegreeHot", defValue = "0")
	int isOpen8DegreeHot;
	
	/** 使用双温度控制*/
	@MapAnnotation(name = "isUseDoubleTempCtrl", defValue = "0")
	int isUseDoubleTempCtrl;
	
	/** 温区上限*/
	@MapAnnotation(name = "tempRangeUpLimit", defValue = "0")
	double tempRangeUpLimit;
	
	/** 温度下限*/
	@MapAnnotation(name = "tempSet2", defValue = "0")
	double tempSet2;

	/**
	 * Custom sleep curve points given to setSleepValue, null otherwise; setUpdateMap sends them as
	 * item 10018 only when non-null. The array is stored by reference, so changes the caller makes
	 * to it afterwards are what gets sent.
	 */
	double[] sleepValue;
	
	public double getTempSet2() {
		return tempSet2;
	}

	public void setTempSet2(double tempSet2) {
		this.tempSet2 = tempSet2;
	}

	public int getIsUseDoubleTempCtrl() {
		return isUseDoubleTempCtrl;
	}

	public void setIsUseDoubleTempCtrl(int isUseDoubleTempCtrl) {
		this.isUseDoubleTempCtrl = isUseDoubleTempCtrl;
	}

	public int getIsOpen8DegreeHot() {
		return isOpen8DegreeHot;
	}

	public void setIsOpen8DegreeHot(int isOpen8DegreeHot) {
		this.isOpen8DegreeHot = isOpen8DegreeHot;
	}

	public double getTempRangeUpLimit() {
		return tempRangeUpLimit;
	}

	public void setTempRangeUpLimit(double tempRangeUpLimit) {
		this.tempRangeUpLimit = tempRangeUpLimit;
	}

	public int getHumidity() {
		return humidity;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	/**
	 * Marker for a custom sleep change: setSleepValue sets it to 1 and init puts it back to 0.
	 */
	public void setChgComfortSleep(int chgComfortSleep) {
		this.chgComfortSleep = chgComfortSleep;
	}
	
	/** 自定义设置睡眠的参数 */
	public void setSleepValue(double[] doubleValue) {
		// The marker is raised even when the argument is null, though setUpdateMap then sends no
		// curve points.
		setChgComfortSleep(1);
		this.sleepValue = doubleValue;

	}
	
	public int getPersonalityWind() {
		return personalityWind;
	}

	public void setPersonalityWind(int personalityWind) {
		this.personalityWind = personalityWind;
	}

	public int getNonPolarWind() {
		return nonPolarWind;
	}

	/**
	 * Maps the 0..100 fan scale onto wind steps by integer division, so 60 gives 3, 59 gives 2 and
	 * 100 gives 5; 101 gives step 7 and 102 gives step 6. Above 102 only nonPolarWind changes and
	 * wind keeps its old step. Negatives truncate toward zero, so -30 gives -1.
	 */
	public void setNonPolarWind(int nonPolarWind) {
		if( nonPolarWind <= 100) {
			wind = nonPolarWind / 20;
		}
		else if( nonPolarWind == 101) {
			wind = 7;
		}
		else if( nonPolarWind <= 102) {
			wind = 6;
		}
		this.nonPolarWind = nonPolarWind;
	}

	public int getiMode() {
		return iMode;
	}

	public void setiMode(int iMode) {
		this.iMode = iMode;
	}

	public int getQuickChkSts() {
		return quickChkSts;
	}

	public void setQuickChkSts(int quickChkSts) {
		this.quickChkSts = quickChkSts;
	}

	public int getRightLeftRightWind() {
		return rightLeftRightWind;
	}

	public void setRightLeftRightWind(int rightLeftRightWind) {
		this.rightLeftRightWind = rightLeftRightWind;
	}

	public int getLeftLeftRightWind() {
		return leftLeftRightWind;
	}

	public void setLeftLeftRightWind(int leftLeftRightWind) {
		this.leftLeftRightWind = leftLeftRightWind;
	}

	public int getRightUpDownWind() {
		return rightUpDownWind;
	}

	public void setRightUpDownWind(int rightUpDownWind) {
		this.rightUpDownWind = rightUpDownWind;
	}

	public int getLeftUpDownWind() {
		return leftUpDownWind;
	}

	public void setLeftUpDownWind(int leftUpDownWind) {
		this.leftUpDownWind = leftUpDownWind;
	}

	public int getCosyWind() {
		return cosyWind;
	}

	public void setCosyWind(int cosyWind) {
		this.cosyWind = cosyWind;
	}

	public int getTimingIsValid() {
		return timingIsValid;
	}

	public void setTimingIsValid(int timingIsValid) {
		this.timingIsValid = timingIsValid;
	}

	public int getCleanUpFunc() {
		return cleanUpFunc;
	}

	public void setCleanUpFunc(int cleanUpFunc) {
		this.cleanUpFunc = cleanUpFunc;
	}

	public int getElecHeatForced() {
		return elecHeatForced;
	}

	public void setElecHeatForced(int elecHeatForced) {
		this.elecHeatForced = elecHeatForced;
	}

	public int getElecHeat() {
		return elecHeat;
	}

	public void setElecHeat(int elecHeat) {
		this.elecHeat = elecHeat;
	}

	public int getDiyFunc() {
		return diyFunc;
	}

	public void setDiyFunc(int diyFunc) {
		this.diyFunc = diyFunc;
	}

	public int getChgOfAir() {
		return chgOfAir;
	}

	public void setChgOfAir(int chgOfAir) {
		this.chgOfAir = chgOfAir;
	}

	public int getWisdomEye() {
		return wisdomEye;
	}

	public void setWisdomEye(int wisdomEye) {
		this.wisdomEye = wisdomEye;
	}

	public int getBodySense() {
		return bodySense;
	}

	public void setBodySense(int bodySense) {
		this.bodySense = bodySense;
	}

	public int getEnergySave() {
		return energySave;
	}

	public void setEnergySave(int energySave) {
		this.energySave = energySave;
	}

	public int getStrong() {
		return strong;
	}

	public void setStrong(int strong) {
		this.strong = strong;
	}

	public int getFarceWind() {
		return farceWind;
	}

	public void setFarceWind(int farceWind) {
		this.farceWind = farceWind;
	}

	public int getPowerSave() {
		return powerSave;
	}

	public void setPowerSave(int powerSave) {
		this.powerSave = powerSave;
	}

	@MapAnnotation(name = "farceWind", defValue = "0")
	int farceWind;

	public int getAlmSleep() {
		return almSleep;
	}

	public void setAlmSleep(int almSleep) {
		this.almSleep = almSleep;
	}

	public int getDustFlow() {
		return dustFlow;
	}

	public void setDustFlow(int dustFlow) {
		this.dustFlow = dustFlow;
	}

	public int getPmv() {
		return pmv;
	}

	public void setPmv(int pmv) {
		this.pmv = pmv;
	}

	public int getAgainstCool() {
		return againstCool;
	}

	public void setAgainstCool(int againstCool) {
		this.againstCool = againstCool;
	}

	public int getNightLight() {
		return nightLight;
	}

	public void setNightLight(int nightLight) {
		this.nightLight = nightLight;
	}

	public int getTempModeSwitch() {
		return tempModeSwitch;
	}

	public void setTempModeSwitch(int tempModeSwitch) {
		this.tempModeSwitch = tempModeSwitch;
	}	

	public int getSleepFuncState() {
		return sleepFuncState;
	}

	public void setSleepFuncState(int sleepFuncState) {
		this.sleepFuncState = sleepFuncState;
	}

	public int getNaturalWind() {
		return naturalWind;
	}

	public void setNaturalWind(int naturalWind) {
		this.naturalWind = naturalWind;
	}

	public int getCoolWindMode() {
		return coolWindMode;
	}

	public void setCoolWindMode(int coolWindMode) {
		this.coolWindMode = coolWindMode;
	}

	public int getPeakValleyMode() {
		return peakValleyMode;
	}

	public void setPeakValleyMode(int peakValleyMode) {
		this.peakValleyMode = peakValleyMode;
	}

	/**
	 * Returns the parsed double, or defValue when parsing throws, as it does for null or for text
	 * such as "abc"; "26.5" gives 26.5.
	 */
	public double tempValue(String value, double defValue) {
		try {
			defValue = Double.parseDouble(value);
		} catch (Exception e) {
		}
		return defValue;
	}

	/**
	 * Loads state from the appliance, then decodes the combined timer item into the two boolean
	 * flags that carry no mapping annotation. Any value other than 1, 2 or 3 leaves both flags
	 * false. The timer-valid and custom-sleep markers are reset so a fresh load carries no pending
	 * change request.
	 */
	@Override
	public void init(MideaAppliance appliance) {
		// The base load runs first, so the two markers cleared below override whatever values it
		// left in them.
		super.init(appliance);
		// 10012: 1 = timer on, 2 = timer off, 3 = both
		int v = appliance.getIntFunValue("10012", 0);
		isTimerOn = false;
		isTimerOff = false;
		if (v == 1) {
			isTimerOn = true;
		} else if (v == 2) {
			isTimerOff = true;
		} else if (v == 3) {
			isTimerOn = true;
			isTimerOff = true;
		}
		this.setTimingIsValid(0);
		this.setChgComfortSleep(0);
	}

	public int getSwitchPower() {
		return switchPower;
	}

	public void setSwitchPower(int switchPower) {
		this.switchPower = switchPower;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getTempMode() {
		return tempMode;
	}

	public void setTempMode(int tempMode) {
		this.tempMode = tempMode;
	}

	@MapAnnotation(name = "10003", defValue = "0")
	int tempMode;

	public double getTemp() {
		return temp;
	}

	public void setTemp(double d) {
		this.temp = d;
	}

	/**
	 * tempIn and tempOut, like failure and faultShutdownState, have getters but no setters in this
	 * class, so callers can only read them.
	 */
	public double getTempIn() {
		return tempIn;
	}

	public double getTempOut() {
		return tempOut;
	}

	public int getWind() {
		return wind;
	}

	/**
	 * Reverse of setNonPolarWind: a step below 6 becomes step * 20 on the 0..100 scale, so 3 gives
	 * 60; 6 gives 102 and 7 gives 101. A step above 7 leaves nonPolarWind unchanged. Negative steps
	 * give negative fan values because only the upper bound is checked.
	 */
	public void setWind(int v) {
		if (v < 6) {
			nonPolarWind = v * 20;
		} else if (v == 6) {
			nonPolarWind = 102;
		} else if (v == 7) {
			nonPolarWind = 101;
		}
		// wind takes v in every case, including steps above 7 where nonPolarWind keeps its
		// previous value.
		wind = v;
	}

	public boolean isTimerOn() {
		return isTimerOn;
	}

	public void setTimerOn(boolean v) {
		// Raising timingIsValid marks the timer as changed; the next init clears it back to 0.
		this.setTimingIsValid(1);
		this.isTimerOn = v;
	}

	public boolean isTimerOff() {
		return isTimerOff;
	}

	public void setTimerOff(boolean v) {
		// Uses the same marker as setTimerOn, so changing either flag marks the timer as changed.
		this.setTimingIsValid(1);
		this.isTimerOff = v;
	}

	public String getTimerOnTime() {
		return timerOnTime;
	}

	public void setTimerOnTime(String timerOnTime) {
		this.timerOnTime = timerOnTime;
	}

	public String getTimerOffTime() {
		return TimerOffTime;
	}

	public void setTimerOffTime(String TimerOffTime) {
		this.TimerOffTime = TimerOffTime;
	}

	public int getTimerMode() {
		return timerMode;
	}

	public void setTimerMode(int timerMode) {
		this.timerMode = timerMode;
	}

	public int getEconomicMode() {
		return economicMode;
	}

	public void setEconomicMode(int economicMode) {
		this.economicMode = economicMode;
	}

	public int getCosySleepMode() {
		return cosySleepMode;
	}

	public void setCosySleepMode(int cosySleepMode) {
		this.cosySleepMode = cosySleepMode;
	}

	public String getCosySleepCurve() {
		return cosySleepCurve;
	}

	public void setCosySleepCurve(String cosySleepCurve) {
		this.cosySleepCurve = cosySleepCurve;
	}

	public String getCosySleepRunTime() {
		return cosySleepRunTime;
	}

	public void setCosySleepRunTime(String cosySleepRunTime) {
		this.cosySleepRunTime = cosySleepRunTime;
	}

	public int getCosySleepTime() {
		return cosySleepTime;
	}

	public void setCosySleepTime(int cosySleepTime) {
		this.cosySleepTime = cosySleepTime;
	}

	public int getTurboState() {
		return turboState;
	}

	public void setTurboState(int turboState) {
		this.turboState = turboState;
	}

	public int getKeyTone() {
		return keyTone;
	}

	public void setKeyTone(int keyTone) {
		this.keyTone = keyTone;
	}

	public int getControlSource() {
		return controlSource;
	}

	public void setControlSource(int v) {
		this.controlSource = v;
	}

	public int getFailure() {
		return failure;
	}

	public int getFaultShutdownState() {
		return faultShutdownState;
	}

	@Override
	public void setUpdateMap(MideaAppliance appliance) {
		// controlSource is forced to 1 on every update, overriding any value passed to
		// setControlSource.
		this.setControlSource(1);
		// Encodes the two flags in the same scheme init decodes, writing 0 when neither is set.
		if (isTimerOn && isTimerOff) {
			appliance.updateItemValue("10012", 3);
		} else if (isTimerOn) {
			appliance.updateItemValue("10012", 1);
		} else if (isTimerOff) {
			appliance.updateItemValue("10012", 2);
		} else {
			appliance.updateItemValue("10012", 0);
		}
		// The pattern keeps one decimal and at least one integer digit, so 26 becomes "26.0" and
		// 0.5 becomes "0.5".
		DecimalFormat df = new DecimalFormat("#0.0");
		if (sleepValue != null) {
			// The curve text read with the state would replace these points as item 10018.
			cosySleepCurve = null;
			int len = sleepValue.length;
			// always send 10 curve points, padding missing ones with 17
			for (int i = 0, t = 10; i < t; i++) {
				// With 3 points, indices 0 to 2 carry the formatted values and 3 to 9 get "17";
				// any point past the tenth is never sent.
				if (i < len) {
					appliance.updateItemValue("10018", i,
							df.format(sleepValue[i]));
				} else {
					appliance.updateItemValue("10018", i, "17");
				}
			}
		}
		// tempSet2 is zeroed before the base call, so anything the base update reads from it is 0,
		// whatever a caller set.
		this.setTempSet2(0);
		// The base update runs last, after controlSource, the timer item and the curve points are
		// settled.
		super.setUpdateMap(appliance);
	}
}
