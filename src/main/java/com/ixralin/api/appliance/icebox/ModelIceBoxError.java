/*
 * Holds a refrigerator's fault and alarm flags, one int field per condition, and moves them
 * between a MideaAppliance item store and display text. getUpdateMap reads every flag from the
 * string keys 219001 to 219032. setUpdateMap writes the same fields back under the same keys.
 * chageIntTostring turns each flag equal to 1 into its Chinese message. Key order, field order and
 * message order all match, so a new flag needs a field, a getter/getStr/setter trio and an entry
 * in each of those three methods. The constructor only hands the appliance to BaseModel.
 */
package com.ixralin.api.appliance.icebox;

import com.selmeria.think.MideaAppliance;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 冰箱故障与报警状态
 */
public class ModelIceBoxError extends BaseModel {

	/**
	 * Each flag starts at 0, the Java default for an int field. Only the exact value 1 counts as
	 * active in its getStr method, so any other value, such as 2, produces no message. The fields
	 * have package access, so code in the same package can assign them without going through the
	 * setters.
	 */
	int errDoorLengCangOpenAlrm; // 冷藏室门开起超时
	int errDoorLengDongOpenAlrm; // 冷冻室门开起超时

	int errDoorBaTaiOpenAlrm; // 吧台门开起超时

	/**
	 * The flag declarations fall into blank-line groups, and setUpdateMap, getUpdateMap and
	 * chageIntTostring repeat the same grouping and order. This makes a misplaced entry easy to
	 * spot when the lists are compared side by side.
	 */
	int errZhiBingJiManBingAlrm; // 制冰机满冰报警

	/**
	 * The sensor fault flags from here down follow the same rule as the door alarms: 1 means
	 * active, and every other value is treated as inactive.
	 */
	int errLengCangSensor; // 冷藏传感器故障
	int errLengCangHuaShuangSensor; // 冷藏化霜传感器故障
	int errEnvTempSensor; // 环境温度传感器故障

	int errLeftChgRoomSensor; // 左变温室传感器故障
	int errRightChgRoomSensor; // 右变温室传感器故障

	/**
	 * From errLengDongHighTemp onward, the keys run without a gap. errLengDongHighTemp uses
	 * 219010, and each later field takes the next number.
	 */
	int errLengDongHighTemp; // 冷冻室高温报警
	int errLengDongSensor; // 冷冻室传感器故障
	int errLengDongHuaShuangSensor; // 冷冻室化霜传感器故障
	int errZhiBingDianJi; // 制冰电机机械故障
	int errLengCangHuaShuangTimeout; // 冷藏室化霜超时故障
	int errLengDongHuaShuangTimeout; // 冷冻室化霜超时故障
	int errGuoLingCheck; // 过零检查故障
	int errE2RomReadWrite; // EEPROM读写故障
	int errUartRx; // UART通信接收故障
	int errZhiBingJiTempSensor; // 制冰机温度传感器故障
	int errLeftChgZFQSensor; // 左变温蒸发器传感器故障
	int errRightChgZFQSensor; // 右变温蒸发器传感器故障
	int errSuanNaiJiSensor; // 酸奶机传感器故障
	int errZhiBingJiWeiDongSW; // 制冰机微动开关故障
	/**
	 * Its getStr message reads as a reminder rather than a fault, but chageIntTostring collects
	 * and orders it exactly like the other entries.
	 */
	int errZhiBingJiInWaterFilterOver; // 制冰机进水管过滤器超时提醒
	int errEnvHumitySensor;// 环境湿度传感器故障
	int errLengCangHumirySensor;// 冷藏室湿度传感器故障
	/**
	 * The six radar sensor flags take the last six keys, 219027 through 219032, in numeric order.
	 */
	int errLeiDaSensor1;// 雷达传感器1故障
	int errLeiDaSensor2;// 雷达传感器2故障
	int errLeiDaSensor3;// 雷达传感器3故障
	int errLeiDaSensor4;// 雷达传感器4故障
	int errLeiDaSensor5;// 雷达传感器5故障
	int errLeiDaSensor6;// 雷达传感器6故障

