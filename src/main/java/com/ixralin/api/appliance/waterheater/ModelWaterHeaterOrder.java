/*
 * Holds the schedule settings of a water heater as plain int fields: three timer slots, each with
 * a switch value, a temperature, an hour, a minute, one flag per weekday and a cycle value, plus
 * the three BEIJING_ clock fields. Every field carries a MapAnnotation that pairs it with a
 * numeric string key and a default string. All state is per instance, and there are no static
 * members. The constructor hands the appliance to BaseModel, and each getter or setter touches
 * only its own field, so calls can come in any order.
 */
package com.ixralin.api.appliance.waterheater;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

/**
 * Extends BaseModel, so whatever BaseModel does with the appliance also applies here; this class
 * itself adds only the fields and their accessors.
 */
public class ModelWaterHeaterOrder extends BaseModel
{	
	/**
	 * In slot one, the switch, temperature, hour and Sunday flag use keys 226029 to 226032 in
	 * order, while the minute, the Monday to Saturday flags and the cycle use 226107 to 226114. A
	 * slot's keys are therefore not one run and must be matched field by field when a field is
	 * added or moved.
	 */
	@MapAnnotation(defValue = "0", name = "226029")
	private int ORDER_SWITCH_ONE;	//定时开关机一
	/**
	 * Defaults to the string 30 rather than 0; slot two's temperature has the same default, but
	 * slot three's defaults to 0.
	 */
	@MapAnnotation(defValue = "30", name = "226030")
	private int ORDER_TEMP_ONE;	//定时温度一
	@MapAnnotation(defValue = "0", name = "226031")
	private int ORDER_HOUR_ONE;	//定时时一
	@MapAnnotation(defValue = "0", name = "226107")
	private int ORDER_MINUTE_ONE;	//定时分一
	@MapAnnotation(defValue = "0", name = "226032")
	private int ORDER_SUN_ONE;	//周日定时一
	@MapAnnotation(defValue = "0", name = "226108")
	private int ORDER_MON_ONE;	//周一定时一
	@MapAnnotation(defValue = "0", name = "226109")
	private int ORDER_TUES_ONE;	//周二定时一
	@MapAnnotation(defValue = "0", name = "226110")
	private int ORDER_WEDNES_ONE;	//周三定时一
	@MapAnnotation(defValue = "0", name = "226111")
	private int ORDER_THURS_ONE;	//周四定时一
	@MapAnnotation(defValue = "0", name = "226112")
	private int ORDER_FRI_ONE;	//周五定时一
	@MapAnnotation(defValue = "0", name = "226113")
	private int ORDER_SATUR_ONE;	//周六定时一
	@MapAnnotation(defValue = "0", name = "226114")
	private int ORDER_CYCLE_ONE;	//定时周期一
	
	/**
	 * Slot two repeats slot one's layout: 226035 to 226038 for switch, temperature, hour and
	 * Sunday, and 226117 to 226124 for minute, the other six days and cycle.
	 */
	@MapAnnotation(defValue = "0", name = "226035")
	private int ORDER_SWITCH_TWO;	//定时开关机二
	@MapAnnotation(defValue = "30", name = "226036")
	private int ORDER_TEMP_TWO;	//定时温度二
	@MapAnnotation(defValue = "0", name = "226037")
	private int ORDER_HOUR_TWO;	//定时时二
	@MapAnnotation(defValue = "0", name = "226117")
	private int ORDER_MINUTE_TWO;	//定时分二
	@MapAnnotation(defValue = "0", name = "226038")
	private int ORDER_SUN_TWO;	//周日定时二
	@MapAnnotation(defValue = "0", name = "226118")
	private int ORDER_MON_TWO;	//周一定时二
	@MapAnnotation(defValue = "0", name = "226119")
	private int ORDER_TUES_TWO;	//周二定时二
	@MapAnnotation(defValue = "0", name = "226120")
	private int ORDER_WEDNES_TWO;	//周三定时二
	@MapAnnotation(defValue = "0", name = "226121")
	private int ORDER_THURS_TWO;	//周四定时二
	@MapAnnotation(defValue = "0", name = "226122")
	private int ORDER_FRI_TWO;		//周五定时二
	@MapAnnotation(defValue = "0", name = "226123")
	private int ORDER_SATUR_TWO;	//周六定时二
	@MapAnnotation(defValue = "0", name = "226124")
	private int ORDER_CYCLE_TWO;	//定时周期二
	
