/*
 * Carries three numbered order groups as 21 int fields under MapAnnotation keys, all with default
 * "0". Each group has an Enable and an OnOff int plus five further values. Except order1Enable to
 * order3Enable, every key matches one in ModleWaterEnergySys, which in turn has curOrder with no
 * counterpart here. Each field has a single getter and setter that only assigns or returns it,
 * with no check that a group's values fit together.
 */
package com.ixralin.api.appliance.waterenergysys;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.annotation.MapAnnotation;

public class ModleWaterEnergySysOrder extends BaseModel{
		
	/**
	 * The Enable and OnOff keys are separate ints, so setting one never changes the other; this is
	 * the only model that holds the Enable keys.
	 */
	@MapAnnotation(name = "order1Enable" , defValue="0")
	int order1Enable;
	
	@MapAnnotation(name = "order2Enable" , defValue="0")
	int order2Enable;
	
	@MapAnnotation(name = "order3Enable" , defValue="0")
	int order3Enable;

	/**
	 * These OnOff keys are spelled exactly as in ModleWaterEnergySys, so the same name names the
	 * same value in both models, and a rename must be made in both.
	 */
	@MapAnnotation(name = "order1OnOff" , defValue="0")
	int order1OnOff;                      
	 
	@MapAnnotation(name = "order2OnOff" , defValue="0")
	int order2OnOff;                      
	
	@MapAnnotation(name = "order3OnOff" , defValue="0")
	int order3OnOff;                      
	 
	/**
	 * All three groups repeat one five-key pattern with only the digit changing. The minute keys
	 * keep a lower-case s, so order2stMinute is correct and order2StMinute would be a different
	 * key.
	 */
	@MapAnnotation(name = "order1Temp" , defValue="0")
	int order1Temp;                           			
	
	/**
	 * Hour and minute are separate ints, so a time such as 6:30 takes two calls:
	 * setOrder1StHour(6) and setOrder1stMinute(30). Nothing here checks either value's range or
	 * how the StHour/stMinute pair compares with the EdHour/EdMinute pair.
	 */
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
	 * Hands the appliance to BaseModel; this class assigns no field during construction.
	 */
	public ModleWaterEnergySysOrder(BaseAppliance baseAppliance)
	{
		super(baseAppliance);
	}
	
	/**
	 * No-argument form; Java starts all 21 fields at 0, matching every defValue, and nothing in
	 * this class changes them here.
	 */
	public ModleWaterEnergySysOrder()
	{
	}

	/**
	 * Accessors are single-field reads and writes, so any int, including an hour of 25 or a minute
	 * of 75, is kept as given.
	 */
	public int getOrder1Enable()
	{
		return order1Enable;
	}

	public void setOrder1Enable(int order1Enable)
	{
		this.order1Enable = order1Enable;
	}

	public int getOrder2Enable()
	{
		return order2Enable;
	}

	public void setOrder2Enable(int order2Enable)
	{
		this.order2Enable = order2Enable;
	}

	public int getOrder3Enable()
	{
		return order3Enable;
	}

	public void setOrder3Enable(int order3Enable)
	{
		this.order3Enable = order3Enable;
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

	/**
	 * The order2 accessors mirror order1's exactly, so a change to one group's accessors has to be
	 * repeated for the other two to keep the pattern uniform.
	 */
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
	 * Last of 42 accessors, one getter and one setter per field.
	 */
	public void setOrder3EdMinute(int order3EdMinute)
	{
		this.order3EdMinute = order3EdMinute;
	}
	
	
}
