/*
 * Reports the outcome of using a service order, pairing the item record id with a boolean result,
 * and converts both to and from JSON.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

public class UseServiceOrderResult {
    /**
     * 参与使用预约服务的订单领用记录id
     */
    public long serviceOrderItemId;

    /**
     * 领用结果 true表示领用成功
     */
    public boolean result;

    public static UseServiceOrderResult deserialize(String str) throws JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static UseServiceOrderResult deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        UseServiceOrderResult obj = new UseServiceOrderResult();
        // Both fields are required: a missing key or wrong type throws JSONException, so there is
        // no default false result.
        obj.serviceOrderItemId = json.getLong("serviceOrderItemId");
        obj.result = json.getBoolean("result");

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Both keys are always written, so the output reparses to a non-null object with the same
        // values.
        json.put("serviceOrderItemId", serviceOrderItemId);
        json.put("result", result);

        return json;
    }
}
