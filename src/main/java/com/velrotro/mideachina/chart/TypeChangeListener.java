package com.velrotro.mideachina.chart;

/**
 * Gets the new category type; getTypeChangeListener hands it out, and this class never calls it.
 */
public interface TypeChangeListener {
	/**
	 * 分类类型改变的监听
	 * 
	 * @param type
	 *            新的类型
	 */
	public void onTypeChange(int type);
}
