/*
 * Pairs a db string with an integer qz and converts the pair to and from a JSON object.
 * LoganSickComplexResult reads a list of these from its "dbqzs" array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoganSearchDBQZEntity implements Serializable {
    private static final long serialVersionUID = -1405216976388040186L;

    public String db;
    /**
     * Holds 0 when the JSON lacks qz or it cannot be read as a number. optInt truncates a value
     * like 3.7 to 3.
     */
    public int qz;

    /**
     * Null or empty text returns null. Malformed text throws JSONException.
     */
    public static LoganSearchDBQZEntity deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero.
     */
    public static LoganSearchDBQZEntity deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSearchDBQZEntity result = new LoganSearchDBQZEntity();
            if (!json.isNull("db")) {
                result.db = json.optString("db", null);
            }
            // qz is read with no isNull() guard, unlike db.
            result.qz = json.optInt("qz");
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        if (db != null) {
            result.put("db", (Object) db);
        }
        // qz is always written, so the output is never {}, and a parsed input without qz comes
        // back out as "qz": 0.
        result.put("qz", qz);
        return result;
    }
}
