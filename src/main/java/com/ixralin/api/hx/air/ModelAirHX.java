/*
 * Keeps one air appliance's settings consistent: each setter enables its own field, writes the
 * value through the superclass, and enables and resets the settings that cannot run alongside it.
 * GaoXiao and sleep both force a fixed fan speed on entry. They share setFengSuTemp to put the
 * earlier speed back on exit, so the speed saved by whichever mode was entered last is the one
 * restored. init turns timer durations read by the superclass into clock times, and setUpdateMap
 * stamps the current time before handing off to the superclass.
 */
package com.ixralin.api.hx.air;

import com.selmeria.think.MideaAppliance;
import com.ixralin.api.BaseAppliance;

import java.util.Calendar;

/**
 * 精微的model 处理器
 *
 */
public class ModelAirHX extends ModelAir {

	// 进入高效/睡眠前的风速，退出时用于还原（-1 表示之前为静音）
	int setFengSuTemp;

	public ModelAirHX() {
		super();
	}

	public ModelAirHX(BaseAppliance ba) {
		super(ba);
	}

	/**
	 * on/off
	 */
	@Override
	public void setOnOffCtrlVal(int onOffCtrlVal) {
		// Both timer-valid flags are cleared and both timer enables are set, so the next
		// setUpdateMap call stamps the current clock time.
		super.setOnOffCtrlEnable(1);
		super.setOnOffCtrlVal(onOffCtrlVal);
		super.setRealTimeOffIsValid(0);
		super.setRealTimeOnIsValid(0);
		super.setRealTimeOffEnable(1);
		super.setRealTimeOnEnable(1);
		// Only the off value 0 clears the other functions; any other value changes the power
		// setting alone.
		if (onOffCtrlVal == 0) {
			// 精微关机后，关闭除户外机除霜外的所有按键
			super.setGaoXiaoOnOffEnable(1);
			super.setGaoXiaoOnOffVal(0);
			super.setSleepModeEnable(1);
			super.setSleepModeVal(0);
			super.setLtRtFengOnOffEnable(1);
			super.setLtRtFengOnOffVal(0);
			super.setDianReOnOffEnable(1);
			super.setDianReOnOffVal(0);
			super.setBingYongJieDianEnable(1);
			super.setBingYongJieDianVal(0);
			super.setChuYanOnOffEnable(1);
			super.setChuYanOnOffVal(0);
			super.setShuangMoSwitchEnable(1);
			super.setShuangMoSwitchVal(0);
		}
	}

	/**
	 * 空调模式
	 */
	@Override
	public void setWorkModeSelVal(int workModeSelVal) {
		super.setWorkModeSelEnable(1);
		super.setWorkModeSelVal(workModeSelVal);
		super.setSetInTempEnable(1);
		super.setFengSuEnable(1);
		// Each known mode writes a default target temperature and fan speed; for example, mode 1
		// gives 23 with fan 0. A value outside 0 to 4 disables both fields instead of writing
		// them.
		switch (workModeSelVal) {
		case 0:// 自动
			super.setSetInTempVal(25);
			super.setFengSuVal(3);

			// This calls this class's override, so auto mode also clears BingYongJieDian.
			setShuangMoSwitchEnable(1);
			setShuangMoSwitchVal(0);

			break;
		case 1:// 制冷
			super.setSetInTempVal(23);
			super.setFengSuVal(0);
			break;
		case 2:// 制热
			super.setSetInTempVal(26);
			super.setFengSuVal(0);
			break;
		case 3:// 通风
			super.setSetInTempVal(25);
			super.setFengSuVal(0);
			break;
		case 4:
			super.setSetInTempVal(25);
			super.setFengSuVal(0);
			break;
		default:
			super.setSetInTempEnable(0);
			super.setFengSuEnable(0);
			break;
		}

		// 切换工作模式后，关闭静音、高效、睡眠、电热
		super.setJingYinModeEnable(1);
		super.setJingYinModeVal(0);
		super.setGaoXiaoOnOffEnable(1);
		super.setGaoXiaoOnOffVal(0);
		super.setSleepModeEnable(1);
		super.setSleepModeVal(0);
		super.setDianReOnOffEnable(1);
		super.setDianReOnOffVal(0);

	}

	/**
	 * 超级模式（工作模式）
	 */
	public void setSuperWorkModeSelVal(int workModeSelVal) {
		// 超级模式不做内容处理
		super.setWorkModeSelEnable(1);
		super.setWorkModeSelVal(workModeSelVal);
	}

	/**
	 * 风速
	 */
	@Override
	public void setFengSuVal(int fengSuVal) {
		// A manual fan speed change ends GaoXiao and sleep, both of which hold the fan at a fixed
		// speed.
		super.setFengSuEnable(1);
		super.setFengSuVal(fengSuVal);

		super.setGaoXiaoOnOffEnable(1);
		super.setGaoXiaoOnOffVal(0);
		super.setSleepModeEnable(1);
		super.setSleepModeVal(0);
	}

	@Override
	public void setJingYinModeVal(int jingYinModeVal) {
		super.setJingYinModeEnable(1);
		super.setJingYinModeVal(jingYinModeVal);
		// Only value 1 forces fan speed 0; GaoXiao and sleep are turned off for any value.
		if (jingYinModeVal == 1) {
			// 静音模式，导致风速 自动
			super.setFengSuEnable(1);
			super.setFengSuVal(0);
		}
		super.setGaoXiaoOnOffEnable(1);
		super.setGaoXiaoOnOffVal(0);
		super.setSleepModeEnable(1);
		super.setSleepModeVal(0);
	}

