/*
 * Copies values between a model's fields and an appliance by reflection. Fields tagged with
 * MapAnnotation are filled from the appliance's string values (init) or from a plain map
 * (setFieldAnnotationByMap). Each value passes through DefaultConvert or the annotation's
 * converter class, together with the annotation's default. setUpdateMap goes the other way,
 * writing each non-null tagged field back to the appliance under its annotation name. Only fields
 * declared on the direct superclass and on the concrete class are scanned, so deeper ancestors are
 * skipped.
 */
package com.ixralin.api;

import android.util.Log;

import com.selmeria.think.MideaAppliance;
import com.selmeria.utility.TypeValueTools;
import com.ixralin.api.annotation.DefaultConvert;
import com.ixralin.api.annotation.IConvert;
import com.ixralin.api.annotation.MapAnnotation;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

public class BaseModel implements Serializable {

	static final String tag = BaseModel.class.getName();

	protected BaseAppliance appliance;

	public BaseModel() {
	}

	/**
	 * The field is set before init because the reflection code reads this.appliance, not the
	 * argument it is given.
	 */
	public BaseModel(BaseAppliance item) {
		this.appliance = item;
		init(item);
	}

	public BaseAppliance getAppliance() {
		return appliance;
	}

	public void setAppliance(BaseAppliance appliance) {
		this.appliance = appliance;
	}

	/**
	 * 向MIC获取设备值
	 * 
	 * @param key
	 * @return
	 */
	public String getValue(String key) {
		// With no appliance attached, every lookup yields null and setValue does nothing.
		if (appliance == null) {
			return null;
		} else {
			return appliance.getStringFunValue(key);
		}
	}

	/**
	 * 向MIC设置设备值
	 * 
	 * @param key
	 * @param value
	 */
	public void setValue(String key, String value) {
		if (appliance != null)
			appliance.updateItemValue(key, value);
	}

	/**
	 * The argument is not read; the per-field copy uses this.appliance, so a model with no stored
	 * appliance is left unchanged.
	 */
	protected void setFieldAnnotation(MideaAppliance appliance) {
		Field[] fields = getClass().getSuperclass().getDeclaredFields();
		setFieldValue(fields);
		fields = getClass().getDeclaredFields();
		setFieldValue(fields);
	}

	protected void setFieldAnnotationByMap(Map<String, String> map) {
		Field[] fields = getClass().getSuperclass().getDeclaredFields();
		setFieldValueByMap(fields, map);
		fields = getClass().getDeclaredFields();
		setFieldValueByMap(fields, map);
	}

	void setFieldValue(Field[] fields) {
		if (fields != null) {
			Log.d("", "fields length=" + fields.length);
			for (int i = fields.length; --i >= 0;) {
				Field field = fields[i];
				field.setAccessible(true);
				field.getAnnotations();
				setFieldValue(field, appliance);
			}
		}
	}

	void setFieldValueByMap(Field[] fields, Map<String, String> map) {
		if (fields != null) {
			Log.d("", "fields length=" + fields.length);
			for (int i = fields.length; --i >= 0;) {
				Field field = fields[i];
				field.setAccessible(true);
				field.getAnnotations();
				setFieldValueBymap(field, map);
			}
		}
	}

	public void init() {
		init(appliance);
	}

	/**
	 * 初始化数据
	 * 
	 * @param appliance
	 */
	public void init(MideaAppliance appliance) {
		// Only the time spent is logged; fields whose converter fails keep their old values.
		long timer = System.currentTimeMillis();
		setFieldAnnotation(appliance);
		Log.d(tag, "init timer=" + (System.currentTimeMillis() - timer));

	}

	/***
	 * 提交控制修改的信息
	 * 
	 * @param appliance
	 */
	public void setUpdateMap(MideaAppliance appliance) {
		// Like init, this ignores its argument and writes to this.appliance; with that field null,
		// nothing is sent.
		long timer = System.currentTimeMillis();
		Field[] fields = getClass().getSuperclass().getDeclaredFields();
		setUpdateMap(fields);
		fields = getClass().getDeclaredFields();
		setUpdateMap(fields);
		Log.d(tag, "setUpdateMap timer=" + (System.currentTimeMillis() - timer));
	}

	void setUpdateMap(Field[] fields) {
		for (int i = fields.length; --i >= 0;) {
			Field field = fields[i];
			setMapValue(field, appliance);
		}
	}

	/**
	 * 提交控制修改的信息
	 */
	public void setUpdateMap() {
		setUpdateMap(appliance);
	}

	void setFieldValueBymap(Field field, Map<String, String> map) {
		if (field != null && map != null) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(MapAnnotation.class)) {
				MapAnnotation memberAnnotation = field.getAnnotation(MapAnnotation.class);
				// A key missing from the map reaches the converter as an empty string, so the
				// converter decides whether to fall back to defValue.
				String fieldvalue = "";
				if (map.containsKey(memberAnnotation.name())) {
					fieldvalue = map.get(memberAnnotation.name());
				}
				String defValue = memberAnnotation.defValue();
				Class<?> classConvertName = memberAnnotation.convert();
				// DefaultConvert is called statically. Any other class is instantiated per field
				// through its no-argument constructor. If it does not implement IConvert, the
				// field is silently left alone, and construction failures are only printed.
				if (classConvertName == DefaultConvert.class) {
					DefaultConvert.setFieldValue(field, this, fieldvalue, defValue);
				} else {
					try {
						Object temp = classConvertName.newInstance();
						if (temp instanceof IConvert) {
							IConvert current = (IConvert) temp;
							current.setValue(field, this, fieldvalue, defValue);
						}
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	void setFieldValue(Field field, MideaAppliance appliance) {
		if (field != null && appliance != null) {
			field.setAccessible(true);
			if (field.isAnnotationPresent(MapAnnotation.class)) {
				MapAnnotation memberAnnotation = field.getAnnotation(MapAnnotation.class);
				// Unlike the map path, the appliance's raw return value is passed on as is, so no
				// empty-string substitution happens here.
				String fieldvalue = appliance.getStringFunValue(memberAnnotation.name());
				String defValue = memberAnnotation.defValue();
				Class<?> classConvertName = memberAnnotation.convert();
				if (classConvertName == DefaultConvert.class) {
					DefaultConvert.setFieldValue(field, this, fieldvalue, defValue);
				} else {
					try {
						Object temp = classConvertName.newInstance();
						if (temp instanceof IConvert) {
							IConvert current = (IConvert) temp;
							current.setValue(field, this, fieldvalue, defValue);
						}
					} catch (InstantiationException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	void setMapValue(Field field, MideaAppliance appliance) {
		try {
			if (field != null && appliance != null) {
				if (field.isAnnotationPresent(MapAnnotation.class)) {
					field.setAccessible(true);
					MapAnnotation memberAnnotation = field.getAnnotation(MapAnnotation.class);
					String skey = memberAnnotation.name();
					// Null fields are skipped, so they never clear a value on the appliance;
					// primitive fields box to non-null values and are always sent.
					Object obj = field.get(this);
					if (obj != null) {
						// Boolean fields are sent through TypeValueTools.toInt instead of
						// toString; other types use toString, e.g. an int 45 becomes "45".
						if (field.getType() == boolean.class) {
							appliance.updateItemValue(skey, TypeValueTools.toInt(obj, false));
						} else {
							appliance.updateItemValue(skey, obj.toString());
						}
					}
				}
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
