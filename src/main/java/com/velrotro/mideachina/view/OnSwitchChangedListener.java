package com.velrotro.mideachina.view;

/**
 * 开关变化监听
 *
 */
public interface OnSwitchChangedListener {
	/**
	 * 点击开关触发监听
	 */
	public void onOpenClick();
}
