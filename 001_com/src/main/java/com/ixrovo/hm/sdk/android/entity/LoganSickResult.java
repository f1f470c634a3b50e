package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of the sickness search: one page of the diseases found ("sicks") and the page ("page").
 */
public class LoganSickResult extends BaseLoganResult {

    private static final long serialVersionUID = 1L;

    public List<LoganSickEntity> sicks;

    /** Null for a null or empty string. */
    public static LoganSickResult deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(value));
    }

    /**
     * Null unless the object is non-null, is not JSONObject.NULL and has entries; sicks stays null when the
     * answer holds no array.
     */
    public static LoganSickResult deserialize(JSONObject object) throws JSONException {
        if (object == null || object == JSONObject.NULL || object.length() <= 0) {
            return null;
        }
        LoganSickResult result = new LoganSickResult();
        try {
            result.page = LoganPage.deserialize(object.optJSONObject("page"));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        JSONArray array = object.optJSONArray("sicks");
        if (array != null) {
            int count = array.length();
            result.sicks = new ArrayList<LoganSickEntity>(count);
            for (int i = 0; i < count; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && item != JSONObject.NULL && item.length() > 0) {
                    result.sicks.add(LoganSickEntity.deserialize(item));
                }
            }
        }
        return result;
    }

    /** Null page, null list and null entries are left out. */
    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        try {
            if (page != null) {
                result.put("page", page.serialize());
            }
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        if (sicks != null) {
            JSONArray array = new JSONArray();
            for (LoganSickEntity item : sicks) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("sicks", array);
        }
        return result;
    }
}
