/*
 * Writes a string value into an object's field by reflection, parsing it to the field's primitive
 * type. The static setFieldValue does the work: setValue only delegates to it, and getValue
 * returns null.
 */
package com.ixralin.api.annotation;

import android.util.Log;

import com.selmeria.utility.TypeValueTools;

import java.lang.reflect.Field;

public class DefaultConvert implements IConvert {
	static final String tag = "DefaultConvert";
	@Override
	public void setValue(Field field, Object object, Object value,Object defValue) {
		setFieldValue(field, object, value,defValue);
	}

	@Override
	public Object getValue(Field field, Object object) {
		return null;
	}

	public static void setFieldValue(Field field, Object object, Object val,Object dval) {
		try {
			Class<?> fType = field.getType();
			field.setAccessible(true);
			String str = null;
			String strV=null;
			// Both values are cast to String, so a non-String value throws ClassCastException,
			// which the last catch block logs.
			if(val!=null)
				str = (String) val;
			if(dval!=null)
				strV = (String)dval;
			if (fType == int.class) {
				// Each numeric branch passes the parsed defValue, itself parsed with 0, as the
				// second argument to the TypeValueTools conversion of the main value.
				field.setInt(object, TypeValueTools.toInt(str, TypeValueTools.toInt(strV, 0)));
			} else if (fType == byte.class) {
				field.setByte(object, (byte) TypeValueTools.toInt(str, TypeValueTools.toInt(strV, 0)));
			} else if (fType == boolean.class) {
				// A boolean is true only when the parsed number equals 1; for example, "2" gives
				// false.
				field.setBoolean(object, TypeValueTools.toInt(str, TypeValueTools.toInt(strV, 0)) == 1 ? true : false);
			} else if (fType == double.class) {
				field.setDouble(object, TypeValueTools.toDouble(str, TypeValueTools.toDouble(strV, 0)));
			} else if (fType == float.class) {
				field.setFloat(object, TypeValueTools.toFloat(str, TypeValueTools.toFloat(strV, 0)));
			} else if (fType == long.class) {
				field.setLong(object, TypeValueTools.toLong(str, TypeValueTools.toLong(strV, 0)));
			} else if (fType == short.class) {
				field.setShort(object, TypeValueTools.toShort(str, TypeValueTools.toShort(strV, (short)0)));
			} else {
				// Any other field type receives the raw string, so a non-String reference field
				// fails inside field.set.
				field.set(object, str);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.d(tag, "setFieldValue type conversion error");
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Log.d(tag, "setFieldValue type conversion error");
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(tag, "setFieldValue type conversion error");
		}
	}
}
