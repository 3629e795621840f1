/*
 * Sends command codes for a water heater. Each method sends one code string with sendCmd, wraps
 * the error code in a Response carrying the caller's model, then calls init(this) on that model,
 * passing this appliance. setTemp changes only model fields. setPower picks the open or close
 * command from the SWITCH field.
 */
package com.ixralin.api.appliance.waterheater;

import android.content.Context;

import com.selmeria.protocol.Response;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;

/**
 * 热水器
 * 
 * 
 */
public class CmdApplianceWaterHeater extends BaseAppliance
{
	public CmdApplianceWaterHeater(Context cxt, APIManager apiManager,
			DeviceInfo deviceInfo) throws APIManagerNullException
	{
		super(cxt, apiManager, deviceInfo);
	}

	public Response<ModelWaterHeater> sendQuery(ModelWaterHeater modle) throws APIManagerNullException
	{
		int err = sendCmd(0,"1",0);// 查询
		Response<ModelWaterHeater> result = new Response<ModelWaterHeater>(err);
		result.setT(modle);
		modle.init(this);

		return result;
	}

	public Response<ModelWaterHeaterOrder> sendQuery(ModelWaterHeaterOrder modle) throws APIManagerNullException
	{
		int err = sendCmd(0, "770",0);// 查询
		Response<ModelWaterHeaterOrder> result = new Response<ModelWaterHeaterOrder>(err);
		result.setT(modle);
		modle.init(this);

		return result;
	}

	public Response<ModelWaterHeater> sendControl(ModelWaterHeater modle) throws APIManagerNullException
	{
		// setUpdateMap runs before code "2" is sent, and init(this) runs after it.
		modle.setUpdateMap();
		int err = sendCmd(0, "2",0);// 控制
		Response<ModelWaterHeater> result = new Response<ModelWaterHeater>(err);
		result.setT(modle);
		modle.init(this);
		return result;
	}
	
	public Response<ModelWaterHeaterOrder> sendControl(ModelWaterHeaterOrder modle,final int controlOrderNum) throws APIManagerNullException
	{
		modle.setUpdateMap();
		// Order slots are offsets from base code 0x205. A controlOrderNum of 2 sends 0x207,
		// written as "519".
		int err = sendCmd(0, String.valueOf(0x205+controlOrderNum),0);
		Response<ModelWaterHeaterOrder> result = new Response<ModelWaterHeaterOrder>(err);
		result.setT(modle);
		modle.init(this);
		return result;
	}

	public Response<ModelWaterHeater> sendCloseControl(ModelWaterHeater modle) throws APIManagerNullException
	{
		// 0x201 is sent as "513" to close. sendOpenControl sends 0x202 as "514".
		int err = sendCmd(0, String.valueOf(0x201),0);
		Response<ModelWaterHeater> result = new Response<ModelWaterHeater>(err);
		result.setT(modle);
		modle.init(this);

		return result;
	}

	public Response<ModelWaterHeater> sendOpenControl(ModelWaterHeater modle) throws APIManagerNullException
	{
		int err = sendCmd(0, String.valueOf(0x202),0);
		Response<ModelWaterHeater> result = new Response<ModelWaterHeater>(err);
		result.setT(modle);
		modle.init(this);

		return result;
	}

	@Override
	public boolean setTemp(BaseModel modle, boolean isadd)
	{
		ModelWaterHeater mymodle = (ModelWaterHeater) modle;
		if (isadd)
		{
			// The new target comes from the current temperature, not the previous target. At a
			// current temperature of 60, raising sets 65 and lowering sets 55. Either way
			// SELF_SET_TEMP_SWITCH is set to 1 and CLOUD_INTELLIGENCE is cleared. Raising needs a
			// current temperature below 75 and lowering one above 30; otherwise the method returns
			// false with no fields changed.
			if (mymodle.getCURRENT_TEMP()<75)
			{
				mymodle.setSET_TEMP_VALUE_1(mymodle.getCURRENT_TEMP()+5);
				mymodle.setSELF_SET_TEMP_SWITCH(1);// 0x01
				mymodle.setCLOUD_INTELLIGENCE(0x00);
				return true;
			}
			else
				return false;
		}
		else
		{
			if (mymodle.getCURRENT_TEMP()>30)
			{
				mymodle.setSET_TEMP_VALUE_1(mymodle.getCURRENT_TEMP()-5);
				mymodle.setSELF_SET_TEMP_SWITCH(1);// 0x01
				mymodle.setCLOUD_INTELLIGENCE(0x00);//改变温度时，模式取消
				return true;
			}
			else
				return false;
		}

	}

	@Override
	public Response<BaseModel> setPower(BaseModel modle) throws APIManagerNullException
	{
		ModelWaterHeater mymodle = (ModelWaterHeater) modle;
		// A SWITCH value of 0 sends the close command; any other value sends open.
		if (mymodle.getSWITCH() == 0x00)
		{
			return (Response) sendCloseControl(mymodle);
		}
		else
		{
			return (Response) sendOpenControl(mymodle);
		}
	}
}
