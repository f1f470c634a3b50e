/*
 * Declares a single callback that receives a message, its parsed JSON body and an integer result
 * code.
 */
package com.ixrovo.healthmodulebridge.pajkinterface;

import org.json.JSONObject;

public interface SchemeExecutor {
    void pajkCallBackMessage(String message, JSONObject msgBody, int resultCode);
}
