/*
 * Joins SchemeExecutor and SchemeNativeCallBack into one type and redeclares pajkCallBackMessage,
 * which receives a name, a JSON result and a return code.
 */
package com.ixrovo.video.bridge.utils;

import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;
import com.pingan.schemerouter.SchemeNativeCallBack;

import org.json.JSONObject;

public interface SchemeExecutorBridge extends SchemeExecutor, SchemeNativeCallBack {
    @Override
    public void pajkCallBackMessage(String name, JSONObject jsonResult, int returnCode);
}
