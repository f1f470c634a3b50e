/*
 * A Vehicle variant for the login plugin that adds one real-time method, pb_saveToken, which
 * passes two string parameters to the executor's saveTooken; every other call goes to Vehicle
 * unchanged.
 */
package com.valvabex.pluginboard.vehicle.baseplugin;

import android.app.Activity;

import com.valvabex.cordova.CallbackContext;
import com.valvabex.cordova.LightCordovaActivity;
import com.valvabex.pluginboard.define.Plugin;
import com.valvabex.pluginboard.vehicle.Vehicle;
import com.valvabex.pluginboard.vehicle.VehicleExecutor;

import org.json.JSONArray;

public class LoginVehicle extends Vehicle {

	public LoginVehicle(VehicleExecutor executor, Plugin pvi) {
		super(executor, pvi);
	}


	@Override
	public boolean execute(Activity activity, String action, JSONArray args, CallbackContext callbackContext) {
		return super.execute(activity, action, args, callbackContext);
	}

	@Override
	public String executeRealTime(LightCordovaActivity activity, String action, JSONArray args, CallbackContext callbackContext) {
		// args holds the method name at index 0 and its parameter array at index 1. A missing name
		// becomes "", which falls through to the parent.
		String method = args.optString(0, "");
		JSONArray param = args.optJSONArray(1);
		if(method.equals("pb_saveToken")){
			// The first and second entries of param go to saveTooken in that order, and a missing
			// entry becomes "".
			return mExecutor.saveTooken(activity, param.optString(0), param.optString(1));
		}
		else{
			return super.executeRealTime(activity, action, args, callbackContext);
		}
	}
}