	/**
	 * Does no work of its own, so every flag stays 0 until a setter or getUpdateMap assigns it.
	 */
	public ModelIceBoxError(BaseAppliance appliance) {
		super(appliance);
	}

	public int getErrDoorLengCangOpenAlrm() {
		return errDoorLengCangOpenAlrm;
	}

	/**
	 * Returns the message only when the flag is exactly 1; 0 and every other value give null,
	 * which addString later drops. This returned string, not the field's declaration comment, is
	 * what chageIntTostring collects, and the two texts differ slightly for some flags.
	 */
	public String getStrErrDoorLengCangOpenAlrm() {
		return errDoorLengCangOpenAlrm == 1 ? "冷藏室门开起超时报警" : null;
	}

	/**
	 * Setters store the value without any check. A value like 2 is kept and written out by
	 * setUpdateMap, yet its getStr method still returns null, so it never appears in
	 * chageIntTostring.
	 */
	public void setErrDoorLengCangOpenAlrm(int errDoorLengCangOpenAlrm) {
		this.errDoorLengCangOpenAlrm = errDoorLengCangOpenAlrm;
	}

	public int getErrDoorLengDongOpenAlrm() {
		return errDoorLengDongOpenAlrm;
	}

	public String getStrErrDoorLengDongOpenAlrm() {
		// The wording here is the text placed in the result array for the freezer door flag; it
		// differs from the declaration comment.
		return errDoorLengDongOpenAlrm == 1 ? "冷冻室门开超时报警" : null;
	}

	public void setErrDoorLengDongOpenAlrm(int errDoorLengDongOpenAlrm) {
		this.errDoorLengDongOpenAlrm = errDoorLengDongOpenAlrm;
	}

	public int getErrDoorBaTaiOpenAlrm() {
		return errDoorBaTaiOpenAlrm;
	}

	public String getStrErrDoorBaTaiOpenAlrm() {
		return errDoorBaTaiOpenAlrm == 1 ? "吧台门开超时报警" : null;
	}

	public void setErrDoorBaTaiOpenAlrm(int errDoorBaTaiOpenAlrm) {
		this.errDoorBaTaiOpenAlrm = errDoorBaTaiOpenAlrm;
	}

	public int getErrZhiBingJiManBingAlrm() {
		return errZhiBingJiManBingAlrm;
	}

	public String getStrErrZhiBingJiManBingAlrm() {
		return errZhiBingJiManBingAlrm == 1 ? "制冰机满冰报警" : null;
	}

	public void setErrZhiBingJiManBingAlrm(int errZhiBingJiManBingAlrm) {
		this.errZhiBingJiManBingAlrm = errZhiBingJiManBingAlrm;
	}

	public int getErrLengCangSensor() {
		return errLengCangSensor;
	}

	public String getStrErrLengCangSensor() {
		return errLengCangSensor == 1 ? "冷藏传感器故障" : null;
	}

	public void setErrLengCangSensor(int errLengCangSensor) {
		this.errLengCangSensor = errLengCangSensor;
	}

	public int getErrLengCangHuaShuangSensor() {
		return errLengCangHuaShuangSensor;
	}

	public String getStrErrLengCangHuaShuangSensor() {
		return errLengCangHuaShuangSensor == 1 ? "冷藏化霜传感器故障" : null;
	}

	public void setErrLengCangHuaShuangSensor(int errLengCangHuaShuangSensor) {
		this.errLengCangHuaShuangSensor = errLengCangHuaShuangSensor;
	}

	public int getErrEnvTempSensor() {
		return errEnvTempSensor;
	}

	public String getStrErrEnvTempSensor() {
		return errEnvTempSensor == 1 ? "环境温度传感器故障" : null;
	}

	public void setErrEnvTempSensor(int errEnvTempSensor) {
		this.errEnvTempSensor = errEnvTempSensor;
	}

	public int getErrLeftChgRoomSensor() {
		return errLeftChgRoomSensor;
	}

