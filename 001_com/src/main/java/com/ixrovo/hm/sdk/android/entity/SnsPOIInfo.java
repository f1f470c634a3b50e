/*
 * Carries a location, made of an optional text detail plus longitude and latitude, to and from
 * JSON and through Java serialization. The coordinates are required on input and always written,
 * while the detail is written only when present.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsPOIInfo implements Serializable {

    private static final long serialVersionUID = 7987328275787134911L;

    public String detail;

    public double longitude;

    public double latitude;

    public static SnsPOIInfo deserialize(String jsonString) throws JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    public static SnsPOIInfo deserialize(JSONObject jsonObject) throws JSONException {
        SnsPOIInfo snsPOIInfo = null;
        if (null != jsonObject && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            snsPOIInfo = new SnsPOIInfo();
            // simple type
            if (!jsonObject.isNull("detail")) {
                // Stays null when detail is missing or JSON null; a non-string value is stored as
                // its string form.
                snsPOIInfo.detail = jsonObject.optString("detail", null);
            }
            // Required keys: a missing coordinate throws and ends the parse, so no half-filled
            // location is returned.
            snsPOIInfo.longitude = jsonObject.getDouble("longitude");
            snsPOIInfo.latitude = jsonObject.getDouble("latitude");

        }
        return snsPOIInfo;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // simple type
        if (null != detail) {
            jsonObject.put("detail", detail);
        }
        // JSONObject rejects NaN and infinite doubles with JSONException, so an unset location
        // writes 0.0 and 0.0, while an invalid number aborts serialize.
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);

        return jsonObject;
    }
}
