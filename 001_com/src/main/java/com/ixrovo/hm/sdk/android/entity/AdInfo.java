/*
 * Maps a JSON object with id, name, onlineTime and photoUrl to fields, and back again. Numeric
 * fields default to 0 when missing, and string fields stay null when missing or JSON null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdInfo implements Serializable {
    /**
     * Java serialization stream version. Changing it breaks loading AdInfo objects serialized
     * earlier.
     */
    private static final long serialVersionUID = 5754311521951637058L;


    public long id;

    public String name;

    public long onlineTime;

    public String photoUrl;


    public AdInfo() {
    }

    public static AdInfo deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    public static AdInfo deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL) {
            return null;
        }

        AdInfo object = new AdInfo();
        object.id = jsonObject.optLong("id");

        if (!jsonObject.isNull("name")) {
            object.name = jsonObject.optString("name", null);
        }

        // optLong also converts numeric strings and doubles. Anything it cannot read gives 0,
        // which looks the same as a real 0.
        object.onlineTime = jsonObject.optLong("onlineTime");

        if (!jsonObject.isNull("photoUrl")) {
            object.photoUrl = jsonObject.optString("photoUrl", null);
        }

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // id and onlineTime are written every time, so a key missing from the input comes back out
        // as 0.
        jsonObject.put("id", id);
        if (name != null) {
            jsonObject.put("name", (Object) name);
        }

        jsonObject.put("onlineTime", onlineTime);
        if (photoUrl != null) {
            jsonObject.put("photoUrl", (Object) photoUrl);
        }

        return jsonObject;
    }
}