	@Override
	public int getFengSuVal() {

		return super.fengSuVal;
	}

	@Override
	public void setGaoXiaoOnOffVal(int gaoXiaoOnOffVal) {
		super.setGaoXiaoOnOffEnable(1);
		super.setGaoXiaoOnOffVal(gaoXiaoOnOffVal);

		if (gaoXiaoOnOffVal == 1) {
			// 记录当前风速，退出时还原
			if (getJingYinModeVal() == 1) {
				setFengSuTemp = -1;
			} else {
				if (this.getFengSuMode() == 1) {
					setFengSuTemp = 0;// 自动
				} else {
					setFengSuTemp = getFengSuVal();
				}
			}

			super.setFengSuEnable(1);
			super.setFengSuVal(4);

			super.setJingYinModeEnable(1);
			super.setJingYinModeVal(0);
		} else {
			// 退出时还原风速
			super.setFengSuEnable(1);
			// Restores through this class's setFengSuVal, which also clears GaoXiao and sleep, so
			// any value other than 1 ends with GaoXiao at 0. Both -1 and 0 restore speed 0, and if
			// no mode was entered, setFengSuTemp still holds its default 0.
			if (setFengSuTemp == -1) {
				setFengSuVal(0);// 自动
			} else {
				setFengSuVal(setFengSuTemp);
			}
		}

		super.setSleepModeEnable(1);
		super.setSleepModeVal(0);
		super.setBingYongJieDianEnable(1);
		super.setBingYongJieDianVal(0);
	}

	@Override
	public void setSleepModeVal(int sleepModeVal) {
		super.setSleepModeEnable(1);
		super.setSleepModeVal(sleepModeVal);

		// Any positive value enters sleep and forces fan speed 2; zero or a negative value exits.
		if (sleepModeVal > 0) {
			// 记录当前风速，退出时还原
			if (getJingYinModeVal() == 1) {
				setFengSuTemp = -1;
			} else {
				if (this.getFengSuMode() == 1) {
					setFengSuTemp = 0;// 自动
				} else {
					setFengSuTemp = getFengSuVal();
				}
			}

			super.setFengSuEnable(1);
			super.setFengSuVal(2);
			super.setJingYinModeEnable(1);
			super.setJingYinModeVal(0);
		} else {
			// 退出时还原风速
			if (setFengSuTemp == -1) {
				setFengSuVal(0);// 自动
			} else {
				setFengSuVal(setFengSuTemp);
			}
		}

		super.setGaoXiaoOnOffEnable(1);
		super.setGaoXiaoOnOffVal(0);
	}

	@Override
	public void setBingYongJieDianVal(int bingYongJieDianVal) {
		super.setBingYongJieDianEnable(1);
		super.setBingYongJieDianVal(bingYongJieDianVal);
		super.setGaoXiaoOnOffEnable(1);
		super.setGaoXiaoOnOffVal(0);
	}

	@Override
	public void setShuangMoSwitchVal(int val) {
		super.setShuangMoSwitchEnable(1);
		super.setShuangMoSwitchVal(val);
		super.setBingYongJieDianEnable(1);
		super.setBingYongJieDianVal(0);
	}

	@Override
	public void init(MideaAppliance ma) {
		super.init(ma);
		// 定时长度换算为当前时间之后的时刻
		if (super.getRealTimeOnHourVal() != 0 || super.getRealTimeOnMinuteVal() != 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.HOUR_OF_DAY, super.getRealTimeOnHourVal());
			calendar.add(Calendar.MINUTE, super.getRealTimeOnMinuteVal());
			super.setRealTimeOnHourVal(calendar.get(Calendar.HOUR_OF_DAY));
			super.setRealTimeOnMinuteVal(calendar.get(Calendar.MINUTE));
		}

		if (super.getRealTimeOffHourVal() != 0 || super.getRealTimeOffMinuteVal() != 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.add(Calendar.HOUR_OF_DAY, super.getRealTimeOffHourVal());
			calendar.add(Calendar.MINUTE, super.getRealTimeOffMinuteVal());
			super.setRealTimeOffHourVal(calendar.get(Calendar.HOUR_OF_DAY));
			super.setRealTimeOffMinuteVal(calendar.get(Calendar.MINUTE));
		}
	}

	@Override
	public void setUpdateMap(MideaAppliance ma) {
		// 设置时间
		if (super.getRealTimeOnEnable() == 1) {
			Calendar calendar = Calendar.getInstance();
			super.setRealTimeHourEnable(1);
			super.setRealTimeHourVal(calendar.get(Calendar.HOUR_OF_DAY));
			super.setRealTimeMinuteEnable(1);
			super.setRealTimeMinuteVal(calendar.get(Calendar.MINUTE));
		}

		if (super.getRealTimeOffEnable() == 1) {
			Calendar calendar = Calendar.getInstance();
			super.setRealTimeHourEnable(1);
			super.setRealTimeHourVal(calendar.get(Calendar.HOUR_OF_DAY));
			super.setRealTimeMinuteEnable(1);
			super.setRealTimeMinuteVal(calendar.get(Calendar.MINUTE));
		}

		// Runs after the clock fields are set, so the superclass call sees them.
		super.setUpdateMap(ma);

	}

}
