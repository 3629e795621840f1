/*
 * Subclasses BaseAppliance without adding behaviour, and carries six public static int function
 * codes numbered 3 through 8, whose names split them into two queries and four controls.
 */
package com.ixralin.api.appliance.waterenergysys;

import android.content.Context;

import com.selmeria.think.APIManager;
import com.selmeria.think.DeviceInfo;
import com.ixralin.api.APIManagerNullException;
import com.ixralin.api.BaseAppliance;

public class CmdApplianceWaterenergysys extends BaseAppliance
{
	private static final long serialVersionUID = 1L;
	
	
	public static int SystemInfoQueryFun = 3 ;
	public static int SystemConfigInfoQueryFun = 4;
	
	public static int SystemConfigInfoControlFun = 5;
	public static int OrderControlFun = 6;
	public static int SystemDebugControlFun = 7;
	public static int SetTimeControlFun = 8;
		

	/**
	 * Passes all three arguments unchanged to BaseAppliance, and any APIManagerNullException from
	 * that constructor reaches the caller.
	 */
	public CmdApplianceWaterenergysys(Context context, APIManager manager,
			DeviceInfo deviceInfo) throws APIManagerNullException
	{
		super(context, manager, deviceInfo);
	}
	
}
