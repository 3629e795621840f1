package com.velrotro.mideachina.view;

/**
 * 位置变化监听
 *
 */
public interface OnLocationTouchListener {
	/**
	 * @param mode void
	 */
	public void myOnLocalTouchListener(int mode);
}
