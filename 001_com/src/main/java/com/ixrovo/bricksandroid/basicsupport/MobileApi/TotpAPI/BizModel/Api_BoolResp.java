package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

import org.json.JSONObject;

/**
 * A gateway answer that holds one value ("value").
 */
public class Api_BoolResp {
    public boolean value;

    public static Api_BoolResp deserialize(JSONObject json) {
        if (json == null) {
            return null;
        }
        Api_BoolResp result = new Api_BoolResp();
        result.value = json.optBoolean("value");
        return result;
    }
}
