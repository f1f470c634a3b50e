/*
 * Wraps a DoctorInfo with a reservation status and a consult count, and converts them to and from
 * JSON. The nested doctor is handed to DoctorInfo for both directions, and a capped text form of
 * the count is also offered.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctor implements Serializable {

    private static final long serialVersionUID = -7948081663312463756L;
    public DoctorInfo doctorInfo;
    public int reserveStatus;
    public int totalConsults;

    public static FamousDoctor deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static FamousDoctor deserialize(JSONObject json) throws org.json.JSONException {

        FamousDoctor obj = null;

        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new FamousDoctor();
            // A missing or non-object "doctorInfo" reaches DoctorInfo.deserialize as null.
            obj.doctorInfo = DoctorInfo.deserialize(json.optJSONObject("doctorInfo"));
            obj.reserveStatus = json.optInt("reserveStatus");
            obj.totalConsults = json.optInt("totalConsults");
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        if (this.doctorInfo != null) {
            json.put("doctorInfo", this.doctorInfo.serialize());
        }
        json.put("reserveStatus", this.reserveStatus);
        json.put("totalConsults", this.totalConsults);
        return json;
    }

    /**
     * Caps the text at four digits: 9999 gives "9999" and 10000 gives "9999+". Any value at or
     * below 9999, negatives included, is printed as is.
     */
    public String getTotalConsultCount() {
        return totalConsults > 9999 ? "9999+" : String.valueOf(totalConsults);
    }
}