	public String getStrErrLeftChgRoomSensor() {
		return errLeftChgRoomSensor == 1 ? "左变温室传感器故障" : null;
	}

	public void setErrLeftChgRoomSensor(int errLeftChgRoomSensor) {
		this.errLeftChgRoomSensor = errLeftChgRoomSensor;
	}

	public int getErrRightChgRoomSensor() {
		return errRightChgRoomSensor;
	}

	public String getStrErrRightChgRoomSensor() {
		return errRightChgRoomSensor == 1 ? "右变温室传感器故障" : null;
	}

	public void setErrRightChgRoomSensor(int errRightChgRoomSensor) {
		this.errRightChgRoomSensor = errRightChgRoomSensor;
	}

	public int getErrLengDongHighTemp() {
		return errLengDongHighTemp;
	}

	public String getStrErrLengDongHighTemp() {
		return errLengDongHighTemp == 1 ? "冷冻室高温报警" : null;
	}

	public void setErrLengDongHighTemp(int errLengDongHighTemp) {
		this.errLengDongHighTemp = errLengDongHighTemp;
	}

	public int getErrLengDongSensor() {
		return errLengDongSensor;
	}

	public String getStrErrLengDongSensor() {
		return errLengDongSensor == 1 ? "冷冻室传感器故障" : null;
	}

	public void setErrLengDongSensor(int errLengDongSensor) {
		this.errLengDongSensor = errLengDongSensor;
	}

	public int getErrLengDongHuaShuangSensor() {
		return errLengDongHuaShuangSensor;
	}

	public String getStrErrLengDongHuaShuangSensor() {
		return errLengDongHuaShuangSensor == 1 ? "冷冻室化霜传感器故障" : null;
	}

	public void setErrLengDongHuaShuangSensor(int errLengDongHuaShuangSensor) {
		this.errLengDongHuaShuangSensor = errLengDongHuaShuangSensor;
	}

	public int getErrZhiBingDianJi() {
		return errZhiBingDianJi;
	}

	public String getStrErrZhiBingDianJi() {
		return errZhiBingDianJi == 1 ? "制冰电机机械故障" : null;
	}

	public void setErrZhiBingDianJi(int errZhiBingDianJi) {
		this.errZhiBingDianJi = errZhiBingDianJi;
	}

	public int getErrLengCangHuaShuangTimeout() {
		return errLengCangHuaShuangTimeout;
	}

	public String getStrErrLengCangHuaShuangTimeout() {
		return errLengCangHuaShuangTimeout == 1 ? "冷藏室化霜超时故障" : null;
	}

	public void setErrLengCangHuaShuangTimeout(int errLengCangHuaShuangTimeout) {
		this.errLengCangHuaShuangTimeout = errLengCangHuaShuangTimeout;
	}

	public int getErrLengDongHuaShuangTimeout() {
		return errLengDongHuaShuangTimeout;
	}

	public String getStrErrLengDongHuaShuangTimeout() {
		return errLengDongHuaShuangTimeout == 1 ? "冷冻室化霜超时故障" : null;
	}

	public void setErrLengDongHuaShuangTimeout(int errLengDongHuaShuangTimeout) {
		this.errLengDongHuaShuangTimeout = errLengDongHuaShuangTimeout;
	}

	public int getErrGuoLingCheck() {
		return errGuoLingCheck;
	}

	public String getStrErrGuoLingCheck() {
		return errGuoLingCheck == 1 ? "过零检查故障" : null;
	}

	public void setErrGuoLingCheck(int errGuoLingCheck) {
		this.errGuoLingCheck = errGuoLingCheck;
	}

	public int getErrE2RomReadWrite() {
		return errE2RomReadWrite;
	}

	public String getStrErrE2RomReadWrite() {
		return errE2RomReadWrite == 1 ? "EEPROM读写故障" : null;
	}

	public void setErrE2RomReadWrite(int errE2RomReadWrite) {
		this.errE2RomReadWrite = errE2RomReadWrite;
	}

	public int getErrUartRx() {
		return errUartRx;
	}

