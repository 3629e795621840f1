/*
 * Holds one air conditioner's settings and drives it by one of two paths: a ModelAir object, or
 * the phone's infrared through airDevice, which encodes frames, and iraSender, which transmits
 * them. Most getters first copy the matching ModelAir value into a cached field when modelAir is
 * set, and otherwise return the cached value. Setters update the cache, then write either to
 * airDevice fields when isIRControl is true or to modelAir. The send methods turn airDevice's
 * state into frames. initIrControl must succeed before any IR setter or send, because airDevice
 * and iraSender start out null; setModelAir attaches a model and pulls a snapshot of its values
 * into the cache.
 */
package com.velrotro.mideachina.bean;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ixralin.api.appliance.ModelAir;
import com.ixralin.device.MideaAirConditioner;
import com.ixralin.ir.IRSender;
import com.velrotro.mideachina.AContent;

public class MAir {
	/**
	 * setStatus and sendIRData compare only against Air_Status_On, so any other value is treated
	 * as off.
	 */
	public static final transient int Air_Status_Off = 0;
	public static final transient int Air_Status_On = 1;

	/**
	 * On the IR path, setMode maps each of these five codes to the same number 1 to 5 and turns
	 * any other code into 1.
	 */
	public static final transient int Air_Mode_Auto = 1;
	public static final transient int Air_Mode_Cool = 2;
	public static final transient int Air_Mode_Wet = 3;
	public static final transient int Air_Mode_Hot = 4;
	public static final transient int Air_Mode_Wind = 5;

	/**
	 * Air_Wind_Onehundred is the starting value of the speed field; Air_Wind_Auto has the same
	 * value 6, so the two cannot be told apart by value.
	 */
	public static final transient int Air_Wind_Twenty = 2;
	public static final transient int Air_Wind_Forty = 3;
	public static final transient int Air_Wind_Sixty = 4;
	public static final transient int Air_Wind_Eighty = 5;
	public static final transient int Air_Wind_Onehundred = 6;
	public static final transient int Air_Wind_Auto = 6;

	/**
	 * Passed by sendIRFengXiang as the function id to convertAtDataToIrData.
	 */
	public static final transient int Air_IR_FUZHU_FENGXIANG = 7;

	/**
	 * getAirDirection and setAirDirection map these codes to two vane flags: OFF means neither,
	 * UPDOWN means up-down only, LEFTRIGNG means left-right only, and AROUND means both.
	 */
	public static final transient int Air_FengXiang_OFF = 1;
	public static final transient int Air_FengXiang_UPDOWN = 2;
	public static final transient int Air_FengXiang_LEFTRIGNG = 3;
	public static final transient int Air_FengXiang_AROUND = 4;

	public static final transient int Air_FengSu_l = 1;
	public static final transient int Air_FengSu_m = 2;
	public static final transient int Air_FengSu_s = 3;
	public static final transient int Air_FengSu_Auto = 4;

	/**
	 * The thresholds 40 and 60 that setWindValue uses on the IR path equal LOW and MIDDLE here.
	 */
	public static final transient int Air_FENGSU_LOW = 40;
	public static final transient int Air_FENGSU_MIDDLE = 60;
	public static final transient int Air_FENGSU_HIGH = 80;
	public static final transient int Air_FENGSU_STONE = 101;
	public static final transient int Air_FENGSU_AUTO = 102;

	public static final transient int Temp_Mode_SHESHI = 0;
	public static final transient int Temp_Mode_HUASHI = 1;

	/**
	 * Action codes for sendIRFuZhuData; each maps to its own function id there.
	 */
	public static final transient int Air_FUZHU_ECO = 1;// 空调eco智能模式
	public static final transient int Air_FUZHU_ZIRANFENG = 2;// 空调自然风
	public static final transient int Air_FUZHU_GANZAO = 3;// 空调干燥功能
	public static final transient int Air_FUZHU_JINGHUA = 4;// 空调净化功能
	public static final transient int Air_FUZHU_DIANFURE = 5;// 空调电辅热
	public static final transient int Air_FUZHU_PINGXIAN = 6;

	public static final transient int useless = 0;
	public static final transient int Absolutely = 1;// 绝对湿度设定
	public static final transient int Relatively = 0;// 相对湿度设定

	/**
	 * irType values for initIrControl: B selects key type 1, while A or any other value selects 0.
	 */
	public static final transient int IR_TYPE_A = 1;
	public static final transient int IR_TYPE_B = 2;

