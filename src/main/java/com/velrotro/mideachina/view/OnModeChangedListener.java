package com.velrotro.mideachina.view;

/**
 * 模式变化监听
 *
 */
public interface OnModeChangedListener {
	/**
	 * 模式发生改变之后的监听响应方法
	 * @param mode void
	 */
	public void OnModeChangedListener(int mode) ;
}
