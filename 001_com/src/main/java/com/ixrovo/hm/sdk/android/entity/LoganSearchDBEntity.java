/*
 * Holds a searchPage string together with its list of LoganSearchDBDesc entries, and converts both
 * to and from JSON. The JSONObject deserializer reads searchPage, then builds dbLst by passing
 * each non-empty object element to LoganSearchDBDesc.deserialize. serialize mirrors this order.
 * LoganSearchDBEntityList keeps a list of these under "value".
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganSearchDBEntity implements Serializable {
    private static final long serialVersionUID = 5672105177057265273L;

    public String searchPage;
    /**
     * Null when the input has no "dbLst" array. After parsing it never holds null, because
     * LoganSearchDBDesc.deserialize returns null only for inputs already filtered out.
     */
    public List<LoganSearchDBDesc> dbLst;

    /**
     * Null or empty text returns null. Malformed text throws JSONException.
     */
    public static LoganSearchDBEntity deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. searchPage is set
     * only when isNull() is false for it.
     */
    public static LoganSearchDBEntity deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSearchDBEntity result = new LoganSearchDBEntity();
            if (!json.isNull("searchPage")) {
                result.searchPage = json.optString("searchPage", null);
            }
            // A "dbLst" of [{}, {"db": "x"}] yields one entry, since the empty object is skipped.
            JSONArray array = json.optJSONArray("dbLst");
            if (array != null) {
                int count = array.length();
                result.dbLst = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.dbLst.add(LoganSearchDBDesc.deserialize(item));
                    }
                }
            }

            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        if (searchPage != null) {
            result.put("searchPage", (Object) searchPage);
        }
        // A null dbLst omits the key, while an empty one is written as []. With both members null
        // the output is {}, which parses back to null.
        if (dbLst != null) {
            JSONArray array = new JSONArray();
            for (LoganSearchDBDesc item : dbLst) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("dbLst", array);
        }
        return result;
    }
}
