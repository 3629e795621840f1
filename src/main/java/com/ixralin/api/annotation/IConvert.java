/*
 * Contract for converters that set a converted value into a field, or read a field's value,
 * through reflection.
 */
package com.ixralin.api.annotation;

import java.lang.reflect.Field;

public interface IConvert {
	
	/**
	 * 设置转换后的值
	 */
	public void setValue(Field field,Object object,Object value,Object defValue);

	/**
	 * 获得object的值
	 */
	public Object getValue(Field field,Object object);
}
