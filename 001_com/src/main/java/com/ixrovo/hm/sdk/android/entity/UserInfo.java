package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the health circle shows him: names, picture, age, city, signature and title.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String nick;
    public String imgUrl;
    public int age;
    public String gender;
    public String city;
    public String signature;
    public String title;

    /** Null for a null or empty string. */
    public static UserInfo deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static UserInfo deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserInfo obj = new UserInfo();
        if (!json.isNull("name")) {
            obj.name = json.optString("name", null);
        }
        if (!json.isNull("nick")) {
            obj.nick = json.optString("nick", null);
        }
        if (!json.isNull("imgUrl")) {
            obj.imgUrl = json.optString("imgUrl", null);
        }
        obj.age = json.optInt("age");
        if (!json.isNull("gender")) {
            obj.gender = json.optString("gender", null);
        }
        if (!json.isNull("city")) {
            obj.city = json.optString("city", null);
        }
        if (!json.isNull("signature")) {
            obj.signature = json.optString("signature", null);
        }
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (name != null) {
            json.put("name", name);
        }
        if (nick != null) {
            json.put("nick", nick);
        }
        if (imgUrl != null) {
            json.put("imgUrl", imgUrl);
        }
        json.put("age", age);
        if (gender != null) {
            json.put("gender", gender);
        }
        if (city != null) {
            json.put("city", city);
        }
        if (signature != null) {
            json.put("signature", signature);
        }
        if (title != null) {
            json.put("title", title);
        }
        return json;
    }
}