	/**
	 * Slot three uses 226039 to 226042 and 226125 to 226132 in the same pattern.
	 */
	@MapAnnotation(defValue = "0", name = "226039")
	private int ORDER_SWITCH_THREE;	//定时开关机三
	@MapAnnotation(defValue = "0", name = "226040")
	private int ORDER_TEMP_THREE;	//定时温度三
	@MapAnnotation(defValue = "0", name = "226041")
	private int ORDER_HOUR_THREE;	//定时时三
	@MapAnnotation(defValue = "0", name = "226125")
	private int ORDER_MINUTE_THREE;	//定时分三
	@MapAnnotation(defValue = "0", name = "226042")
	private int ORDER_SUN_THREE;	//周日定时三
	@MapAnnotation(defValue = "0", name = "226126")
	private int ORDER_MON_THREE;	//周一定时三
	@MapAnnotation(defValue = "0", name = "226127")
	private int ORDER_TUES_THREE;	//周二定时三
	@MapAnnotation(defValue = "0", name = "226128")
	private int ORDER_WEDNES_THREE;	//周三定时三
	@MapAnnotation(defValue = "0", name = "226129")
	private int ORDER_THURS_THREE;	//周四定时三
	@MapAnnotation(defValue = "0", name = "226130")
	private int ORDER_FRI_THREE;	//周五定时三
	@MapAnnotation(defValue = "0", name = "226131")
	private int ORDER_SATUR_THREE;	//周六定时三
	@MapAnnotation(defValue = "0", name = "226132")
	private int ORDER_CYCLE_THREE;	//定时周期三
	
	/**
	 * The clock hour uses 226034, which sits between slot one's low keys and slot two's. The
	 * minute and week keys, 226115 and 226116, fall right after slot one's high range, which ends
	 * at 226114.
	 */
	@MapAnnotation(defValue = "0", name = "226034")
	private int BEIJING_HOUR_TIME;	//北京时时
	@MapAnnotation(defValue = "0", name = "226115")
	private int BEIJING_MINUTE_TIME;//北京时分
	@MapAnnotation(defValue = "0", name = "226116")
	private int BEIJING_WEEK_TIME;	//北京时周


	/**
	 * Passes the appliance straight to BaseModel and assigns no field here, so each field keeps
	 * whatever value it holds once the superclass constructor returns.
	 */
	public ModelWaterHeaterOrder(BaseAppliance appliance) {
		super(appliance);
	}


	/**
	 * Returns the stored int as is; nothing in this class converts the annotation's default
	 * string.
	 */
	public int getORDER_SWITCH_ONE() {
		return ORDER_SWITCH_ONE;
	}


	/**
	 * Stores the argument unchecked, so a negative value or 99 is kept as given; every setter
	 * below behaves the same way.
	 */
	public void setORDER_SWITCH_ONE(int oRDER_SWITCH_ONE) {
		ORDER_SWITCH_ONE = oRDER_SWITCH_ONE;
	}


	public int getORDER_TEMP_ONE() {
		return ORDER_TEMP_ONE;
	}


	/**
	 * The temperature is not clamped: setting 120 leaves 120 in ORDER_TEMP_ONE.
	 */
	public void setORDER_TEMP_ONE(int oRDER_TEMP_ONE) {
		ORDER_TEMP_ONE = oRDER_TEMP_ONE;
	}


	public int getORDER_HOUR_ONE() {
		return ORDER_HOUR_ONE;
	}


	/**
	 * The hour is not checked against 0 to 23, so setting 24 stores 24.
	 */
	public void setORDER_HOUR_ONE(int oRDER_HOUR_ONE) {
		ORDER_HOUR_ONE = oRDER_HOUR_ONE;
	}


	public int getORDER_MINUTE_ONE() {
		return ORDER_MINUTE_ONE;
	}


	/**
	 * The minute likewise accepts any int, including 60.
	 */
	public void setORDER_MINUTE_ONE(int oRDER_MINUTE_ONE) {
		ORDER_MINUTE_ONE = oRDER_MINUTE_ONE;
	}


	public int getORDER_SUN_ONE() {
		return ORDER_SUN_ONE;
	}


	/**
	 * Each weekday flag is a separate int, so changing a slot's days takes one setter call per
	 * day; none of these setters touches the other days or the cycle field.
	 */
	public void setORDER_SUN_ONE(int oRDER_SUN_ONE) {
		ORDER_SUN_ONE = oRDER_SUN_ONE;
	}


	public int getORDER_MON_ONE() {
		return ORDER_MON_ONE;
	}


	public void setORDER_MON_ONE(int oRDER_MON_ONE) {
		ORDER_MON_ONE = oRDER_MON_ONE;
	}


	public int getORDER_TUES_ONE() {
		return ORDER_TUES_ONE;
	}


