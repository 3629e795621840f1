package com.velrotro.mideachina.view;

/**
 * 风向变化监听
 * 
 *
 */
public interface OnWindChangedListener {
	/**
	 * 风向发生改变之后的监听响应方法
	 * @param mode void
	 */
	public void OnfengxiangChange(int mode) ;
	
	/**
	 * 风速变化之后的监听响应方法
	 * @param speed void
	 */
	public void OnfengsuChange(int speed);
	/**
	 * 模式变化之后的监听响应方法
	 * @param mode void
	 */
	public void OnMoshiChange(int mode);
	/**
	 * 点击时间的监听响应方法
	 */
	public void OnTimeClick();
}
