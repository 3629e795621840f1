/*
 * Models appliance state as 39 int fields, each tagged with a MapAnnotation whose name matches the
 * field and whose default is "0". Some fields appear only here: isCodeErr, isErr, ele1Ready,
 * ele2Ready, heatLeftTime and curOrder. ModleWaterEnergySysControl carries the remaining settings
 * under identical keys, and ModleWaterEnergySysOrder carries the three numbered order groups under
 * identical keys, plus its own Enable keys. Every field has one getter and one setter with no
 * checks. The fields are package-private, so other classes in this package can also read and write
 * them directly. One constructor hands a BaseAppliance to BaseModel; the other relies on
 * BaseModel's no-argument constructor.
 */
package com.ixralin.api.appliance.waterenergysys;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

public class ModleWaterEnergySys extends BaseModel{

	 /**
	  * Every annotation in this class uses defValue "0". That is the same value Java gives an
	  * unassigned int field, so a field nobody has written reads as 0 either way.
	  */
	 @MapAnnotation(name = "isCodeErr" , defValue="0")
	 int isCodeErr;       				
	 
	 @MapAnnotation(name = "isErr" , defValue="0")
	 int isErr;            					
	 
	 /**
	  * ele1Ready and ele2Ready are independent fields with separate keys, and nothing in this
	  * class links or combines them.
	  */
	 @MapAnnotation(name = "ele1Ready" , defValue="0")
	 int ele1Ready;    	 					
	 
	 @MapAnnotation(name = "ele2Ready" , defValue="0")
	 int ele2Ready;     	 
	 
	 /**
	  * From soundPrompt through jiaRiMoShi, except heatLeftTime, these keys also appear in
	  * ModleWaterEnergySysControl with the same names and defaults. Renaming a key here without
	  * doing so there leaves the two models using different names for it.
	  */
	 @MapAnnotation(name = "soundPrompt" , defValue="0")
	 int soundPrompt;       	 
	 
	 @MapAnnotation(name = "resetFactoryCfg" , defValue="0")
	 int resetFactoryCfg;							 
	 
	 @MapAnnotation(name = "resetLastCfg" , defValue="0")
	 int resetLastCfg;					 	
	 
	 /**
	  * The five jiaRiMode fields keep year, month, day, hour and minute as separate ints rather
	  * than one value. Writing one leaves the other four as they were, and no combination is
	  * checked, so month 2 with day 31 is stored as given.
	  */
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
	 
	 /**
	  * heatLeftTime is the only field in the soundPrompt to jiaRiMoShi run with no counterpart in
	  * ModleWaterEnergySysControl.
	  */
	 @MapAnnotation(name = "heatLeftTime" , defValue="0")
	 int heatLeftTime;                           			
	 
	 @MapAnnotation(name = "gaoWenShaJun" , defValue="0")
	 int gaoWenShaJun;                     
	 
	 @MapAnnotation(name = "huoShuiQingJie" , defValue="0")
	 int huoShuiQingJie;                         
	 
	 @MapAnnotation(name = "jiaRiMoShi" , defValue="0")
	 int jiaRiMoShi;                            	
	 
	 /**
	  * curOrder has no counterpart in ModleWaterEnergySysOrder, which shares every order key
	  * below. Likewise, that class's order1Enable to order3Enable keys have no counterpart here.
	  */
	 @MapAnnotation(name = "curOrder" , defValue="0")
	 int curOrder;                          
	 
	 @MapAnnotation(name = "order1OnOff" , defValue="0")
	 /**这里的预约是关闭/开启*/
	 int order1OnOff;                      
	 
	 @MapAnnotation(name = "order2OnOff" , defValue="0")
	 int order2OnOff;                      
	
	 @MapAnnotation(name = "order3OnOff" , defValue="0")
	 int order3OnOff;                      
	 
