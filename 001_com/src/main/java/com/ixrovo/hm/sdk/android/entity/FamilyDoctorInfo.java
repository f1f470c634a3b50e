/*
 * Carries one family-doctor service record, made of a nested DoctorInfo plus service times,
 * availability and counters, and maps it to and from JSON. The nested doctor goes through
 * DoctorInfo's own deserialize and serialize, while the other fields are read and written here
 * directly.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDoctorInfo implements Serializable {

    private static final long serialVersionUID = 8731038381305228634L;
    public DoctorInfo tmDoctorInfo;
    public long serviceOrderItemId;
    public String serviceStartTime;
    public String serviceEndTime;
    public boolean isAvaliable;
    public int avaliableTimes;
    public int consumeType;

    public static FamilyDoctorInfo deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static FamilyDoctorInfo deserialize(JSONObject json) throws org.json.JSONException {

        FamilyDoctorInfo obj = null;

        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new FamilyDoctorInfo();
            // optJSONObject gives null when "tmDoctorInfo" is missing or is not an object, and
            // that null is passed to DoctorInfo.deserialize as is.
            obj.tmDoctorInfo = DoctorInfo.deserialize(json.optJSONObject("tmDoctorInfo"));
            obj.serviceOrderItemId = json.optLong("serviceOrderItemId");
            // Start and end times are kept as raw strings, with no parsing or order check here; a
            // missing or JSON-null key leaves the field null.
            if (json.isNull("serviceStartTime")) {
                // do nothing
            } else {
                obj.serviceStartTime = json.optString("serviceStartTime", null);
            }
            if (json.isNull("serviceEndTime")) {
                // do nothing
            } else {
                obj.serviceEndTime = json.optString("serviceEndTime", null);
            }
            // isAvaliable falls back to false, and the two counters fall back to 0, when their
            // keys are absent.
            obj.isAvaliable = json.optBoolean("isAvaliable");
            obj.avaliableTimes = json.optInt("avaliableTimes");
            obj.consumeType = json.optInt("consumeType");
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        // The nested doctor is written only when set, while the boolean and the counters are
        // always written.
        if (this.tmDoctorInfo != null) {
            json.put("tmDoctorInfo", this.tmDoctorInfo.serialize());
        }
        json.put("serviceOrderItemId", this.serviceOrderItemId);
        if (this.serviceStartTime != null) {
            json.put("serviceStartTime", this.serviceStartTime);
        }
        if (this.serviceEndTime != null) {
            json.put("serviceEndTime", this.serviceEndTime);
        }
        json.put("isAvaliable", this.isAvaliable);
        json.put("avaliableTimes", this.avaliableTimes);
        json.put("consumeType", this.consumeType);
        return json;
    }
}