	public String getStrErrUartRx() {
		// Same pattern as every other getStr method: any value other than 1, including a negative
		// one, yields null.
		return errUartRx == 1 ? "UART通信接收故障" : null;
	}

	public void setErrUartRx(int errUartRx) {
		this.errUartRx = errUartRx;
	}

	public int getErrZhiBingJiTempSensor() {
		return errZhiBingJiTempSensor;
	}

	public String getStrErrZhiBingJiTempSensor() {
		return errZhiBingJiTempSensor == 1 ? "制冰机温度传感器故障" : null;
	}

	public void setErrZhiBingJiTempSensor(int errZhiBingJiTempSensor) {
		this.errZhiBingJiTempSensor = errZhiBingJiTempSensor;
	}

	public int getErrLeftChgZFQSensor() {
		return errLeftChgZFQSensor;
	}

	public String getStrErrLeftChgZFQSensor() {
		return errLeftChgZFQSensor == 1 ? "左变温蒸发器传感器故障" : null;
	}

	public void setErrLeftChgZFQSensor(int errLeftChgZFQSensor) {
		this.errLeftChgZFQSensor = errLeftChgZFQSensor;
	}

	public int getErrRightChgZFQSensor() {
		return errRightChgZFQSensor;
	}

	public String getStrErrRightChgZFQSensor() {
		return errRightChgZFQSensor == 1 ? "右变温蒸发器传感器故障" : null;
	}

	public void setErrRightChgZFQSensor(int errRightChgZFQSensor) {
		this.errRightChgZFQSensor = errRightChgZFQSensor;
	}

	public int getErrSuanNaiJiSensor() {
		return errSuanNaiJiSensor;
	}

	public String getStrErrSuanNaiJiSensor() {
		return errSuanNaiJiSensor == 1 ? "酸奶机传感器故障" : null;
	}

	public void setErrSuanNaiJiSensor(int errSuanNaiJiSensor) {
		this.errSuanNaiJiSensor = errSuanNaiJiSensor;
	}

	public int getErrZhiBingJiWeiDongSW() {
		return errZhiBingJiWeiDongSW;
	}

	public String getStrErrZhiBingJiWeiDongSW() {
		return errZhiBingJiWeiDongSW == 1 ? "制冰机微动开关故障" : null;
	}

	public void setErrZhiBingJiWeiDongSW(int errZhiBingJiWeiDongSW) {
		this.errZhiBingJiWeiDongSW = errZhiBingJiWeiDongSW;
	}

	public int getErrZhiBingJiInWaterFilterOver() {
		return errZhiBingJiInWaterFilterOver;
	}

	public String getStrErrZhiBingJiInWaterFilterOver() {
		// Unlike the other flags, this message ends in a reminder wording rather than a fault
		// wording; nothing else about its handling differs.
		return errZhiBingJiInWaterFilterOver == 1 ? "制冰机进水管过滤器超时提醒" : null;
	}

	public void setErrZhiBingJiInWaterFilterOver(int errZhiBingJiInWaterFilterOver) {
		this.errZhiBingJiInWaterFilterOver = errZhiBingJiInWaterFilterOver;
	}

	public int getErrEnvHumitySensor() {
		return errEnvHumitySensor;
	}

	public String getStrErrEnvHumitySensor() {
		return errEnvHumitySensor == 1 ? "环境湿度传感器故障" : null;
	}

	public void setErrEnvHumitySensor(int errEnvHumitySensor) {
		this.errEnvHumitySensor = errEnvHumitySensor;
	}

	public int getErrLengCangHumirySensor() {
		return errLengCangHumirySensor;
	}

	public String getStrErrLengCangHumirySensor() {
		return errLengCangHumirySensor == 1 ? "冷藏室湿度传感器故障" : null;
	}

	public void setErrLengCangHumirySensor(int errLengCangHumirySensor) {
		this.errLengCangHumirySensor = errLengCangHumirySensor;
	}

	public int getErrLeiDaSensor1() {
		return errLeiDaSensor1;
	}