	public void setORDER_TUES_ONE(int oRDER_TUES_ONE) {
		ORDER_TUES_ONE = oRDER_TUES_ONE;
	}


	public int getORDER_WEDNES_ONE() {
		return ORDER_WEDNES_ONE;
	}


	public void setORDER_WEDNES_ONE(int oRDER_WEDNES_ONE) {
		ORDER_WEDNES_ONE = oRDER_WEDNES_ONE;
	}


	public int getORDER_THURS_ONE() {
		return ORDER_THURS_ONE;
	}


	public void setORDER_THURS_ONE(int oRDER_THURS_ONE) {
		ORDER_THURS_ONE = oRDER_THURS_ONE;
	}


	public int getORDER_FRI_ONE() {
		return ORDER_FRI_ONE;
	}


	public void setORDER_FRI_ONE(int oRDER_FRI_ONE) {
		ORDER_FRI_ONE = oRDER_FRI_ONE;
	}


	public int getORDER_SATUR_ONE() {
		return ORDER_SATUR_ONE;
	}


	public void setORDER_SATUR_ONE(int oRDER_SATUR_ONE) {
		ORDER_SATUR_ONE = oRDER_SATUR_ONE;
	}


	public int getORDER_CYCLE_ONE() {
		return ORDER_CYCLE_ONE;
	}


	/**
	 * Setting the cycle does not change slot one's seven day flags, and setting a day flag does
	 * not change the cycle, so the caller must keep them consistent.
	 */
	public void setORDER_CYCLE_ONE(int oRDER_CYCLE_ONE) {
		ORDER_CYCLE_ONE = oRDER_CYCLE_ONE;
	}


	public int getORDER_SWITCH_TWO() {
		return ORDER_SWITCH_TWO;
	}


	/**
	 * Slot two's accessors mirror slot one's and write only slot two's fields, so editing one slot
	 * never changes another.
	 */
	public void setORDER_SWITCH_TWO(int oRDER_SWITCH_TWO) {
		ORDER_SWITCH_TWO = oRDER_SWITCH_TWO;
	}


	public int getORDER_TEMP_TWO() {
		return ORDER_TEMP_TWO;
	}


	public void setORDER_TEMP_TWO(int oRDER_TEMP_TWO) {
		ORDER_TEMP_TWO = oRDER_TEMP_TWO;
	}


	public int getORDER_HOUR_TWO() {
		return ORDER_HOUR_TWO;
	}


	public void setORDER_HOUR_TWO(int oRDER_HOUR_TWO) {
		ORDER_HOUR_TWO = oRDER_HOUR_TWO;
	}


	public int getORDER_MINUTE_TWO() {
		return ORDER_MINUTE_TWO;
	}


	public void setORDER_MINUTE_TWO(int oRDER_MINUTE_TWO) {
		ORDER_MINUTE_TWO = oRDER_MINUTE_TWO;
	}


	public int getORDER_SUN_TWO() {
		return ORDER_SUN_TWO;
	}


	public void setORDER_SUN_TWO(int oRDER_SUN_TWO) {
		ORDER_SUN_TWO = oRDER_SUN_TWO;
	}


	public int getORDER_MON_TWO() {
		return ORDER_MON_TWO;
	}


	public void setORDER_MON_TWO(int oRDER_MON_TWO) {
		ORDER_MON_TWO = oRDER_MON_TWO;
	}


	public int getORDER_TUES_TWO() {
		return ORDER_TUES_TWO;
	}


	public void setORDER_TUES_TWO(int oRDER_TUES_TWO) {
		ORDER_TUES_TWO = oRDER_TUES_TWO;
	}


	public int getORDER_WEDNES_TWO() {
		return ORDER_WEDNES_TWO;
	}


	public void setORDER_WEDNES_TWO(int oRDER_WEDNES_TWO) {
		ORDER_WEDNES_TWO = oRDER_WEDNES_TWO;
	}


	public int getORDER_THURS_TWO() {
		return ORDER_THURS_TWO;
	}


	public void setORDER_THURS_TWO(int oRDER_THURS_TWO) {
		ORDER_THURS_TWO = oRDER_THURS_TWO;
	}


	public int getORDER_FRI_TWO() {
		return ORDER_FRI_TWO;
	}


	public void setORDER_FRI_TWO(int oRDER_FRI_TWO) {
		ORDER_FRI_TWO = oRDER_FRI_TWO;
	}


	public int getORDER_SATUR_TWO() {
		return ORDER_SATUR_TWO;
	}


	public void setORDER_SATUR_TWO(int oRDER_SATUR_TWO) {
		ORDER_SATUR_TWO = oRDER_SATUR_TWO;
	}


