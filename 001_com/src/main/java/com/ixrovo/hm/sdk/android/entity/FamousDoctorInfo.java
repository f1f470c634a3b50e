/*
 * Groups a DoctorInfo, a DMItemInfo and a mobile number string, and maps them to and from JSON.
 * Each nested part goes through its own class's deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorInfo {

    public DoctorInfo doctorInfo;
    public DMItemInfo itemInfo;
    public String userMobile;

    public static FamousDoctorInfo deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static FamousDoctorInfo deserialize(JSONObject json) throws org.json.JSONException {

        FamousDoctorInfo obj = null;

        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new FamousDoctorInfo();
            // Both nested keys go through optJSONObject, so a missing or non-object value is
            // passed on as null.
            obj.doctorInfo = DoctorInfo.deserialize(json.optJSONObject("doctorInfo"));
            obj.itemInfo = DMItemInfo.deserialize(json.optJSONObject("itemInfo"));
            // A missing or JSON-null "userMobile" leaves the field null, and serialize then leaves
            // the key out.
            if (json.isNull("userMobile")) {
                // do nothing
            } else {
                obj.userMobile = json.optString("userMobile", null);
            }
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        // Only parts that are set are written, so an instance with nothing set serializes to {},
        // and deserialize turns that back into null.
        if (this.doctorInfo != null) {
            json.put("doctorInfo", this.doctorInfo.serialize());
        }
        if (this.itemInfo != null) {
            json.put("itemInfo", this.itemInfo.serialize());
        }
        if (this.userMobile != null) {
            json.put("userMobile", this.userMobile);
        }
        return json;
    }
}
