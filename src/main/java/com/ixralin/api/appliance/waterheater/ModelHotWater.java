/*
 * Declares a BaseModel subclass with no mapped fields, constructible only from its package or
 * subclasses.
 */
package com.ixralin.api.appliance.waterheater;

import com.ixralin.api.BaseAppliance;
import com.ixralin.api.BaseModel;

public class ModelHotWater extends BaseModel {

    protected ModelHotWater(BaseAppliance appliance) {
        super(appliance);
    }
}