	public String getStrErrLeiDaSensor1() {
		return errLeiDaSensor1 == 1 ? "雷达传感器1故障" : null;
	}

	public void setErrLeiDaSensor1(int errLeiDaSensor1) {
		this.errLeiDaSensor1 = errLeiDaSensor1;
	}

	public int getErrLeiDaSensor2() {
		return errLeiDaSensor2;
	}

	public String getStrErrLeiDaSensor2() {
		return errLeiDaSensor2 == 1 ? "雷达传感器2故障" : null;
	}

	public void setErrLeiDaSensor2(int errLeiDaSensor2) {
		this.errLeiDaSensor2 = errLeiDaSensor2;
	}

	public int getErrLeiDaSensor3() {
		return errLeiDaSensor3;
	}

	public String getStrErrLeiDaSensor3() {
		return errLeiDaSensor3 == 1 ? "雷达传感器3故障" : null;
	}

	public void setErrLeiDaSensor3(int errLeiDaSensor3) {
		this.errLeiDaSensor3 = errLeiDaSensor3;
	}

	public int getErrLeiDaSensor4() {
		return errLeiDaSensor4;
	}

	public String getStrErrLeiDaSensor4() {
		return errLeiDaSensor4 == 1 ? "雷达传感器4故障" : null;
	}

	public void setErrLeiDaSensor4(int errLeiDaSensor4) {
		this.errLeiDaSensor4 = errLeiDaSensor4;
	}

	public int getErrLeiDaSensor5() {
		return errLeiDaSensor5;
	}

	public String getStrErrLeiDaSensor5() {
		return errLeiDaSensor5 == 1 ? "雷达传感器5故障" : null;
	}

	public void setErrLeiDaSensor5(int errLeiDaSensor5) {
		this.errLeiDaSensor5 = errLeiDaSensor5;
	}

	public int getErrLeiDaSensor6() {
		return errLeiDaSensor6;
	}

	public String getStrErrLeiDaSensor6() {
		return errLeiDaSensor6 == 1 ? "雷达传感器6故障" : null;
	}

	public void setErrLeiDaSensor6(int errLeiDaSensor6) {
		this.errLeiDaSensor6 = errLeiDaSensor6;
	}

	/**
	 * Copies every field into the appliance item store with one updateItemValue call per flag,
	 * keyed 219001 for the first declared field up to 219032 for the last. These keys must stay
	 * identical to those read in getUpdateMap; otherwise a value written here would come back into
	 * a different field, or not at all.
	 */
	@Override
	public void setUpdateMap(MideaAppliance oAppliance) {
		oAppliance.updateItemValue("219001", errDoorLengCangOpenAlrm);
		oAppliance.updateItemValue("219002", errDoorLengDongOpenAlrm);

		// Keys are assigned strictly in declaration order, so the blank lines group calls visually
		// and do not skip numbers: the bar door flag is third and uses 219003.
		oAppliance.updateItemValue("219003", errDoorBaTaiOpenAlrm);

		oAppliance.updateItemValue("219004", errZhiBingJiManBingAlrm);

		oAppliance.updateItemValue("219005", errLengCangSensor);
		oAppliance.updateItemValue("219006", errLengCangHuaShuangSensor);
		oAppliance.updateItemValue("219007", errEnvTempSensor);

		oAppliance.updateItemValue("219008", errLeftChgRoomSensor);
		oAppliance.updateItemValue("219009", errRightChgRoomSensor);

		oAppliance.updateItemValue("219010", errLengDongHighTemp);
		oAppliance.updateItemValue("219011", errLengDongSensor);
		oAppliance.updateItemValue("219012", errLengDongHuaShuangSensor);
		oAppliance.updateItemValue("219013", errZhiBingDianJi);
		oAppliance.updateItemValue("219014", errLengCangHuaShuangTimeout);
		oAppliance.updateItemValue("219015", errLengDongHuaShuangTimeout);
		oAppliance.updateItemValue("219016", errGuoLingCheck);
		oAppliance.updateItemValue("219017", errE2RomReadWrite);
		oAppliance.updateItemValue("219018", errUartRx);
		oAppliance.updateItemValue("219019", errZhiBingJiTempSensor);
		oAppliance.updateItemValue("219020", errLeftChgZFQSensor);
		oAppliance.updateItemValue("219021", errRightChgZFQSensor);
		oAppliance.updateItemValue("219022", errSuanNaiJiSensor);
		oAppliance.updateItemValue("219023", errZhiBingJiWeiDongSW);
		oAppliance.updateItemValue("219024", errZhiBingJiInWaterFilterOver);
		oAppliance.updateItemValue("219025", errEnvHumitySensor);
		oAppliance.updateItemValue("219026", errLengCangHumirySensor);
		// Radar sensor n uses key 219026 plus n. For example, sensor 3 maps to 219029, and the
		// same number appears in getUpdateMap.
		oAppliance.updateItemValue("219027", errLeiDaSensor1);
		oAppliance.updateItemValue("219028", errLeiDaSensor2);
		oAppliance.updateItemValue("219029", errLeiDaSensor3);
		oAppliance.updateItemValue("219030", errLeiDaSensor4);
		oAppliance.updateItemValue("219031", errLeiDaSensor5);
		oAppliance.updateItemValue("219032", errLeiDaSensor6);
	}

