/*
 * Declares one callback that receives an integer state position on each change.
 */
package com.velrotro.mideachina.view;

public interface OnSBGStateChangeListener {
	
	/**
	 * 获取模式下实时监听转盘的置位状态
	 * @param statePosition
	 */
	public void OnstateChangeListener(int statePosition);

}
