/*
 * Sends washer query and control commands and returns each result as a Response holding the washer
 * model. A query sends command "1" and then refreshes the model from this appliance. A control
 * first copies the model's fields into its appliance, then sends command "2", then refreshes the
 * model.
 */
package com.ixralin.api.appliance.washer;

import android.content.Context;

import com.selmeria.protocol.Response;
import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;

/**
 * 洗衣机
 */
@SuppressWarnings("rawtypes")
public class CmdApplianceWasher extends BaseAppliance {


    /**
     * 洗衣机的类构造函数, 直接调用基类的构造函数
     *
     * @param context the device's applicationcontext
     * @param api the device's APIManager
     * @param devInfo the device's information
     * @throws APIManagerNullException the api have not been initialized
     */
    public CmdApplianceWasher(Context context, APIManager api, DeviceInfo devInfo)
                    throws APIManagerNullException {
        super(context, api, devInfo);
        
    }


    public Response<ModelWasher> sendQuery(ModelWasher model) throws APIManagerNullException {
        // The int returned by sendCmd is passed straight into the Response; no other status is
        // recorded here.
        int sendFlag = sendCmd(0, "1", 0);
        Response<ModelWasher> rsp = new Response<ModelWasher>(sendFlag);
        rsp.setT(model);
        // This object is passed where getUpdateMap expects a MideaAppliance, so every field of the
        // model is overwritten with the values read after the send.
        model.getUpdateMap(this);
        return rsp;
    }
    
    public Response<ModelWasher> sendControl(ModelWasher model) throws APIManagerNullException {
        // The model's fields must be pushed before command "2" goes out, so that the settings made
        // through the setters are in the appliance when it sends.
        model.setUpdateMap();
        int sendFlag = sendCmd(0, "2", 0);
        Response<ModelWasher> rsp = new Response<ModelWasher>(sendFlag);
        model.getUpdateMap(this);
        rsp.setT(model);
        return rsp;
    }
    
}
