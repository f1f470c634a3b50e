/*
 * Pairs a db string with a tag string and converts the pair to and from a flat JSON object.
 * LoganSearchDBEntity uses it for each element of its "dbLst" array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoganSearchDBDesc implements Serializable {
    private static final long serialVersionUID = -6553841742934254833L;

    public String db;
    public String tag;

    /**
     * Null or empty text returns null. Other text must parse as a JSON object, or JSONException is
     * thrown.
     */
    public static LoganSearchDBDesc deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. db and tag are
     * set only when isNull() is false for their key.
     */
    public static LoganSearchDBDesc deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSearchDBDesc result = new LoganSearchDBDesc();
            if (!json.isNull("db")) {
                result.db = json.optString("db", null);
            }
            if (!json.isNull("tag")) {
                result.tag = json.optString("tag", null);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * With both fields null the output is {}, which deserialize turns into null rather than into
     * an empty instance.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        if (db != null) {
            result.put("db", (Object) db);
        }
        if (tag != null) {
            result.put("tag", (Object) tag);
        }
        return result;
    }
}
