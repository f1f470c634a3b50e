/*
 * Converts a resource listing, a list of ResItem entries plus version, prefix and rev strings, to
 * and from org.json objects, delegating each entry to ResItem.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResDetail implements Serializable {

    public List<ResItem> lists;
    public String version;
    public String prefix;
    public String rev;

    public static ResDetail deserialize (String value) throws JSONException {
        // Null or empty text gives null; malformed text throws JSONException.
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static ResDetail deserialize(JSONObject jsonObject) throws JSONException {
        // {} returns null, so a ResDetail with nothing set does not survive a round trip.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ResDetail obj = new ResDetail();
        JSONArray jsonArray;
        // No lists array leaves lists null, while [] gives an empty list; serialize writes the key
        // only for a non-null list, so the two cases stay distinct.
        jsonArray = jsonObject.optJSONArray("lists");
        if (jsonArray != null) {
            int len = jsonArray.length();
            JSONObject json;
            obj.lists = new ArrayList<ResItem>(len);
            for (int i = 0; i < len; i++) {
                json = jsonArray.optJSONObject(i);
                // Non-object, JSON-null and empty entries are skipped, so lists.size() can be less
                // than the array length.
                if (json == null || json == JSONObject.NULL || json.length() <= 0) {
                    continue;
                }
                obj.lists.add(ResItem.deserialize(json));
            }
        }
        // The string keys are read independently of lists, so a missing array does not stop
        // version, prefix or rev from being set.
        if (!jsonObject.isNull("version")) {
            obj.version = jsonObject.optString("version", null);
        }
        if (!jsonObject.isNull("prefix")) {
            obj.prefix = jsonObject.optString("prefix", null);
        }
        if (!jsonObject.isNull("rev")) {
            obj.rev = jsonObject.optString("rev", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray;
        if (lists != null) {
            jsonArray = new JSONArray();
            for(ResItem item : lists) {
                // Null entries are dropped from the written array.
                if (item != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("lists", jsonArray);
        }
        if (version != null) {
            jsonObject.put("version", version);
        }
        if (prefix != null) {
            jsonObject.put("prefix", prefix);
        }
        if (rev != null) {
            jsonObject.put("rev", rev);
        }
        return jsonObject;
    }
}