	public static final transient int Centigrade = 0;// 摄氏度
	public static final transient int Fahrenheit = 1;// 华氏度

	/**
	 * Timer cache, refreshed from modelAir by the timer getters and written by the timer setters.
	 */
	private boolean TimerOn;
	private boolean TimerOff;
	private String TimerOnTime;
	private String TimerOffTime;
	private int TimerMode;
	private int Timing; // 时间是否有效
	
	private int Failure;
	private int FaultShutdownState;
	/**
	 * Defaults (on, auto mode, 26 degrees) remain until a model is attached or a setter runs.
	 */
	private int status = Air_Status_On;
	private int mode = Air_Mode_Auto;
	private double temperature = 26;
	private int speed = Air_Wind_Onehundred;
	private int temp_mode;

	private int AirDirection;

	/**
	 * On the IR path, setWindValue treats 1 to 100 as a valid value; any other value becomes wind
	 * value 0.
	 */
	private int windValue;
	private boolean doubleTemp;
	private int humidity;
	private boolean strongFlag;
	// eco
	private boolean eco;
	// 自然风
	private boolean ziRanFeng;
	// 干燥
	private boolean ganZao;
	// 净化
	private boolean jingHua;

	private boolean yaoYiYao;

	private transient boolean airSound;

	private transient boolean pingXian;

	/**
	 * airDevice and iraSender stay null until initIrControl succeeds; modelAir is set only through
	 * setModelAir, which the one-argument constructor also calls.
	 */
	private transient MideaAirConditioner airDevice;
	private transient IRSender iraSender;
	private transient ModelAir modelAir;
	/**
	 * When true, setStatus, setTemperature, setSpeed, setAirDirection, setTimerOn and setTimerOff
	 * skip their modelAir writes; the other setters do not check it. isIRControl, declared below,
	 * becomes true only in initIrControl and picks the IR path in the setters.
	 */
	private transient boolean DemoMode = false;

	// 手机红外控制
	private transient boolean isIRControl;

	public MAir() {
	}

	/**
	 * Goes through setModelAir, so the cache is filled from momAir right away.
	 */
	public MAir(ModelAir momAir) {
		super();
		setModelAir(momAir);
	}

	/**
	 * Returns true only if opening a fresh IRSender returns 1 and the upper-cased, trimmed
	 * Build.MODEL contains at least one entry of AContent.hongWaiShouJiList. Any exception from
	 * open counts as not open. The IRSender opened here is not stored in iraSender.
	 */
	public static boolean isSupportIR(Context context) {
		// 判断红外功能是否打开，因为有些手机支持提供红外，即:红外可以正常使用，但是提供默认关闭也就是说 红外功能关闭
		boolean isOpen = false;

		try {
			int open = new IRSender().open(context);
			isOpen = (open == 1) ? true : false;
		} catch (Exception e) {
			isOpen = false;
			e.printStackTrace();
		}

		String model = Build.MODEL;
		// Because the model string is upper-cased, list entries must be upper-case to match.
		model = model.toUpperCase().trim();

		boolean isIRPhone = false;

		String[] temp = AContent.hongWaiShouJiList;
		// contains is a substring test, so an entry matches every model name that includes it.
		for (int i = 0; i < temp.length; i++) {
			if (model.contains(temp[i])) {
				isIRPhone = true;
			}
		}

		return isOpen && isIRPhone;
	}

	/**
	 * Only the left vane flags are read, even though setAirDirection writes both left and right.
	 * With no model, the last value set or computed is returned.
	 */
	public int getAirDirection() {
		if (modelAir != null) {
			// A flag counts as on only when it equals 1.
			boolean upDown = modelAir.getLeftUpDownWind() == 1;
			boolean leftRigh = modelAir.getLeftLeftRightWind() == 1;

			Log.i("ReceiveData", "upDown: " + upDown + "leftRigh: " + leftRigh);

			if (!upDown && !leftRigh) {
				AirDirection = Air_FengXiang_OFF;
			} else if (!upDown && leftRigh) {
				AirDirection = Air_FengXiang_LEFTRIGNG;
			} else if (upDown && !leftRigh) {
				AirDirection = Air_FengXiang_UPDOWN;
			} else if (upDown && leftRigh) {
				AirDirection = Air_FengXiang_AROUND;
			}
		}
		return AirDirection;
	}

