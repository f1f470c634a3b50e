/*
 * Holds one suggested fix as three optional strings (a description, a path and an image) and
 * converts it to and from a JSON object. Parsing goes from a string through the JSONObject
 * overload. Serializing writes back only the fields that are set, so a parsed and re-serialized
 * object keeps the same keys.
 */
package com.ixrovo.pedometer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthCenterSolution implements Serializable {
    public String desc;
    public String path;
    public String img;

    public static HealthCenterSolution deserialize(final String jsonString) throws JSONException {
        if (jsonString != null && !jsonString.isEmpty()) {
            return HealthCenterSolution.deserialize(new JSONObject(jsonString));
        }
        return null;
    }

    /**
     * Returns null for a null, JSON-null or empty object; otherwise any key that is missing or
     * JSON null leaves its field null.
     */
    public static HealthCenterSolution deserialize(final JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            HealthCenterSolution st = new HealthCenterSolution();
            if (!json.isNull("desc")) {
                st.desc =json.optString("desc",null);
            }
            if (!json.isNull("path")) {
                st.path =json.optString("path",null);
            }
            if (!json.isNull("img")) {
                st.img =json.optString("img",null);
            }
            return st;
        }
        return null;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        if (this.desc != null) {
            json.put("desc", this.desc);
        }
        if (this.path != null) {
            json.put("path", this.path);
        }
        if (this.img != null) {
            json.put("img", this.img);
        }
        return json;
    }
}