	 /**
	  * Each numbered group uses the same five keys, Temp, StHour, stMinute, EdHour and EdMinute,
	  * with only the digit changing. The minute keys use a lower-case s, so order1stMinute, not
	  * order1StMinute, is both the key and the accessor spelling.
	  */
	 @MapAnnotation(name = "order1Temp" , defValue="0")
	 int order1Temp;                           			
	
	 @MapAnnotation(name = "order1StHour" , defValue="0")
	 int order1StHour;                         	 
	
	 @MapAnnotation(name = "order1stMinute" , defValue="0")
	 int order1stMinute;                       	
	
	 @MapAnnotation(name = "order1EdHour" , defValue="0")
	 int order1EdHour;                             		 
	
	 @MapAnnotation(name = "order1EdMinute" , defValue="0")
	 int order1EdMinute;                           
	
	 @MapAnnotation(name = "order2Temp" , defValue="0")
	 int order2Temp;
	 
	 @MapAnnotation(name = "order2StHour" , defValue="0")
	 int order2StHour;                         	 
	 
	 @MapAnnotation(name = "order2stMinute" , defValue="0")
	 int order2stMinute;                              
	 
	 @MapAnnotation(name = "order2EdHour" , defValue="0")
	 int order2EdHour;                             	 
	 
	 @MapAnnotation(name = "order2EdMinute" , defValue="0")
	 int order2EdMinute;								 
	
	 @MapAnnotation(name = "order3Temp" , defValue="0")
	 int order3Temp;							
	
	 @MapAnnotation(name = "order3StHour" , defValue="0")
	 int order3StHour;                             		 
	
	 @MapAnnotation(name = "order3stMinute" , defValue="0")
	 int order3stMinute;                            	
	
	 @MapAnnotation(name = "order3EdHour" , defValue="0")
	 int order3EdHour;                            	
	
	 @MapAnnotation(name = "order3EdMinute" , defValue="0")
	 int order3EdMinute;	

	/**
	 * Passes the appliance to BaseModel. Nothing in this class assigns a field during
	 * construction, so any non-zero value arrives through BaseModel, the setters or direct package
	 * access.
	 */
	public ModleWaterEnergySys(BaseAppliance baseAppliance)
	{
		super(baseAppliance);
	}
	
	/**
	 * No-argument form that relies on BaseModel's own no-argument constructor; nothing in this
	 * class assigns a field here.
	 */
	public ModleWaterEnergySys()
	{
	}

	/**
	 * Getters and setters in this class are one-line field accesses with no validation, conversion
	 * or side effect, so any int, including a negative one, is stored and returned as given.
	 */
	public int getIsCodeErr()
	{
		return isCodeErr;
	}

	public void setIsCodeErr(int isCodeErr)
	{
		this.isCodeErr = isCodeErr;
	}

	public int getIsErr()
	{
		return isErr;
	}

	public void setIsErr(int isErr)
	{
		this.isErr = isErr;
	}

	public int getEle1Ready()
	{
		return ele1Ready;
	}

	public void setEle1Ready(int ele1Ready)
	{
		this.ele1Ready = ele1Ready;
	}

	public int getEle2Ready()
	{
		return ele2Ready;
	}

	public void setEle2Ready(int ele2Ready)
	{
		this.ele2Ready = ele2Ready;
	}

	public int getSoundPrompt()
	{
		return soundPrompt;
	}

	public void setSoundPrompt(int soundPrompt)
	{
		this.soundPrompt = soundPrompt;
	}

	/**
	 * Setting resetFactoryCfg or resetLastCfg here only changes the int this model holds; no other
	 * work is done by these accessors.
	 */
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
	 * Each jiaRiMode getter returns a single part, so a caller wanting all five reads them one by
	 * one.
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

	public void setJiaRiModeMinute(int jiaRiModeMinute)
	{
		this.jiaRiModeMinute = jiaRiModeMinute;
	}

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

	/**
	 * heatLeftTime is returned as the raw int with no unit conversion in this class.
	 */
	public int getHeatLeftTime()
	{
		return heatLeftTime;
	}

