/*
 * Sends query, control, sleep, run-diagnostics, wind-deflector and display commands to an air
 * appliance, and pairs each error code with a model or map in a Response. Control paths follow a
 * set order: setUpdateMap writes the model's values into an appliance, sendCmd sends a command
 * string, and init refills the model from that appliance. Diagnostics and deflector commands can
 * run on a separate BaseAppliance, so their values stay out of this instance's state. The
 * deprecated overloads call the Response-returning methods synchronously and pass the error code
 * and model to a CallBackHandle.
 */
package com.ixralin.api.appliance;

import android.content.Context;
import android.util.Log;

import com.selmeria.protocol.Response;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;
import com.ixralin.api.CallBackHandle;

import java.util.Map;

public class CmdApplianceAir extends BaseAppliance {

	public CmdApplianceAir(Context context, APIManager apiManager,DeviceInfo deviceInfo)
			throws APIManagerNullException {
		 super(context, apiManager, deviceInfo);
	}
	
	@Deprecated
	public void sendQuery(CallBackHandle<ModelAir> callBackHandle) throws APIManagerNullException{
		Response<ModelAir> response = sendQuery();
		callBackHandle.sendMessage(response.getErrCode(),response.getT());
	}
	
	/**
	 * Query uses command "2" here, while control below uses "1". The model is built from this
	 * appliance after sendCmd returns, whatever errCode is.
	 */
	public Response<ModelAir> sendQuery(int key)throws APIManagerNullException{
		int errCode = this.sendCmd(key,"2",0);
		Response<ModelAir> response = new Response<ModelAir>(errCode);
		response.setT(new ModelAir(this));
		return response;
	}
	
	public Response<ModelAir> sendQuery()throws APIManagerNullException{
		return this.sendQuery(0);
	}

	@Deprecated
	public void sendControl(ModelAir option,CallBackHandle<ModelAir> callBackHandle)throws APIManagerNullException{
		Response<ModelAir> response = sendControl(option);
		callBackHandle.sendMessage(response.getErrCode(), response.getT());
	}
	public Response<ModelAir> sendControl(int key,ModelAir option)throws APIManagerNullException{
		// The option's values must be written into this appliance before sendCmd so they are sent;
		// init then reloads the same option object, which the Response returns.
		option.setUpdateMap(this);
		int errCode = this.sendCmd(key,"1",0);
		Response<ModelAir> response = new Response<ModelAir>(errCode);
		option.init(this);
		response.setT(option);
		return response;
	}
	public Response<ModelAir> sendControl(ModelAir option)throws APIManagerNullException{
		return sendControl(0, option);
	}
	
	public Response<ModelAir> sendSleep(int mode,double[] value,ModelAir option)throws APIManagerNullException{
		return sendSleep(0, mode, value, option);
	}
	
	public Response<ModelAir> sendSleep(int key,int mode,double[] value,ModelAir option)throws APIManagerNullException{
		// A null option is replaced by a ModelAir built from this appliance before the sleep mode
		// and values are set on it.
		if (option == null) {
			option = new ModelAir(this);
		}
		option.setCosySleepMode(mode);
		option.setSleepValue(value);
		return sendControl(key,option);
	}
	
	@Deprecated
	public void sendSleep(int mode,double[] value,CallBackHandle<ModelAir> callBackHandle)throws APIManagerNullException{
		// The cast makes null pick the ModelAir overload rather than this CallBackHandle one.
		Response<ModelAir> response = sendSleep(mode, value,(ModelAir) null);
		ModelAir modelAir = response.getT();
		callBackHandle.sendMessage(response.getErrCode(),modelAir);
	}
	