	/**
	 * getControlSource and the three cosy-sleep getters below call modelAir directly, so they need
	 * a model attached; with none they throw NullPointerException.
	 */
	public int getControlSource() {
		return modelAir.getControlSource();
	}

	public String getCospySleepRunTime() {
		return modelAir.getCosySleepRunTime();
	}

	public String getCosySleepCurve() {
		return modelAir.getCosySleepCurve();
	}

	public int getCosySleepTime() {

		return modelAir.getCosySleepTime();

	}

	/**
	 * Refreshed from the model on each call when one is set. That means a value stored by
	 * setFailure lasts only until the next read.
	 */
	public int getFailure() {
		if (modelAir != null) {
			Failure = modelAir.getFailure();
		}
		return Failure;
	}

	public int getFaultShutdownState() {
		if (modelAir != null) {
			FaultShutdownState = modelAir.getFaultShutdownState();
		}
		return FaultShutdownState;
	}
	
	/**
	 * Plain stored values, not linked to modelAir or airDevice.
	 */
	private int gxdLR;
	private int gxdUD;
	/**
	 * 获取左右风
	 * @return
	 */
	public int getGxdLR() {
		return gxdLR;
	}

	/**
	 * 设置左右风
	 */
	public void setGxdLR(int gxdLR) {
		this.gxdLR = gxdLR;
	}

	/**
	 * 获取上下风
	 * @return
	 */
	public int getGxdUD() {
		return gxdUD;
	}
	
	/**
	 * 设置上下风
	 */
	public void setGxdUD(int gxdUD) {
		this.gxdUD = gxdUD;
	}

	public int getHumidity() {
		if (modelAir != null) {
			humidity = modelAir.getHumidity();
		}
		return humidity;
	}

	/**
	 * Returns 0 when no model is set; the value is not cached.
	 */
	public double getIndoor_temperature() {
		double tempIn = 0;
		if (modelAir != null) {
			tempIn = modelAir.getTempIn();
			Log.e("Temperature", "室内温度 = "+tempIn);
		}
		return tempIn;
	}

	/**
	 * 获取模式
	 */
	public int getMode() {
		if (modelAir != null) {
			mode = modelAir.getMode();
		}
		return mode;
	}

	public ModelAir getModelAir() {
		return modelAir;
	}

	/**
	 * Any nonzero model value counts as enabled; with no model the result is false.
	 */
	public boolean getOpen8DegressHot() {
		boolean isOpen8DegreeHot = false;

		int open = 0;
		if (modelAir != null) {
			open = modelAir.getIsOpen8DegreeHot();
		}
		if (open != 0) {
			isOpen8DegreeHot = true;
		}

		return isOpen8DegreeHot;
	}

	public double getOutdoor_temperature() {
		double tempOut = 0;
		if (modelAir != null) {
			tempOut = modelAir.getTempOut();

			Log.e("Temperature", "室外温度 = "+tempOut);
		}
		return tempOut;
	}

	/**
	 * Returns -1 when no model is set.
	 */
	public int getSleepMode() {
		if (modelAir == null) {
			return -1;
		}
		return modelAir.getCosySleepMode();
	}

	/**
	 * 取得空调状态
	 * 
	 * @return 0:关机;1:开机
	 */
	public int getStatus() {
		if (modelAir != null) {
			status = modelAir.getSwitchPower();
		}
		return status;
	}

	public int getTemp_mode() {
		if (modelAir != null) {
			temp_mode = modelAir.getTempMode();
		}
		return temp_mode;
	}

	public double getTemperature() {
		if (modelAir != null) {
			temperature = modelAir.getTemp();
		}
		return temperature;
	}

	/**
	 * The (int) cast drops any fraction before the value is widened back, so an upper limit of
	 * 27.5 is returned as 27.0. Returns 0 with no model.
	 */
	public double getTemperature2nd() {// 双温设置
		if (modelAir != null) {
			return (int) modelAir.getTempRangeUpLimit();
		}
		return 0;
	}

	public int getTimerMode() {
		if (modelAir != null) {
			TimerMode = modelAir.getTimerMode();
		}
		return TimerMode;
	}

	public String getTimerOffTime() {
		if (modelAir != null) {
			TimerOffTime = modelAir.getTimerOffTime();
		}
		return TimerOffTime;
	}

	public String getTimerOnTime() {
		if (modelAir != null) {
			TimerOnTime = modelAir.getTimerOnTime();
		}
		return TimerOnTime;
	}