	public void setHeatLeftTime(int heatLeftTime)
	{
		this.heatLeftTime = heatLeftTime;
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
	 * curOrder is stored unchecked, and this class ties it to none of the order1 to order3 fields.
	 */
	public int getCurOrder()
	{
		return curOrder;
	}

	public void setCurOrder(int curOrder)
	{
		this.curOrder = curOrder;
	}

	public int getOrder1OnOff()
	{
		return order1OnOff;
	}

	public void setOrder1OnOff(int order1OnOff)
	{
		this.order1OnOff = order1OnOff;
	}

	public int getOrder2OnOff()
	{
		return order2OnOff;
	}

	public void setOrder2OnOff(int order2OnOff)
	{
		this.order2OnOff = order2OnOff;
	}

	public int getOrder3OnOff()
	{
		return order3OnOff;
	}

	public void setOrder3OnOff(int order3OnOff)
	{
		this.order3OnOff = order3OnOff;
	}

	/**
	 * Group accessors come in sets of five per digit. Adding a group means five more fields, five
	 * annotations and ten accessors following order3's pattern.
	 */
	public int getOrder1Temp()
	{
		return order1Temp;
	}

	public void setOrder1Temp(int order1Temp)
	{
		this.order1Temp = order1Temp;
	}

	public int getOrder1StHour()
	{
		return order1StHour;
	}

	public void setOrder1StHour(int order1StHour)
	{
		this.order1StHour = order1StHour;
	}

	public int getOrder1stMinute()
	{
		return order1stMinute;
	}

	public void setOrder1stMinute(int order1stMinute)
	{
		this.order1stMinute = order1stMinute;
	}

	public int getOrder1EdHour()
	{
		return order1EdHour;
	}

	public void setOrder1EdHour(int order1EdHour)
	{
		this.order1EdHour = order1EdHour;
	}

	public int getOrder1EdMinute()
	{
		return order1EdMinute;
	}

	public void setOrder1EdMinute(int order1EdMinute)
	{
		this.order1EdMinute = order1EdMinute;
	}

	public int getOrder2Temp()
	{
		return order2Temp;
	}

	public void setOrder2Temp(int order2Temp)
	{
		this.order2Temp = order2Temp;
	}

	public int getOrder2StHour()
	{
		return order2StHour;
	}

	public void setOrder2StHour(int order2StHour)
	{
		this.order2StHour = order2StHour;
	}

	public int getOrder2stMinute()
	{
		return order2stMinute;
	}

	public void setOrder2stMinute(int order2stMinute)
	{
		this.order2stMinute = order2stMinute;
	}

	public int getOrder2EdHour()
	{
		return order2EdHour;
	}

	public void setOrder2EdHour(int order2EdHour)
	{
		this.order2EdHour = order2EdHour;
	}

	public int getOrder2EdMinute()
	{
		return order2EdMinute;
	}

	public void setOrder2EdMinute(int order2EdMinute)
	{
		this.order2EdMinute = order2EdMinute;
	}

	public int getOrder3Temp()
	{
		return order3Temp;
	}

	public void setOrder3Temp(int order3Temp)
	{
		this.order3Temp = order3Temp;
	}

	public int getOrder3StHour()
	{
		return order3StHour;
	}

	public void setOrder3StHour(int order3StHour)
	{
		this.order3StHour = order3StHour;
	}

	public int getOrder3stMinute()
	{
		return order3stMinute;
	}

	public void setOrder3stMinute(int order3stMinute)
	{
		this.order3stMinute = order3stMinute;
	}

	public int getOrder3EdHour()
	{
		return order3EdHour;
	}

	public void setOrder3EdHour(int order3EdHour)
	{
		this.order3EdHour = order3EdHour;
	}

	public int getOrder3EdMinute()
	{
		return order3EdMinute;
	}

	/**
	 * Closes the accessor list: all 39 fields have exactly one getter and one setter, 78 methods
	 * in all, and no method touches more than one field.
	 */
	public void setOrder3EdMinute(int order3EdMinute)
	{
		this.order3EdMinute = order3EdMinute;
	}
}