	/**
	 * Does the reverse of setUpdateMap. It overwrites every field with getIntFunValue for the same
	 * key and passes 0 as the second argument, which matches the fields' initial value. Any value
	 * set earlier through a setter is replaced, so call this before reading the flags when the
	 * item store holds the newer data.
	 */
	public void getUpdateMap(MideaAppliance oAppliance) {
		errDoorLengCangOpenAlrm = oAppliance.getIntFunValue("219001", 0);
		errDoorLengDongOpenAlrm = oAppliance.getIntFunValue("219002", 0);

		errDoorBaTaiOpenAlrm = oAppliance.getIntFunValue("219003", 0);

		errZhiBingJiManBingAlrm = oAppliance.getIntFunValue("219004", 0);

		errLengCangSensor = oAppliance.getIntFunValue("219005", 0);
		errLengCangHuaShuangSensor = oAppliance.getIntFunValue("219006", 0);
		errEnvTempSensor = oAppliance.getIntFunValue("219007", 0);

		errLeftChgRoomSensor = oAppliance.getIntFunValue("219008", 0);
		errRightChgRoomSensor = oAppliance.getIntFunValue("219009", 0);

		errLengDongHighTemp = oAppliance.getIntFunValue("219010", 0);
		errLengDongSensor = oAppliance.getIntFunValue("219011", 0);
		errLengDongHuaShuangSensor = oAppliance.getIntFunValue("219012", 0);
		errZhiBingDianJi = oAppliance.getIntFunValue("219013", 0);
		errLengCangHuaShuangTimeout = oAppliance.getIntFunValue("219014", 0);
		errLengDongHuaShuangTimeout = oAppliance.getIntFunValue("219015", 0);
		errGuoLingCheck = oAppliance.getIntFunValue("219016", 0);
		errE2RomReadWrite = oAppliance.getIntFunValue("219017", 0);
		errUartRx = oAppliance.getIntFunValue("219018", 0);
		errZhiBingJiTempSensor = oAppliance.getIntFunValue("219019", 0);
		errLeftChgZFQSensor = oAppliance.getIntFunValue("219020", 0);
		errRightChgZFQSensor = oAppliance.getIntFunValue("219021", 0);
		errSuanNaiJiSensor = oAppliance.getIntFunValue("219022", 0);
		errZhiBingJiWeiDongSW = oAppliance.getIntFunValue("219023", 0);
		errZhiBingJiInWaterFilterOver = oAppliance.getIntFunValue("219024", 0);
		errEnvHumitySensor = oAppliance.getIntFunValue("219025", 0);
		errLengCangHumirySensor = oAppliance.getIntFunValue("219026", 0);
		// These six reads must stay in step with the radar keys written in setUpdateMap. Swapping
		// two keys here would silently report one sensor's fault as another's.
		errLeiDaSensor1 = oAppliance.getIntFunValue("219027", 0);
		errLeiDaSensor2 = oAppliance.getIntFunValue("219028", 0);
		errLeiDaSensor3 = oAppliance.getIntFunValue("219029", 0);
		errLeiDaSensor4 = oAppliance.getIntFunValue("219030", 0);
		errLeiDaSensor5 = oAppliance.getIntFunValue("219031", 0);
		errLeiDaSensor6 = oAppliance.getIntFunValue("219032", 0);

	}

