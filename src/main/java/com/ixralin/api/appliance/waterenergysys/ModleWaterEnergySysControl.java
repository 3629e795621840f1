/*
 * Carries 15 int settings under MapAnnotation keys that ModleWaterEnergySys also declares, with
 * identical names and "0" defaults, but none of that class's other fields. Every field has one
 * getter and one setter that only assigns or returns it, and the fields are package-private. One
 * constructor hands a BaseAppliance to BaseModel; the other uses BaseModel's no-argument
 * constructor.
 */
package com.ixralin.api.appliance.waterenergysys;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

public class ModleWaterEnergySysControl extends BaseModel{
	 
	 /**
	  * Each key here is spelled exactly as in ModleWaterEnergySys, so the same name refers to the
	  * same setting in both models, and a rename has to be made in both.
	  */
	 @MapAnnotation(name = "soundPrompt" , defValue="0")
	 int soundPrompt;       	 
	 
	 @MapAnnotation(name = "resetFactoryCfg" , defValue="0")
	 int resetFactoryCfg;							 
	 
	 @MapAnnotation(name = "resetLastCfg" , defValue="0")
	 int resetLastCfg;					 	
	 
	 @MapAnnotation(name = "jiaRiModeYear" , defValue="0")
	 int jiaRiModeYear;                     		 
	 
	 @MapAnnotation(name = "jiaRiModeMonth" , defValue="0")
	 int jiaRiModeMonth;                    		 
	 
	 @MapAnnotation(name = "jiaRiModeDay" , defValue="0")
	 int jiaRiModeDay;                     		 
	 
	 @MapAnnotation(name = "jiaRiModeHour" , defValue="0")
	 int jiaRiModeHour;                            	 
	 
	 @MapAnnotation(name = "jiaRiModeMinute" , defValue="0")
	 int jiaRiModeMinute;                    	
	 
	 @MapAnnotation(name = "onOff" , defValue="0")
	 int  onOff;                            		
	 
	 @MapAnnotation(name = "workTemp" , defValue="0")
	 int workTemp;		  						
	 
	 @MapAnnotation(name = "workMode" , defValue="0")
	 int workMode;					          	
	 
	 @MapAnnotation(name = "energySel" , defValue="0")
	 int energySel;				     				
	 
	 @MapAnnotation(name = "gaoWenShaJun" , defValue="0")
	 int gaoWenShaJun;                     
	 
	 @MapAnnotation(name = "huoShuiQingJie" , defValue="0")
	 int huoShuiQingJie;                         
	 
	 @MapAnnotation(name = "jiaRiMoShi" , defValue="0")
	 int jiaRiMoShi;                            	
	 
	/**
	 * Hands the appliance to BaseModel; nothing in this class assigns a field during construction.
	 */
	public ModleWaterEnergySysControl(BaseAppliance baseAppliance)
	{
		super(baseAppliance);
	}
	
	/**
	 * No-argument form; Java initialises all 15 fields to 0, the same as every defValue, and
	 * nothing in this class changes them here.
	 */
	public ModleWaterEnergySysControl()
	{
	}

	/**
	 * Accessors store and return the raw int with no range or combination check, so a value such
	 * as a negative workTemp passes through unchanged.
	 */
	public int getOnOff()
	{
		return onOff;
	}

	public void setOnOff(int onOff)
	{
		this.onOff = onOff;
	}

	public int getWorkTemp()
	{
		return workTemp;
	}

	public void setWorkTemp(int workTemp)
	{
		this.workTemp = workTemp;
	}

	public int getWorkMode()
	{
		return workMode;
	}

	public void setWorkMode(int workMode)
	{
		this.workMode = workMode;
	}

	public int getEnergySel()
	{
		return energySel;
	}

	public void setEnergySel(int energySel)
	{
		this.energySel = energySel;
	}

	public int getGaoWenShaJun()
	{
		return gaoWenShaJun;
	}

	public void setGaoWenShaJun(int gaoWenShaJun)
	{
		this.gaoWenShaJun = gaoWenShaJun;
	}

	public int getHuoShuiQingJie()
	{
		return huoShuiQingJie;
	}

	public void setHuoShuiQingJie(int huoShuiQingJie)
	{
		this.huoShuiQingJie = huoShuiQingJie;
	}

	public int getJiaRiMoShi()
	{
		return jiaRiMoShi;
	}

	public void setJiaRiMoShi(int jiaRiMoShi)
	{
		this.jiaRiMoShi = jiaRiMoShi;
	}

	/**
	 * Setting resetFactoryCfg or resetLastCfg here does nothing beyond storing the value.
	 */
	public int getSoundPrompt()
	{
		return soundPrompt;
	}

	public void setSoundPrompt(int soundPrompt)
	{
		this.soundPrompt = soundPrompt;
	}

	public int getResetFactoryCfg()
	{
		return resetFactoryCfg;
	}

	public void setResetFactoryCfg(int resetFactoryCfg)
	{
		this.resetFactoryCfg = resetFactoryCfg;
	}

	public int getResetLastCfg()
	{
		return resetLastCfg;
	}

	public void setResetLastCfg(int resetLastCfg)
	{
		this.resetLastCfg = resetLastCfg;
	}

	/**
	 * Each jiaRiMode part is an independent int, so writing the month leaves year, day, hour and
	 * minute as they were.
	 */
	public int getJiaRiModeYear()
	{
		return jiaRiModeYear;
	}

	public void setJiaRiModeYear(int jiaRiModeYear)
	{
		this.jiaRiModeYear = jiaRiModeYear;
	}

	public int getJiaRiModeMonth()
	{
		return jiaRiModeMonth;
	}

	public void setJiaRiModeMonth(int jiaRiModeMonth)
	{
		this.jiaRiModeMonth = jiaRiModeMonth;
	}

	public int getJiaRiModeDay()
	{
		return jiaRiModeDay;
	}

	public void setJiaRiModeDay(int jiaRiModeDay)
	{
		this.jiaRiModeDay = jiaRiModeDay;
	}

	public int getJiaRiModeHour()
	{
		return jiaRiModeHour;
	}

	public void setJiaRiModeHour(int jiaRiModeHour)
	{
		this.jiaRiModeHour = jiaRiModeHour;
	}

	public int getJiaRiModeMinute()
	{
		return jiaRiModeMinute;
	}

	/**
	 * Last of 30 accessors, one getter and one setter for each of the 15 fields.
	 */
	public void setJiaRiModeMinute(int jiaRiModeMinute)
	{
		this.jiaRiModeMinute = jiaRiModeMinute;
	}
	
}