	/**
	 * Calls modelAir without a null check, so a model must be attached.
	 */
	public int getTiming() {
		Timing = modelAir.getTimingIsValid();
		return Timing;
	}

	public int getWindValue() {
		if (modelAir != null) {
			windValue = modelAir.getNonPolarWind();
			Log.d("KKK", "收到风速 = "+windValue);
		}
		return windValue;
	}

	/**
	 * Each call makes a new IRSender. Only when open returns 1 does it build airDevice (wind type
	 * 0, key type from irType) and set isIRControl. On failure it returns false and leaves
	 * isIRControl and any earlier airDevice as they were.
	 */
	public boolean initIrControl(Context context, int irType) {// 初始化手机红外
																// 并且将红外状态设置为开启
		iraSender = new IRSender();
		boolean isInit = true;
		if (iraSender.open(context) == 1) {
			int windType = 0;
			int keyType = 0;
			switch (irType) {
			case IR_TYPE_A:
				keyType = 0;
				break;
			case IR_TYPE_B:
				keyType = 1;
				break;
			}
			Log.i("IRTYPE", "windType: " + windType + " keyType: " + keyType);
			airDevice = new MideaAirConditioner("name", "type", windType, keyType);
			isIRControl = true;

		} else {
			isInit = false;
		}
		return isInit;
	}

	/**
	 * Overwrites key_type, run_mode and funQiangJin on airDevice, then sends function 2 with
	 * funQiangJin's value. It needs initIrControl first.
	 */
	public void irTypeTest() {
		airDevice.key_type = 1;
		airDevice.run_mode = 2;
		airDevice.funQiangJin = 1;

		byte[] aa = airDevice.convertAtDataToIrData(2,
				airDevice.funQiangJin);
		int[] irData = airDevice.makeData2IrData(aa);
		iraSender.send_ir_data(airDevice.frequency, irData);
	}

	public boolean isAirSound() {
		if (modelAir != null) {
			airSound = modelAir.getKeyTone() == 1;
		}
		return airSound;
	}

	public boolean isDemoMode() {
		return DemoMode;
	}

	/**
	 * The dianFuRe field is declared further down, next to sendIRData.
	 */
	public boolean isDianFuRe() {
		if (modelAir != null) {
			dianFuRe = modelAir.getElecHeat() == 1;
		}
		return dianFuRe;
	}

	public boolean isEco() {
		if (modelAir != null) {
			eco = modelAir.getEconomicMode() == 1;
		}
		return eco;
	}

	public boolean isGanZao() {
		if (modelAir != null) {
			ganZao = modelAir.getDiyFunc() == 1;
		}

		return ganZao;
	}

	public boolean isJingHua() {
		if (modelAir != null) {
			jingHua = modelAir.getCleanUpFunc() == 1;
		}
		return jingHua;
	}

	public boolean isPingXian() {
		return pingXian;
	}

	public boolean isStrongFlag() {
		if (modelAir != null) {
			strongFlag = modelAir.getStrong() == 1;
		}
		return strongFlag;
	}

	public boolean isTimerOff() {
		if (modelAir != null) {
			TimerOff = modelAir.isTimerOff();
		}
		return TimerOff;
	}

	public boolean isTimerOn() {
		if (modelAir != null) {
			TimerOn = modelAir.isTimerOn();
		}
		return TimerOn;
	}

	/**
	 * With no model this returns the stored doubleTemp; with a model it returns true only when the
	 * model value is exactly 1.
	 */
	public boolean isUseDoubleTempCtrl() {
		boolean isUse = true;

		if (modelAir == null) {
			isUse = doubleTemp;
		} else {
			if (modelAir.getIsUseDoubleTempCtrl() != 1) {
				isUse = false;
			} else {
				isUse = true;
			}
		}

		return isUse;
	}

	public boolean isYaoYiYao() {
		return yaoYiYao;
	}

	public boolean isZiRanFeng() {
		if (modelAir != null) {
			ziRanFeng = modelAir.getNaturalWind() == 1;
		}
		return ziRanFeng;
	}

	// 电辅热
	private boolean dianFuRe;

	/**
	 * 红外发送开关机指令
	 */
	public void sendIRData(boolean isSendFengXiang) {
		// Checks the cached status, not airDevice.run_switch. When off, it sends the shutdown
		// frame in place of the full state frame.
		if (status == Air_Status_On) {
			byte[] aa = null;
			if (!isSendFengXiang) {
				aa = airDevice.convertAcDataToIrData();
			}
			int[] irData = airDevice.makeData2IrData(aa);
			iraSender.send_ir_data(airDevice.frequency, irData);
		} else {
			shutDown();
		}
	}

