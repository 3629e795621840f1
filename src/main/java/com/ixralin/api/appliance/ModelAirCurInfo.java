/*
 * Holds a second set of air conditioner values as int fields, each tied by a mapping annotation to
 * an item name with default "0" and reached through plain getters and setters. Five item names
 * carry an "optVal." prefix (specKey, queryStat, instPos, testMode, maxCoolHeat), while
 * optCommand, bodyTemp and sound use plain names.
 */
package com.ixralin.api.appliance;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * Package-private, so only code in this package can refer to the type by name.
 */
class ModelAirCurInfo extends BaseModel {
	/**
	 * The only constructor, and it needs an appliance; unlike ModelAir there is no no-argument
	 * form.
	 */
	protected ModelAirCurInfo(BaseAppliance appliance) {
		super(appliance);
	}

	/** 详细模式 */
	@MapAnnotation(name = "optCommand", defValue = "0")
	int optCommand;

	/** 体温 */
	@MapAnnotation(name = "bodyTemp", defValue = "0")
	int bodyTemp;

	/** 详细模式选择动作 */
	@MapAnnotation(name = "optVal.specKey", defValue = "0")
	int specKey;

	/** 详细模式按键状态查询 */
	@MapAnnotation(name = "optVal.queryStat", defValue = "0")
	int queryStat;

	/** 详细模式风机安装位置 */
	@MapAnnotation(name = "optVal.instPos", defValue = "0")
	int instPos;

	/** 测试模式 */
	@MapAnnotation(name = "optVal.testMode", defValue = "0")
	int testMode;

	/** 最大制冷制热指令反馈 */
	@MapAnnotation(name = "optVal.maxCoolHeat", defValue = "0")
	int maxCoolHeat;

	/** 静音模式 */
	@MapAnnotation(name = "sound", defValue = "0")
	int sound;

	public int getOptCommand() {
		return optCommand;
	}

	public void setOptCommand(int optCommand) {
		this.optCommand = optCommand;
	}

	public int getBodyTemp() {
		return bodyTemp;
	}

	public void setBodyTemp(int bodyTemp) {
		this.bodyTemp = bodyTemp;
	}

	public int getSpecKey() {
		return specKey;
	}

	public void setSpecKey(int specKey) {
		this.specKey = specKey;
	}

	public int getQueryStat() {
		return queryStat;
	}

	public void setQueryStat(int queryStat) {
		this.queryStat = queryStat;
	}

	public int getInstPos() {
		return instPos;
	}

	public void setInstPos(int instPos) {
		this.instPos = instPos;
	}

	public int getTestMode() {
		return testMode;
	}

	public void setTestMode(int testMode) {
		this.testMode = testMode;
	}

	public int getMaxCoolHeat() {
		return maxCoolHeat;
	}

	public void setMaxCoolHeat(int maxCoolHeat) {
		this.maxCoolHeat = maxCoolHeat;
	}

	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

}