	public Response<Map<String,String>> queryApplianceRunParams(int key,int mode)throws APIManagerNullException {
		// A separate BaseAppliance receives the diagnostic reply, so its values fill that
		// appliance's map and not this one's.
		BaseAppliance appliance = new BaseAppliance(context, manager, getDeviceInfo());
		int cmd = 0;
		// Modes 0 to 3 map to commands 4 to 7. Higher modes map to 30 plus twice (mode-4); for
		// example, mode 5 gives 32. A negative mode falls into the first branch, so -1 gives 3.
		if(mode <= 3){
			cmd = mode+4;
		}else{
			cmd = ((mode-4)*2) + 30;
		}
		Log.d("BaseAppliance", "queryApplianceRunParams cmd="+cmd);
		int errCode = this.sendCmd(key, cmd+"", 0, appliance);
		Map<String, String> map = appliance.getValues();
		
		// The map passed to format is the same object later put into the Response, so any change
		// format makes to it is what the caller receives.
		format("10028", map, "powerOnDay","powerOnHour","powerOnMin","powerOnSec");
		format("10029", map, "totalWorkedDay","totalWorkedHour","totalWorkedMin","totalWorkedSec");
		format("10030", map, "curWorkedDay","curWorkedHour","curWorkedMin","curWorkedSec");
		format("10037", map, "yaJiShiJiPinLv");
		format("10038", map, "shiNeiMuBiaoPinLv");
		format("10039", map, "yaSuoJiDianLiu");
		format("10040", map, "shiWaiJiZongDianLiu");
		format("10041", map, "shiWaiJiDianYa");
		format("10042", map, "shiNeiJiYunZhuanMoshi");
		format("10043", map, "t1Temp","t2Temp","t3Temp","t4Temp");
		format("10044", map, "setRoomIWindSpeed","roomIFengjiSpeed");
		// Keys 10045 to 10047 each get sixteen names in two groups of eight, and key 10031 gets
		// forty-eight names in six groups of eight.
		format("10045", map, "roomIFaultState1_0","roomIFaultState1_1","roomIFaultState1_2","roomIFaultState1_3","roomIFaultState1_4","roomIFaultState1_5","roomIFaultState1_6","roomIFaultState1_7",
							 "roomIFaultState2_0","roomIFaultState2_1","roomIFaultState2_2","roomIFaultState2_3","roomIFaultState2_4","roomIFaultState2_5","roomIFaultState2_6","roomIFaultState2_7");
		format("10046", map, "roomILimitFreqState1_0","roomILimitFreqState1_1","roomILimitFreqState1_2","roomILimitFreqState1_3","roomILimitFreqState1_4","roomILimitFreqState1_5","roomILimitFreqState1_6","roomILimitFreqState1_7",
							 "roomILimitFreqState2_0","roomILimitFreqState2_1","roomILimitFreqState2_2","roomILimitFreqState2_3","roomILimitFreqState2_4","roomILimitFreqState2_5","roomILimitFreqState2_6","roomILimitFreqState2_7");
		format("10047", map, "roomILoadState1_0","roomILoadState1_1","roomILoadState1_2","roomILoadState1_3","roomILoadState1_4","roomILoadState1_5","roomILoadState1_6","roomILoadState1_7",
				 			 "roomILoadState2_0","roomILoadState2_1","roomILoadState2_2","roomILoadState2_3","roomILoadState2_4","roomILoadState2_5","roomILoadState2_6","roomILoadState2_7");
		format("10031", map, "outDoorDevState1_0","outDoorDevState1_1","outDoorDevState1_2","outDoorDevState1_3","outDoorDevState1_4","outDoorDevState1_5","outDoorDevState1_6","outDoorDevState1_7",
				 			 "outDoorDevState2_0","outDoorDevState2_1","outDoorDevState2_2","outDoorDevState2_3","outDoorDevState2_4","outDoorDevState2_5","outDoorDevState2_6","outDoorDevState2_7",
				 			 "outDoorDevState3_0","outDoorDevState3_1","outDoorDevState3_2","outDoorDevState3_3","outDoorDevState3_4","outDoorDevState3_5","outDoorDevState3_6","outDoorDevState3_7",
				 			 "outDoorDevState4_0","outDoorDevState4_1","outDoorDevState4_2","outDoorDevState4_3","outDoorDevState4_4","outDoorDevState4_5","outDoorDevState4_6","outDoorDevState4_7",
				 			 "outDoorDevState5_0","outDoorDevState5_1","outDoorDevState5_2","outDoorDevState5_3","outDoorDevState5_4","outDoorDevState5_5","outDoorDevState5_6","outDoorDevState5_7",
				 			 "outDoorDevState6_0","outDoorDevState6_1","outDoorDevState6_2","outDoorDevState6_3","outDoorDevState6_4","outDoorDevState6_5","outDoorDevState6_6","outDoorDevState6_7");
		
		format("10032", map, "outDoorIFanSpeed");
		format("10033", map, "outDoorEleSwitch");
		format("10034", map, "outDoorBackTemp");
		format("10035", map, "outDoorVoltage");
		format("10036", map, "ipmTemp");
		// The map is returned with errCode even when the command failed.
		Response<Map<String,String>> response = new Response<Map<String,String>>(errCode, map);
		return response;
	}
	
