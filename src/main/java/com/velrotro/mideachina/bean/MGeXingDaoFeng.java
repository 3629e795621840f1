/*
 * Keeps a left-right and an up-down value, 50 each by default, and mirrors the latest one into a
 * public ModelAirWind. Each axis setter replaces that object with a new one whose listed vane
 * fields are zeroed, then turns on only its own axis. The object therefore reflects just the most
 * recent axis set.
 */
package com.velrotro.mideachina.bean;

import android.util.Log;

import com.ixralin.api.appliance.ModelAirWind;

public class MGeXingDaoFeng {
	private int leftRight;
	private int upDown;
	// 默认关闭按键音
	private boolean isSoundOn;
	/**
	 * Null until setLeftRight or setUpDown first runs, and setSoundOn dereferences it, so call an
	 * axis setter first. Set the sound after the axis, since the next axis setter replaces the
	 * object.
	 */
	public ModelAirWind modelAirWind;

	public MGeXingDaoFeng() {
		this(50, 50);
	}

	public MGeXingDaoFeng(int leftRight, int upDown) {
		this.leftRight = leftRight;
		this.upDown = upDown;
	}

	private void cleanData() {
		modelAirWind = new ModelAirWind();
		modelAirWind.setLtRtDaoFengTiaoStat(0);
		modelAirWind.setLtRtDaoFengTiaoCurAngle(0);
		modelAirWind.setLtRtDaoFengTiaoUpperLimit(0);
		modelAirWind.setLtRtDaoFengTiaoLowerLimit(0);

		modelAirWind.setTopDaoFengTiaoCurAngle(0);
		modelAirWind.setTopDaoFengTiaoStat(0);
		modelAirWind.setTopDaoFengTiaoUpperLimit(0);
		modelAirWind.setTopDaoFengTiaoLowerLimit(0);

		modelAirWind.setUpDnDaoFengTiaoStat(0);
		modelAirWind.setUpDnDaoFengTiaoCurAngle(0);
		modelAirWind.setUpDnDaoFengTiaoCoolLowerLimit(0);
		modelAirWind.setUpDnDaoFengTiaoCoolUpperLimit(0);
		modelAirWind.setUpDnDaoFengTiaoHeatLowerLimit(0);
		modelAirWind.setUpDnDaoFengTiaoHeatUpperLimit(0);

	}

	public int getLeftRight() {
		return leftRight;
	}

	public int getUpDown() {
		return upDown;
	}

	public boolean isSoundOn() {
		return isSoundOn;
	}

	public void setLeftRight(int leftRight) {
		this.leftRight = leftRight;
		cleanData();
		modelAirWind.setLtRtDaoFengTiaoStat(1);
		modelAirWind.setLtRtDaoFengTiaoCurAngle(this.leftRight);
		Log.i("SendGeXingDaoFeng", "set: " + leftRight);
	}

	public void setSoundOn(boolean isSoundOn) {
		this.isSoundOn = isSoundOn;
		int tmp = isSoundOn ? 1 : 0;
		modelAirWind.setSound(tmp);
	}

	public void setUpDown(int upDown) {
		this.upDown = upDown;
		cleanData();
		modelAirWind.setUpDnDaoFengTiaoStat(1);
		modelAirWind.setUpDnDaoFengTiaoCurAngle(upDown);
	}
}
