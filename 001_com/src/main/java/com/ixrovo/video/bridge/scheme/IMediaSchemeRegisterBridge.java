/*
 * Passes a scheme callback message, as a JSON string, parsed object and success flag, to
 * IMediaSchemeRegister and returns its boolean answer.
 */
package com.ixrovo.video.bridge.scheme;

import com.ixrovo.video.launcher.scheme.IMediaSchemeRegister;

import org.json.JSONObject;

public class IMediaSchemeRegisterBridge {

    public static boolean cbMessage(String jsonStr, JSONObject jsonObject, boolean isSuccess) {
        return IMediaSchemeRegister.cbMessage(jsonStr, jsonObject, isSuccess);
    }

}