	/**
	 * 发送红外风向指令
	 */
	public void sendIRFengXiang(final int fengXiang) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				int irData[];
				byte[] aa;
				switch (fengXiang) {
				case Air_FengXiang_OFF:
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 2);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 0);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					break;
				case Air_FengXiang_UPDOWN:
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 1);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 2);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					break;
				case Air_FengXiang_LEFTRIGNG:
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 3);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 0);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					break;
				case Air_FengXiang_AROUND:
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 3);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					aa = airDevice.convertAtDataToIrData(
							Air_IR_FUZHU_FENGXIANG, 1);
					irData = airDevice.makeData2IrData(aa);
					iraSender.send_ir_data(airDevice.frequency, irData);
					break;
				default:
					break;
				}
			}
		}.start();

	}

	/**
	 * 发送红外辅助功能指令
	 * 
	 * @param action
	 */
	public void sendIRFuZhuData(int action, boolean isOpend) {
		byte[] aa = null;

		int airStatus = 0;
		if (isOpend) {
			airStatus = 1;
		} else {
			airStatus = 0;
		}

		int funId = -1;
		switch (action) {
		case Air_FUZHU_ECO:// eco智能模式
			funId = 0;
			break;
		case Air_FUZHU_DIANFURE:// 电辅热
			funId = 4;
			break;
		case Air_FUZHU_ZIRANFENG:// 自然风
			funId = -1;
			break;
		case Air_FUZHU_GANZAO:// 干燥
			funId = 5;
			break;
		case Air_FUZHU_JINGHUA:// 净化
			funId = 1;
			break;
		case Air_FUZHU_PINGXIAN:
			funId = 6;
			break;
		default:
			break;
		}
		Log.i("FuZhu", "aciton: " + action + " isoPEN: " + isOpend);
		aa = airDevice.convertAtDataToIrData(funId, airStatus);

		int[] irData = airDevice.makeData2IrData(aa);
		iraSender.send_ir_data(airDevice.frequency, irData);
	}

	/**
	 * 红外定时
	 */
	public void sendIRTimer() {
		airDevice.run_switch = status == Air_Status_On ? 1 : 0;
		byte[] aa = airDevice.convertAcDataToIrData();

		int[] irData = airDevice.makeData2IrData(aa);
		iraSender.send_ir_data(airDevice.frequency, irData);
	}

	/**
	 * 风向
	 * 
	 * @param airDirection
	 *            1:关闭;2:上下;3:左右;4:左右上下
	 */
	public void setAirDirection(int airDirection) {
		this.AirDirection = airDirection;
		boolean leftRight = false;
		boolean upDown = false;

		switch (airDirection) {
		case Air_FengXiang_OFF:// 关闭 left0；上下0
			leftRight = false;
			upDown = false;
			break;
		case Air_FengXiang_LEFTRIGNG:// 左右
			leftRight = true;
			upDown = false;
			break;
		case Air_FengXiang_UPDOWN:// 上下
			leftRight = false;
			upDown = true;
			break;
		case Air_FengXiang_AROUND:// 四方
			leftRight = true;
			upDown = true;
			break;
		default:
			leftRight = false;
			upDown = false;
			break;
		}

		int leftOpenInt = leftRight ? 1 : 0;
		int upDownInt = upDown ? 1 : 0;

		Log.i("SendData", "leftRight: " + leftRight + " leftOpenInt: "
				+ leftOpenInt + " upDown: " + upDown + " upDownInt: "
				+ upDownInt);
		if (isIRControl) {
			airDevice.funBaiFengSX = leftOpenInt;// 左右
			airDevice.funBaiFengZY = upDownInt;// 上下
		} else {
			if (!DemoMode && modelAir != null) {
				modelAir.setLeftLeftRightWind(leftOpenInt);
				modelAir.setRightLeftRightWind(leftOpenInt);

				modelAir.setLeftUpDownWind(upDownInt);
				modelAir.setRightUpDownWind(upDownInt);
			}
		}
	}

	/**
	 * On the IR path only the cache changes.
	 */
	public void setAirSound(boolean airSound) {
		this.airSound = airSound;

		int keyTone = airSound ? 1 : 0;

		if (!isIRControl && modelAir != null) {// 红外控制 进入时已经在切换界面提示 该功能无法控制
			modelAir.setKeyTone(keyTone);
		}
	}

	/**
	 * setChgComfortSleep and setCosySleepTime are skipped when no model is set; setControlSource
	 * and the curve and run-time setters between them are not.
	 */
	public void setChgComfortSleep(int migaoSleep) {
		if (modelAir != null) {
			modelAir.setChgComfortSleep(migaoSleep);
		}
	}

	public void setControlSource(int controlSource) {
		modelAir.setControlSource(controlSource);
	}

	public void setCospySleepRunTime(String cospySleepRunTime) {
		modelAir.setCosySleepRunTime(cospySleepRunTime);
	}

	public void setCosySleepCurve(String cosySleepCurve) {
		modelAir.setCosySleepCurve(cosySleepCurve);
	}

	public void setCosySleepTime(int migaoSleepTime) {
		if (modelAir != null) {
			modelAir.setCosySleepTime(migaoSleepTime);
		}
	}

	public void setDemoMode(boolean isDemoMode) {
		DemoMode = isDemoMode;
	}

	/**
	 * setDianFuRe, setEco, setGanZao, setJingHua and setZiRanFeng share one pattern: cache the
	 * flag, then write 1 or 0 to airDevice or the model. Nothing is sent, and DemoMode is not
	 * checked.
	 */
	public void setDianFuRe(boolean dianFuRe) {
		this.dianFuRe = dianFuRe;
		int value = dianFuRe ? 1 : 0;
		if (isIRControl) {// 红外控制
			airDevice.funDianFuRe = value;
		} else {
			if (modelAir != null) {
				modelAir.setElecHeat(value);
			}
		}
	}

	public void setEco(boolean eco) {
		this.eco = eco;
		int value = eco ? 1 : 0;
		if (isIRControl) {// 红外控制
			airDevice.funEco = value;
		} else {
			if (modelAir != null) {
				modelAir.setEconomicMode(value);
			}
		}
	}

	/**
	 * Stores the value only when a model is set; the next getFailure replaces it with the model's
	 * value.
	 */
	public void setFailure(int failure) {
		if (modelAir != null) {
			Failure = failure;
		}
	}
	
	public void setGanZao(boolean ganZao) {
		this.ganZao = ganZao;
		int value = ganZao ? 1 : 0;
		if (isIRControl) {// 红外控制
			airDevice.funGanZao = value;
		} else {
			if (modelAir != null) {
				modelAir.setDiyFunc(value);
			}
		}
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
		if (modelAir != null) {
			modelAir.setHumidity(humidity);
		}
	}

	public void setJingHua(boolean jingHua) {
		this.jingHua = jingHua;
		int value = jingHua ? 1 : 0;
		if (isIRControl) {// 红外控制
			airDevice.funJingHua = value;
		} else {
			if (modelAir != null) {
				modelAir.setCleanUpFunc(value);
			}
		}
	}

	/**
	 * The cache stores the raw mode even when the IR path falls back: mode 9 gives run_mode 1
	 * while this.mode stays 9.
	 */
	public void setMode(int mode) {
		if (isIRControl) {// 红外控制
			int validMode = 1;
			switch (mode) {
			case Air_Mode_Auto:
				validMode = 1;
				break;
			case Air_Mode_Cool:
				validMode = 2;
				break;
			case Air_Mode_Wet:
				validMode = 3;
				break;
			case Air_Mode_Hot:
				validMode = 4;
				break;
			case Air_Mode_Wind:
				validMode = 5;
				break;
			}
			airDevice.run_mode = validMode;
		} else {
			if (modelAir != null) {
				modelAir.setMode(mode);
			}
		}
		this.mode = mode;
	}

	/**
	 * A null model leaves the cache as it was. The getter calls copy status, mode, temperature,
	 * wind value, direction, failure, timer times and flags, and the strong, eco, ganZao, dianFuRe
	 * and jingHua flags into the cache. Humidity, temp_mode, fault shutdown state, key tone,
	 * ziRanFeng and timer mode refresh only when their own getters are called.
	 */
	public void setModelAir(ModelAir momAir) {
		this.modelAir = momAir;

		// 设置电辅热强制工作时间
		if (modelAir != null) {
			// The forced value 1 is written each time a model is attached.
			modelAir.setElecHeatForced(1);
		}

		getStatus();
		getMode();
		getTemperature();
		getWindValue();
		// 风向
		getAirDirection();
		getFailure();
		getTimerOffTime();
		getTimerOnTime();
		isStrongFlag();
		// eco
		isEco();
		// 干燥
		isGanZao();
		// 电辅热
		isDianFuRe();
		// 净化
		isJingHua();
		// 定时
		isTimerOff();
		isTimerOn();

	}

	public void setOpen8DegreeHot(boolean isOpen8DegreeHot) {
		if (modelAir != null) {
			int value = isOpen8DegreeHot ? 1 : 0;
			modelAir.setIsOpen8DegreeHot(value);
		}

	}

	public void setPingXian(boolean pingXian) {
		this.pingXian = pingXian;
	}

	public void setSleepMode(int sleepMode) {
		if (modelAir != null) {
			modelAir.setCosySleepMode(sleepMode);
		}
	}

	public void setSleepValue(double[] sleepValue) {
		if (modelAir != null) {
			modelAir.setSleepValue(sleepValue);
		}
	}

	/**
	 * 风速数
	 * @param wind_speed 	1:l;2:m ;3:s
	 */
	public void setSpeed(int wind_speed) {
		if (isIRControl) {// 红外控制
			airDevice.wind_speed = wind_speed;
		} else {
			// In ModelAir mode, demo mode or a missing model skips the write, as in
			// setAirDirection, setTemperature and the timer setters.
			if (!DemoMode && modelAir != null) {
				modelAir.setWind(wind_speed);
			}
		}
	}

	/**
	 * 空调开关机
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		if (isIRControl) {// 红外控制
			airDevice.run_switch = status == Air_Status_On ? 1 : 0;
		} else {
			if (!DemoMode && modelAir != null) {
				modelAir.setSwitchPower(status);
			}
		}
		this.status = status;
	}

	public void setStrongFlag(boolean strongFlag) {
		this.strongFlag = strongFlag;
		if (modelAir != null) {
			int value = strongFlag ? 1 : 0;
			modelAir.setStrong(value);
		}
	}

	/**
	 * 设置温度模式，华氏度或者摄氏度
	 * @param temp_mode
	 */
	public void setTemp_mode(int temp_mode) {
		this.temp_mode = temp_mode;
		if (modelAir != null) {
			modelAir.setTempMode(temp_mode);
		}
	}

	/**
	 * The IR path truncates: 26.5 becomes 26 on airDevice, while the cache keeps 26.5.
	 */
	public void setTemperature(double temperature) {

		if (isIRControl) {
			airDevice.temperature = (int) temperature;
		} else {
			if (!DemoMode && modelAir != null) {
				modelAir.setTemp(temperature);
			}
		}

		this.temperature = temperature;
	}

	/**
	 * 设置双温温度
	 * @param temperature2nd
	 */
	public void setTemperature2nd(double temperature2nd) {
		if (modelAir != null) {
			modelAir.setTempRangeUpLimit((int) temperature2nd);
		}
	}

	public void setTimerMode(int timerMode) {
		if (modelAir != null) {
			modelAir.setTimerMode(timerMode);
		}
		this.TimerMode = timerMode;
	}

	/**
	 * On the IR path funDingShi is set to 1 whatever isTimerOff is; setTimerOn does the same.
	 */
	public void setTimerOff(boolean isTimerOff) {

		if (isIRControl) {
			airDevice.funDingShi = 1;

		} else {
			if (!DemoMode && modelAir != null) {
				modelAir.setTimerOff(isTimerOff);
			}
		}
	}

	/**
	 * With a model, the string goes to the model as is. On the IR path it is parsed with
	 * Integer.valueOf, so "120" gives timer_value 120, while a null or non-numeric string throws
	 * NumberFormatException. The on and off times share timer_value, so the last call wins.
	 */
	public void setTimerOffTime(String timerOffTime) {
		if (modelAir != null) {
			modelAir.setTimerOffTime(timerOffTime);
		}
		if (isIRControl) {
			airDevice.timer_value = Integer.valueOf(timerOffTime);
		}
		this.TimerOffTime = timerOffTime;
	}

	public void setTimerOn(boolean isTimerOn) {
		if (isIRControl) {
			airDevice.funDingShi = 1;
		} else {
			if (!DemoMode && modelAir != null) {
				modelAir.setTimerOn(isTimerOn);
			}
		}
	}

	public void setTimerOnTime(String timerOnTime) {
		if (modelAir != null) {
			modelAir.setTimerOnTime(timerOnTime);
		}
		if (isIRControl) {
			airDevice.timer_value = Integer.valueOf(timerOnTime);
			Log.d("Timer", "MAir设置Timer 开机= "+timerOnTime);
		}
		
		
		this.TimerOnTime = timerOnTime;
	}

	/**
	 * Calls modelAir without a null check.
	 */
	public void setTiming(int time) {
		modelAir.setTimingIsValid(time);
		this.Timing = time;
	}

	public void setTurboState(int turbo) {
		if (modelAir != null) {
			modelAir.setTurboState(turbo);
		}
	}

	/**
	 * With a model attached, the flag goes only to the model and doubleTemp stays unchanged.
	 */
	public void setUseDoubleTempCtrl(boolean useDoubleTemp) {
		if (modelAir == null) {
			this.doubleTemp = useDoubleTemp;
		} else {
			int value = useDoubleTemp ? 1 : 0;
			modelAir.setIsUseDoubleTempCtrl(value);
		}
	}

	/**
	 * IR mapping: 1 to 40 gives speed 2, 41 to 60 gives 3, and 61 to 100 gives 4, each keeping the
	 * value. For example, 55 gives speed 3 and value 55. Zero, negative and above-100 values give
	 * value 0 and speed 1; for 150 the cache still keeps 150.
	 */
	public void setWindValue(int windValue) {

		this.windValue = windValue;
		if (isIRControl) {// 红外控制
			if (windValue > 0 && windValue <= 100) {
				if (windValue <= 40) {
					airDevice.wind_speed = 2;
				} else if (windValue <= 60) {
					airDevice.wind_speed = 3;
				} else if (windValue <= 100) {
					// Already inside the 1 to 100 range, so every value reaching this test passes
					// it.
					airDevice.wind_speed = 4;
				}
				airDevice.wind_value = windValue;
			} else {
				airDevice.wind_value = 0;
				airDevice.wind_speed = 1;
			}

			Log.i("IRWINDVALUE", "airDevice.wind_speed: "
					+ airDevice.wind_speed + " airDevice.wind_value: "
					+ airDevice.wind_value);
		} else {
			if (modelAir != null) {
				Log.d("KKK", "发送风速 = " + windValue);
				modelAir.setNonPolarWind(windValue);
			}
		}
	}

	public void setYaoYiYao(boolean yaoYiYao) {
		this.yaoYiYao = yaoYiYao;
	}

	public void setZiRanFeng(boolean ziRanFeng) {
		this.ziRanFeng = ziRanFeng;
		int value = ziRanFeng ? 1 : 0;
		if (isIRControl) {// 红外控制
			airDevice.funRuiFeng = value;
		} else {
			if (modelAir != null) {
				modelAir.setNaturalWind(value);
			}
		}
	}

	// 发送红外关机指令
	public void shutDown() {

		Log.i("SendData", "红外控制-关");
		 byte aa[] = airDevice.shutdown();

		int[] irData = airDevice.makeData2IrData(aa);
		iraSender.send_ir_data(airDevice.frequency, irData);
	}

	/**
	 * Sets power on and cool mode, then sends the full IR state frame. sendIRData uses airDevice
	 * and iraSender even when the setters took the model path.
	 */
	public void testOpen() {
		setStatus(Air_Status_On);
		setMode(Air_Mode_Cool);
		sendIRData(false);
	}
	
	/**
	 * isTimerOn and isTimerOff refresh from the model while building the string; every other field
	 * is printed as currently cached.
	 */
	@Override
	public String toString() {
		return "MAir [TimerOn=" + isTimerOn() + ", TimerOff=" + isTimerOff()
				+ ", TimerOnTime=" + TimerOnTime + ", TimerOffTime="
				+ TimerOffTime + ", TimerMode=" + TimerMode + ", Failure="
				+ Failure + ", FaultShutdownState=" + FaultShutdownState
				+ ", status=" + status + ", mode=" + mode + ", temperature="
				+ temperature + ", speed=" + speed + ", temp_mode="
				+ temp_mode + ", AirDirection=" + AirDirection + ", windValue="
				+ windValue + ", dianFuRe=" + dianFuRe + ", eco=" + eco
				+ ", ziRanFeng=" + ziRanFeng + ", ganZao=" + ganZao
				+ ", jingHua=" + jingHua + ", airSound=" + airSound
				+ ", pingXian=" + pingXian + ", yaoYiYao=" + yaoYiYao + " ,humidity= " +humidity+ "]";
	}

}
