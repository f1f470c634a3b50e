/*
 * Maps a patient profile between JSON and public fields: string fields are copied only when
 * present and non-null, and age defaults to 0. serialize mirrors deserialize and leaves out null
 * strings, so a round trip keeps nulls as nulls.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者信息
 */
public class ConsultProfile implements Serializable {
    /**
     * Pinned for Java serialization; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 2497879639932264321L;
    public String description;
    public String gender;
    public int age;
    public String otherAccessory;
    public String imageScale;

    public ConsultProfile() {
    }

    public static ConsultProfile deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    /**
     * Returns null for a null or empty object; otherwise every key is optional, e.g. {"age":30}
     * gives an instance with age 30 and null strings.
     */
    public static ConsultProfile deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        ConsultProfile result = new ConsultProfile();

        if (!jsonObject.isNull("description"))
            result.description = jsonObject.optString("description", null);
        if (!jsonObject.isNull("gender"))
            result.gender = jsonObject.optString("gender", null);
        // A missing age reads as 0 and serialize always writes it, so an absent age becomes
        // "age":0 after a round trip.
        result.age = jsonObject.optInt("age");
        if (!jsonObject.isNull("otherAccessory"))
            result.otherAccessory = jsonObject.optString("otherAccessory", null);

        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (description != null) {
            json.put("description", description);
        }
        if (gender != null) {
            json.put("gender", gender);
        }
        json.put("age", age);
        if (otherAccessory != null) {
            json.put("otherAccessory", otherAccessory);
        }
        return json;
    }
}
