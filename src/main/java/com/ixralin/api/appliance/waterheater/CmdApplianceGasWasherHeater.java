/*
 * Sends command codes for a gas water heater. Each query or control method sends one code string
 * through the inherited sendCmd, wraps the returned error code in a Response, attaches the
 * caller's own model object, and calls its init. setTemp only edits the model and sends nothing.
 * setPower picks the open or close command from the model's on/off value.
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
 * 燃气热水器
 * 
 * 
 */
public class CmdApplianceGasWasherHeater extends BaseAppliance {
	public CmdApplianceGasWasherHeater(Context cxt, APIManager apiManager,
			DeviceInfo deviceInfo) throws APIManagerNullException {
		super(cxt, apiManager, deviceInfo);
	}
	
	/**
	 * 查询功能配置
	 */
	public Response<ModelGasWaterHeaterFunc> sendQuery(
			ModelGasWaterHeaterFunc modle) throws APIManagerNullException {
		// Code "768" is the function-configuration query. The int returned by sendCmd becomes the
		// Response error code, and init runs on the model after the command returns.
		int err = sendCmd(0, "768",0);// 查询功能配置
		Response<ModelGasWaterHeaterFunc> result = new Response<ModelGasWaterHeaterFunc>(err);
		result.setT(modle);
		modle.init();
		return result;
	}

	/**
	 * 查询状态
	 */
	public Response<ModelGasWaterHeater> sendQuery(ModelGasWaterHeater modle)
			throws APIManagerNullException {
		int err = sendCmd(0, "1",0);// 查询
		Response<ModelGasWaterHeater> result = new Response<ModelGasWaterHeater>(err);
		result.setT(modle);
		modle.init();
		
		return result;
	}

	/**
	 * This query follows the same pattern, using code "770" for the order model.
	 */
	public Response<ModelGasWaterHeaterOrder> sendQuery(ModelGasWaterHeaterOrder modle)
			throws APIManagerNullException {
		int err = sendCmd(0, "770",0);// 查询
		Response<ModelGasWaterHeaterOrder> result = new Response<ModelGasWaterHeaterOrder>(err);
		result.setT(modle);
		modle.init();
		
		return result;
	}

	public Response<ModelGasWaterHeater> sendControl(ModelGasWaterHeater modle)
			throws APIManagerNullException {
		// setUpdateMap runs before code "2" is sent, and init runs only afterwards.
		modle.setUpdateMap();

		int err = sendCmd(0, "2",0);// 控制
		modle.init();
		Response<ModelGasWaterHeater> result = new Response<ModelGasWaterHeater>(err);
		result.setT(modle);

		return result;
	}

	public Response<ModelGasWaterHeaterOrder> sendControl(ModelGasWaterHeaterOrder modle)
			throws APIManagerNullException {
		modle.setUpdateMap();
		
		// 0x205 goes out in decimal, as the string "517".
		int err = sendCmd(0, String.valueOf(0x205),0);
		modle.init();
		Response<ModelGasWaterHeaterOrder> result = new Response<ModelGasWaterHeaterOrder>(err);
		result.setT(modle);

		return result;
	}
	

	public Response<ModelGasWaterHeater> sendCloseControl(ModelGasWaterHeater modle)
			throws APIManagerNullException {
		// Close and open use 0x201 and 0x202, sent as "513" and "514". setPower chooses between
		// them.
		int err = sendCmd(0, String.valueOf(0x201),0);
		modle.init();
		Response<ModelGasWaterHeater> result = new Response<ModelGasWaterHeater>(err);
		result.setT(modle);

		return result;
	}

	public Response<ModelGasWaterHeater> sendOpenControl(ModelGasWaterHeater modle)
			throws APIManagerNullException {
		int err = sendCmd(0, String.valueOf(0x202),0);
		Response<ModelGasWaterHeater> result = new Response<ModelGasWaterHeater>(err);
		result.setT(modle);
		
		modle.init();
		
		return result;
	}

	@Override
	public boolean setTemp(BaseModel modle, boolean isadd) {
		ModelGasWaterHeater mymodle=(ModelGasWaterHeater)modle;
		if (isadd)
		{
			// Raising steps by 1 up to 65. A set temperature of 64 becomes 65 and returns true,
			// while 65 returns false and leaves the model unchanged.
			if (mymodle.getSetTemp()<65)
			{
				
				mymodle.setSetTemp(mymodle.getSetTemp()+1);
				mymodle.setCloundSmartMode(0);//改变温和状态时，云智能模式取消
				return true;
			}
			else
				return false;
		}else
		{
			// Lowering stops at 35; like raising, this branch clears the cloud smart mode.
			if (mymodle.getSetTemp()>35)
			{
			
				mymodle.setSetTemp(mymodle.getSetTemp()-1);
				mymodle.setCloundSmartMode(0);//改变温和状态时，云智能模式取消
				return true;
			}
			else
				return false;
		}
		

	}

	@Override
	public Response<BaseModel> setPower(BaseModel modle)
			throws APIManagerNullException {
		ModelGasWaterHeater mymodle = (ModelGasWaterHeater) modle;
		// An on/off value of 0 sends close and any other value sends open. The raw Response cast
		// lets the typed result be returned as Response<BaseModel>.
		if (mymodle.getOnOff()==0)
		{
			return (Response) sendCloseControl(mymodle);
		}
		else
		{
			return (Response) sendOpenControl(mymodle);
		}
	}

}
