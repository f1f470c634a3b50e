package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康一线(活动列表)信息列表
 */
public class SquareMatterList {
    /**
     * Returns null for a null or empty string instead of parsing it.
     */
    public static SquareMatterList deserialize(String jsonString)
            throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static SquareMatterList deserialize(JSONObject json)
            throws JSONException {
        SquareMatterList obj = null;
        // Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. A missing
        // "value" array leaves value null rather than empty.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new SquareMatterList();

            JSONArray list = json.optJSONArray("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<SquareMatter>(len);

                for (int i = 0; i < len; i++) {
                    JSONObject objJSONObject = list.optJSONObject(i);
                    // Entries that are null, JSONObject.NULL or have length() not above zero are dropped, so the
                    // list can be shorter than len.
                    if (objJSONObject != null
                            && objJSONObject != JSONObject.NULL
                            && objJSONObject.length() > 0) {
                        obj.value.add(SquareMatter.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Writes the "value" key only when value is non-null; null elements are left out.
        if (value != null) {
            JSONArray list = new JSONArray();
            for (SquareMatter obj : value) {
                if (obj != null) {
                    list.put(obj.serialize());
                }
            }
            json.put("value", list);
        }
        return json;
    }

    public List<SquareMatter> value;
}
