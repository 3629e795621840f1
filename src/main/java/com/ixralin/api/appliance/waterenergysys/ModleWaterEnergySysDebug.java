/*
 * Holds three int values, onOff, waterHeaterSel and setTemp, each under a MapAnnotation key of the
 * same name with default "0" and a plain getter and setter. The onOff key is also used by
 * ModleWaterEnergySys and ModleWaterEnergySysControl, while the other two keys appear only here.
 */
package com.ixralin.api.appliance.waterenergysys;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

public class ModleWaterEnergySysDebug  extends BaseModel{
	
	@MapAnnotation(name = "onOff" , defValue="0")
	int onOff;
	
	@MapAnnotation(name = "waterHeaterSel" , defValue="0")
	int waterHeaterSel;
	
	@MapAnnotation(name = "setTemp" , defValue="0")
	int setTemp;
	
	public ModleWaterEnergySysDebug(BaseAppliance baseAppliance)
	{
		super(baseAppliance);
	}
	
	public ModleWaterEnergySysDebug()
	{
	}

	public int getOnOff()
	{
		return onOff;
	}

	public void setOnOff(int onOff)
	{
		this.onOff = onOff;
	}

	public int getWaterHeaterSel()
	{
		return waterHeaterSel;
	}

	public void setWaterHeaterSel(int waterHeaterSel)
	{
		this.waterHeaterSel = waterHeaterSel;
	}

	public int getSetTemp()
	{
		return setTemp;
	}

	public void setSetTemp(int setTemp)
	{
		this.setTemp = setTemp;
	}
}