	public int getORDER_CYCLE_TWO() {
		return ORDER_CYCLE_TWO;
	}


	public void setORDER_CYCLE_TWO(int oRDER_CYCLE_TWO) {
		ORDER_CYCLE_TWO = oRDER_CYCLE_TWO;
	}


	public int getORDER_SWITCH_THREE() {
		return ORDER_SWITCH_THREE;
	}


	/**
	 * Slot three's setters work the same way, but its temperature field's annotation default is 0,
	 * not 30.
	 */
	public void setORDER_SWITCH_THREE(int oRDER_SWITCH_THREE) {
		ORDER_SWITCH_THREE = oRDER_SWITCH_THREE;
	}


	public int getORDER_TEMP_THREE() {
		return ORDER_TEMP_THREE;
	}


	public void setORDER_TEMP_THREE(int oRDER_TEMP_THREE) {
		ORDER_TEMP_THREE = oRDER_TEMP_THREE;
	}


	public int getORDER_HOUR_THREE() {
		return ORDER_HOUR_THREE;
	}


	public void setORDER_HOUR_THREE(int oRDER_HOUR_THREE) {
		ORDER_HOUR_THREE = oRDER_HOUR_THREE;
	}


	public int getORDER_MINUTE_THREE() {
		return ORDER_MINUTE_THREE;
	}


	public void setORDER_MINUTE_THREE(int oRDER_MINUTE_THREE) {
		ORDER_MINUTE_THREE = oRDER_MINUTE_THREE;
	}


	public int getORDER_SUN_THREE() {
		return ORDER_SUN_THREE;
	}


	public void setORDER_SUN_THREE(int oRDER_SUN_THREE) {
		ORDER_SUN_THREE = oRDER_SUN_THREE;
	}


	public int getORDER_MON_THREE() {
		return ORDER_MON_THREE;
	}


	public void setORDER_MON_THREE(int oRDER_MON_THREE) {
		ORDER_MON_THREE = oRDER_MON_THREE;
	}


	public int getORDER_TUES_THREE() {
		return ORDER_TUES_THREE;
	}


	public void setORDER_TUES_THREE(int oRDER_TUES_THREE) {
		ORDER_TUES_THREE = oRDER_TUES_THREE;
	}


	public int getORDER_WEDNES_THREE() {
		return ORDER_WEDNES_THREE;
	}


	public void setORDER_WEDNES_THREE(int oRDER_WEDNES_THREE) {
		ORDER_WEDNES_THREE = oRDER_WEDNES_THREE;
	}


	public int getORDER_THURS_THREE() {
		return ORDER_THURS_THREE;
	}


	public void setORDER_THURS_THREE(int oRDER_THURS_THREE) {
		ORDER_THURS_THREE = oRDER_THURS_THREE;
	}


	public int getORDER_FRI_THREE() {
		return ORDER_FRI_THREE;
	}


	public void setORDER_FRI_THREE(int oRDER_FRI_THREE) {
		ORDER_FRI_THREE = oRDER_FRI_THREE;
	}


	public int getORDER_SATUR_THREE() {
		return ORDER_SATUR_THREE;
	}


	public void setORDER_SATUR_THREE(int oRDER_SATUR_THREE) {
		ORDER_SATUR_THREE = oRDER_SATUR_THREE;
	}


	public int getORDER_CYCLE_THREE() {
		return ORDER_CYCLE_THREE;
	}


	public void setORDER_CYCLE_THREE(int oRDER_CYCLE_THREE) {
		ORDER_CYCLE_THREE = oRDER_CYCLE_THREE;
	}


	public int getBEIJING_HOUR_TIME() {
		return BEIJING_HOUR_TIME;
	}


	/**
	 * The clock hour is stored as given and has no link to any slot's hour field.
	 */
	public void setBEIJING_HOUR_TIME(int bEIJING_HOUR_TIME) {
		BEIJING_HOUR_TIME = bEIJING_HOUR_TIME;
	}


	public int getBEIJING_MINUTE_TIME() {
		return BEIJING_MINUTE_TIME;
	}


	public void setBEIJING_MINUTE_TIME(int bEIJING_MINUTE_TIME) {
		BEIJING_MINUTE_TIME = bEIJING_MINUTE_TIME;
	}


	public int getBEIJING_WEEK_TIME() {
		return BEIJING_WEEK_TIME;
	}


	/**
	 * The week value is stored without a range check, and nothing here ties it to the weekday
	 * flags of any slot.
	 */
	public void setBEIJING_WEEK_TIME(int bEIJING_WEEK_TIME) {
		BEIJING_WEEK_TIME = bEIJING_WEEK_TIME;
	}


	
	
}
