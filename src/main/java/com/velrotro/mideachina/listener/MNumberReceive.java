package com.velrotro.mideachina.listener;

/**
 * 数字接口
 */
public interface MNumberReceive {
	/**
	 * Receives the date and time values picked in the number controls.
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth);
	
	public void updateTime(int hourOfDay, int minuteOfHour);
	
	public void updateTime12(int hourOfDay, int minute, int amOrpm);
	
	/**
	 * 点击完成操作是否可以隐藏数字控件
	 * @param type 类型
	 * @param obs 不定长参数
	 * @return true 可以;false 不可以
	 */
	public boolean checkCanDiss(int type, Object...obs);
}
