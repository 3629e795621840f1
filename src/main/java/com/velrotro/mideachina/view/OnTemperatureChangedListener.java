/*
 * Declares temperature callbacks for one value, one value with an auto mode, or two values
 * together.
 */
package com.velrotro.mideachina.view;

/**
 * 温度改变监听
 *
 */
public interface OnTemperatureChangedListener {
	/**
	 * 温度改变过程中的事件监听  后加的参数代表是2歩模式
	 * @param temperature void
	 */
	public void OnTemperatureChanged(int temperature);
	public void OnTemperatureChanged(int temperature, int autoMode);
	
	public void OnDoubleTemperatureChanged(int temperature1, int temperature2);
}
