package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the user tells of himself when he starts: gender, age, height, weight, nickname, picture.
 */
public class UserInfomation implements Serializable {

    private static final long serialVersionUID = 1L;

    public String gender;
    public int age;
    public int height;
    public int weight;
    /** the nickname */
    public String title;
    public String imgUrl;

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
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }
        if (!json.isNull("imgUrl")) {
            obj.imgUrl = json.optString("imgUrl", null);
        }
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
        if (title != null) {
            json.put("title", title);
        }
        if (imgUrl != null) {
            json.put("imgUrl", imgUrl);
        }
        return json;
    }
}
