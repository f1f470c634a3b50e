/*
 * Wraps one page of news items: the inherited page plus the LoganNewsEntity items read from the
 * "informations" array. deserialize(String) parses the text and defers to deserialize(JSONObject),
 * which calls LoganNewsEntity.deserialize for each usable element. serialize reverses this through
 * each item's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganNewsResult extends BaseLoganResult {
    private static final long serialVersionUID = -2818458230596233759L;
    /**
     * Null when the JSON has no "informations" array. After parsing it holds no nulls, since empty
     * or non-object elements are skipped before LoganNewsEntity.deserialize is called.
     */
    public List<LoganNewsEntity> informations;

    /**
     * Null or empty text gives null without parsing. Malformed text throws JSONException.
     */
    public static LoganNewsResult deserialize(String json) throws org.json.JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. The page object
     * is rebuilt from the "page" key.
     */
    public static LoganNewsResult deserialize(JSONObject json) throws org.json.JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganNewsResult result = new LoganNewsResult();
            result.page = LoganPage.deserialize(json.optJSONObject("page"));
            // A missing or non-array "informations" leaves the list null. An empty array gives an
            // empty list, which serialize writes back as [].
            JSONArray array = json.optJSONArray("informations");
            if (array != null) {
                int count = array.length();
                result.informations = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.informations.add(LoganNewsEntity.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject result = new JSONObject();
        // page and informations are each written only when non-null. With both null the result is
        // {}, and deserialize would read that back as null.
        if (page != null) {
            result.put("page", page.serialize());
        }
        if (informations != null) {
            JSONArray array = new JSONArray();
            for (LoganNewsEntity item : informations) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("informations", array);
        }
        return result;
    }
}
