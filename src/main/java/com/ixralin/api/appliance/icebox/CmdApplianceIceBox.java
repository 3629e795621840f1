/*
 * Sends query and control commands for an ice-box appliance through BaseAppliance.sendCmd and
 * wraps each result code in a Response, together with the model object the caller passed in. Which
 * query runs is picked by the overload's argument type.
 */
package com.ixralin.api.appliance.icebox;

import android.content.Context;

import com.selmeria.protocol.Response;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;

public class CmdApplianceIceBox extends BaseAppliance {
    public CmdApplianceIceBox(Context context, APIManager apiManager, DeviceInfo deviceInfo) throws APIManagerNullException {
        super(context, apiManager, deviceInfo);
    }

    public Response<ModelIceBox> sendQuery(ModelIceBox modelIceBox) throws APIManagerNullException {
        int errCode = sendCmd(0, "1", 0);
        Response<ModelIceBox> modelResponse = new Response<>(errCode);
        modelResponse.setT(modelIceBox);
        return modelResponse;
    }

    /**
     * Differs from the first query only in the string "1024" passed to sendCmd; the returned
     * Response holds the same error-model instance.
     */
    public Response<ModelIceBoxError> sendQuery(ModelIceBoxError modelIceBoxError) throws APIManagerNullException {
       int errCode = sendCmd(0, "1024", 0);
        Response<ModelIceBoxError> modelResponse = new Response<>(errCode);
        modelResponse.setT(modelIceBoxError);
        return modelResponse;
    }

    public Response<ModelIceBox> sendControl(ModelIceBox modelIceBox) throws APIManagerNullException {
        // Runs before sendCmd, so the model has already been given this appliance when the control
        // command goes out.
        modelIceBox.setUpdateMap(this);
        int errCode = sendCmd(0, "2", 0);
        Response<ModelIceBox> modelResponse = new Response<>(errCode);
        modelResponse.setT(modelIceBox);
        return modelResponse;
    }
}
