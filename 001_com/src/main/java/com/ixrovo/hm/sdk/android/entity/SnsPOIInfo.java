package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.JsonException;
import org.b.JsonObject;

public class SnsPOIInfo implements Serializable {

    private static final long serialVersionUID = 7987328275787134911L;

    public String detail;

    public double longitude;

    public double latitude;

    public static SnsPOIInfo deserialize(String jsonString) throws JsonException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JsonObject jsonObject = new JsonObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    /**
     * Returns null for a null, JSON-null or empty object. detail stays null when absent, but the
     * coordinates are read without a guard.
     */
    public static SnsPOIInfo deserialize(JsonObject jsonObject) throws JsonException {
        SnsPOIInfo snsPOIInfo = null;
        if (null != jsonObject && jsonObject != JsonObject.NULL && jsonObject.length() > 0) {
            snsPOIInfo = new SnsPOIInfo();
            // simple type
            if (!jsonObject.isNull("detail")) {
                snsPOIInfo.detail = jsonObject.optString("detail", null);
            }
            // Stored as double degrees; a value of 0.0 cannot be told apart from an unset field
            // after serialization.
            snsPOIInfo.longitude = jsonObject.getDouble("longitude");
            snsPOIInfo.latitude = jsonObject.getDouble("latitude");

        }
        return snsPOIInfo;
    }

    public JsonObject serialize() throws JsonException {
        JsonObject jsonObject = new JsonObject();
        // simple type
        if (null != detail) {
            jsonObject.put("detail", detail);
        }
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);

        return jsonObject;
    }

    /** The same, from the c_2 of another JSON library. */
    public static SnsPOIInfo deserialize(org.b.c_2 object) throws org.json.JSONException {
        return object == null ? null : deserialize(object.toString());
    }
}
