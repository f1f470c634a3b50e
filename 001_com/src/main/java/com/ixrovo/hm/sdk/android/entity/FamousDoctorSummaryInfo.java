/*
 * Holds two optional text fields, a speech URL and treatment text, and converts them to and from a
 * flat JSON object.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorSummaryInfo implements Serializable{

    private static final long serialVersionUID = 4415814063870240034L;
    public String speechUrl;
    public String treatmentInfo;

    public static FamousDoctorSummaryInfo deserialize(String json) throws JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static FamousDoctorSummaryInfo deserialize(JSONObject json) throws JSONException {

        FamousDoctorSummaryInfo obj = null;

        // Null or {} input returns null, while any other object returns an instance, even when
        // neither key is present.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new FamousDoctorSummaryInfo();
            // A missing or JSON-null key leaves the field null, and a non-string value is taken in
            // its text form.
            if (json.isNull("speechUrl")) {
                // do nothing
            } else {
                obj.speechUrl = json.optString("speechUrl", null);
            }
            if (json.isNull("treatmentInfo")) {
                // do nothing
            } else {
                obj.treatmentInfo = json.optString("treatmentInfo", null);
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();
        // Unset fields are left out, so an instance with both fields null serializes to {}, and
        // deserialize maps that back to null.
        if (this.speechUrl != null) {
            json.put("speechUrl", this.speechUrl);
        }
        if (this.treatmentInfo != null) {
            json.put("treatmentInfo", this.treatmentInfo);
        }
        return json;
    }
}
