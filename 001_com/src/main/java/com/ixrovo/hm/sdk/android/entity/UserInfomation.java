package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the user tells of himself when he starts: gender, age, height, weight.
 */
public class UserInfomation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String gender;
    public int age;
    public int height;
    public int weight;

    /** Null for a null or empty string. */
    public static UserInfomation deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static UserInfomation deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserInfomation obj = new UserInfomation();
        if (!json.isNull("gender")) {
            obj.gender = json.optString("gender", null);
        }
        obj.age = json.optInt("age");
        obj.height = json.optInt("height");
        obj.weight = json.optInt("weight");
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (gender != null) {
            json.put("gender", gender);
        }
        json.put("age", age);
        json.put("height", height);
        json.put("weight", weight);
        return json;
    }
}
