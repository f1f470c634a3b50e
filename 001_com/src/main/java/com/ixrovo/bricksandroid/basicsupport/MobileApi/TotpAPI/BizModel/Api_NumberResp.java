package com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel;

import org.json.JSONObject;

/**
 * A gateway answer that holds one value ("value").
 */
public class Api_NumberResp {
    public int value;

    public static Api_NumberResp deserialize(JSONObject json) {
        if (json == null) {
            return null;
        }
        Api_NumberResp result = new Api_NumberResp();
        result.value = json.optInt("value");
        return result;
    }
}
