/*
 * Declares one argument-less callback for a touch outside the listened-to area.
 */
package com.velrotro.mideachina.view;

/**
 * 触摸外部监听
 *
 */
public interface OnTouchOutSideListener {
	public void OnTouchOutside() ;
}
