package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

import org.json.JSONObject;

/**
 * A gateway answer that holds one value ("value").
 */
public class Api_StringResp {
    public String value;
    /** the method that answered (set by the request classes) */
    public String methodname;

    public static Api_StringResp deserialize(JSONObject json) {
        if (json == null) {
            return null;
        }
        Api_StringResp result = new Api_StringResp();
        result.value = json.optString("value", null);
        return result;
    }
}
