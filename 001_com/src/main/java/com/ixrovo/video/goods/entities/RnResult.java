/*
 * Wraps a single result string and converts it to a JSONObject under the key "result". If put
 * throws a JSONException, the error is logged and the object is returned without that key.
 */
package com.ixrovo.video.goods.entities;

import com.ixrovo.support.logger.PajkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class RnResult {

    public String result;

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", result);
        } catch (JSONException e) {
            PajkLogger.error("RnResult", e.toString());
        }
        return obj;
    }

}
