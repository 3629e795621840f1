package com.velrotro.mideachina.view;

/**
 * 
 * 数值变化监听
 *
 */
public interface OnNumberChangedListener {
	/**
	 * 正在改变过程中的事件监听
	 * @param number void
	 */
	public void OnNumberChanged(int number);

	/**
	 * 结束变化时的事件监听
	 * @param number void
	 */
	public void OnNumberChangedActionUp(int number);
	
	/*
	 * 负责和焦点相关联的监听
	 */
	public void OnNumberChangedActionUp(int number, boolean isZeroDirUp);

	/*
	 * 圆点进行变化之后的监听,用于和下方滑条的联动变化
	 * @param number void
	 */
	public void OnCircleSlid(int number);
	/**
	 * 圆点进滑动结束之后的监听
	 *void
	 */
	public void OnCircleSlidActionUp();
	
	/*
	 * 健康新风机的自动模式下，进行到自动模式才会有的监听方法
	 * @param number1 滑过的数值
	 * @param number2 圆点上方的数值
	 * @param isZeroDirUp 是否是健康区域
	 * 
	 */
	public void OnAutoTempChanged(int number1, int number2, boolean isZeroDirUp);
	/**
	 * Final values once the auto-temperature drag ends, with the same argument order as
	 * OnAutoTempChanged.
	 */
	public void OnAutoTempChangedActionUp(int number1, int number2);
	/**
	 * Two-finger gesture; the flag tells whether it lies in the health area.
	 */
	public void OnTwoFinger(boolean isZeroDirUp);
}
