/*
 * Converts a record of two int values and one long to and from a JSON object with the keys height,
 * weight and birth, writing all three every time.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthCenterUserInfo implements Serializable {

    private static final long serialVersionUID = -7175701527750144245L;

    public int height;
    public int weight;
    public long birth;

    public static HealthCenterUserInfo deserialize(String data) throws JSONException {
        // Null or empty text returns null before any parsing is attempted.
        return (data == null || data.isEmpty() ? null :
                HealthCenterUserInfo.deserialize(new JSONObject(data)));
    }

    public static HealthCenterUserInfo deserialize(JSONObject convert) throws JSONException {
        // Null and empty objects yield null; otherwise missing keys read as 0, so {"height":170}
        // gives weight 0 and birth 0.
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        HealthCenterUserInfo serial = new HealthCenterUserInfo();
        serial.height = convert.optInt("height");
        serial.weight = convert.optInt("weight");
        serial.birth = convert.optLong("birth");

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        serial.put("height", this.height);
        serial.put("weight", this.weight);
        serial.put("birth", this.birth);

        return serial;
    }
}