	/**
	 * 查询导风板命令
	 */
	public Response<ModelAirWind> getWindDeflector(int key,ModelAirWind modelAirWind)throws APIManagerNullException{ 
		BaseAppliance appliance = null;
		ModelAirWind model = null;
		// A null model gets a new appliance and a model built on it. A model with no appliance has
		// one attached through init.
		if(modelAirWind == null){
			appliance = new BaseAppliance(context, manager, mDeviceInfo);
			model = new ModelAirWind(appliance);
		}else {
			model = modelAirWind;
			appliance = model.getAppliance();
			if(appliance == null){
				appliance = new BaseAppliance(context, manager, mDeviceInfo);
				model.init(appliance);
			}
		}
		// sendControl is true, so the model's current values are also written into the appliance
		// before command "100" is sent.
		return pubHandle(key, "100", 0, true , model, appliance);
	}
	
	/**
	 * 设置导风板命令
	 * @param modelAirWind	设置的导风板参数（注modelAirWind对象来自getWindDeflector）
	 */
	public Response<ModelAirWind> setWindDeflector(int key,ModelAirWind modelAirWind)throws APIManagerNullException{
		// Unlike getWindDeflector, a null model is rejected here rather than created.
		if(modelAirWind == null)
			throw new APIManagerNullException("setWindDeflector,model is null");
		BaseAppliance appliance = modelAirWind.getAppliance();
		if(appliance == null){
			appliance = new BaseAppliance(context, manager, mDeviceInfo);
			modelAirWind.setAppliance(appliance);
		}
		return pubHandle(key, "101", 0, true, modelAirWind,appliance);
	}
	
	/**
	 * 数码显示命令
	 * @param display	0不显示；1显示
	 */
	public Response<ModelAir> digitalDisplay(int key,int display,ModelAir option)throws APIManagerNullException{
		// The display flag is carried in the sound field of a fresh ModelAirCurInfo, whose values
		// are written into this appliance before command "20".
		ModelAirCurInfo modelAirCurInfo = new ModelAirCurInfo(this);
		modelAirCurInfo.setSound(display);
		modelAirCurInfo.setSpecKey(2);
		modelAirCurInfo.setOptCommand(2);
		modelAirCurInfo.setUpdateMap(this);
		int errCode = this.sendCmd(key,"20",0);
		Response<ModelAir> response = new Response<ModelAir>(errCode);
		// The option passed in is not sent. It is only refilled from this appliance after the
		// command, or created when null.
		ModelAir modelTemp = option;
		if(modelTemp == null){
			modelTemp = new ModelAir(this);
		}
		modelTemp.init(this);
		response.setT(modelTemp);
		return response;
	}
	
	/**
	 * Throws on a null model. A null currAppliance gets a new BaseAppliance; otherwise
	 * currAppliance only selects the branch, and the model's own appliance is used.
	 */
	protected <T extends BaseModel> Response<T> pubHandle(int key,String cmd,int enc,boolean sendControl,T t,BaseAppliance currAppliance) throws APIManagerNullException{
		if(t == null){
			throw new APIManagerNullException("");
		}
		BaseAppliance appliance = currAppliance;
		if(appliance == null){
			appliance = new BaseAppliance(context, manager, mDeviceInfo);
		}else {
			appliance = t.getAppliance();
		}
		if(sendControl){
			t.setUpdateMap(appliance);
		}
		// The chosen appliance both sends the command and is the target passed to sendCmd, and
		// init then refills the model from it.
		int errCode = appliance.sendCmd(key,cmd,enc,appliance);
		t.init(appliance);
		Response<T> response = new Response<T>(errCode, t);
		return response;
	}
	
	// Not implemented; always returns null.
	public  <T extends BaseModel> Response<T> pubHandle(int key,boolean sendControl,T t) throws APIManagerNullException{
		return null;
	}
	
}