	/**
	 * Collects the message of every flag equal to 1, in field declaration order, into a String
	 * array. Example: if only errDoorBaTaiOpenAlrm and errUartRx are 1, those two getStr calls
	 * return text and the other thirty return null. The result is then a two-element array with
	 * the bar door message first and the UART message second.
	 */
	public String[] chageIntTostring() {

		// A growable list is used because the number of active flags is only known after all
		// thirty-two checks have run.
		List<String> objectTmp = new ArrayList<String>();

		// Each call adds at most one string, and the order of these calls fixes the order of the
		// returned array.
		addString(objectTmp, getStrErrDoorLengCangOpenAlrm());
		addString(objectTmp, getStrErrDoorLengDongOpenAlrm());

		addString(objectTmp, getStrErrDoorBaTaiOpenAlrm());

		addString(objectTmp, getStrErrZhiBingJiManBingAlrm());

		addString(objectTmp, getStrErrLengCangSensor());
		addString(objectTmp, getStrErrLengCangHuaShuangSensor());
		addString(objectTmp, getStrErrEnvTempSensor());

		addString(objectTmp, getStrErrLeftChgRoomSensor());
		addString(objectTmp, getStrErrRightChgRoomSensor());

		addString(objectTmp, getStrErrLengDongHighTemp());
		addString(objectTmp, getStrErrLengDongSensor());
		addString(objectTmp, getStrErrLengDongHuaShuangSensor());
		addString(objectTmp, getStrErrZhiBingDianJi());
		addString(objectTmp, getStrErrLengCangHuaShuangTimeout());
		addString(objectTmp, getStrErrLengDongHuaShuangTimeout());
		addString(objectTmp, getStrErrGuoLingCheck());
		addString(objectTmp, getStrErrE2RomReadWrite());
		addString(objectTmp, getStrErrUartRx());
		addString(objectTmp, getStrErrZhiBingJiTempSensor());
		addString(objectTmp, getStrErrLeftChgZFQSensor());
		addString(objectTmp, getStrErrRightChgZFQSensor());
		addString(objectTmp, getStrErrSuanNaiJiSensor());
		addString(objectTmp, getStrErrZhiBingJiWeiDongSW());
		addString(objectTmp, getStrErrZhiBingJiInWaterFilterOver());
		addString(objectTmp, getStrErrEnvHumitySensor());
		addString(objectTmp, getStrErrLengCangHumirySensor());
		addString(objectTmp, getStrErrLeiDaSensor1());
		addString(objectTmp, getStrErrLeiDaSensor2());
		addString(objectTmp, getStrErrLeiDaSensor3());
		addString(objectTmp, getStrErrLeiDaSensor4());
		addString(objectTmp, getStrErrLeiDaSensor5());
		addString(objectTmp, getStrErrLeiDaSensor6());

		// 没有故障时返回 null
		String[] str = null;
		// When no flag equals 1, the list stays empty and the method returns null rather than an
		// empty array, so callers must test for null before iterating.
		int size = objectTmp.size();
		if (size > 0) {
			str = new String[size];
			// The array is sized to the list, so toArray fills it in place and the stored
			// reference already holds every message.
			objectTmp.toArray(str);
		}
		return str;
	}

	/**
	 * Filters out the nulls returned by the getStr methods so that only active messages enter the
	 * list. A null string is simply skipped, and nothing is added in its place.
	 */
	private void addString(List<String> objectTmp, String str) {
		if (str != null)
			objectTmp.add(str);
	}
}
