/*
 * Air cleaner commands: query and control both pass a ModelAirCleaner to the inherited generic
 * send helpers, using command "1" for query and "2" for control.
 */
package com.ixralin.api.antai.aircleaner;

import android.content.Context;

import com.selmeria.protocol.Response;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;

public class CmdAirCleaner extends BaseAppliance{
	public CmdAirCleaner(Context context, APIManager apiManager,DeviceInfo deviceInfo)
			throws APIManagerNullException {
		 super(context, apiManager, deviceInfo);
	}
	
	public Response<ModelAirCleaner> sendQuery(int key,ModelAirCleaner cmdModel)throws APIManagerNullException {
		return sendQueryT(key,"1", 0 ,cmdModel);
	}
	
	public Response<ModelAirCleaner> sendControl(int key,ModelAirCleaner cmdModel)throws APIManagerNullException {
		return sendControlT(key,"2",cmdModel);
	}
}
