package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统配置数组
 */
public class SystemConfigInfoArrayResp {
    /**
     * Returns null for a null or empty string instead of parsing it.
     */
    public static SystemConfigInfoArrayResp deserialize(String jsonString)
            throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static SystemConfigInfoArrayResp deserialize(JSONObject json)
            throws JSONException {
        SystemConfigInfoArrayResp obj = null;
        // Returns null when json fails the null, JSONObject.NULL or length() checks. A missing "value" array
        // leaves value null, not an empty list.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new SystemConfigInfoArrayResp();
            JSONArray list = json.optJSONArray("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<SystemConfigInfo>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject objJSONObject = list.optJSONObject(i);
                    // Skipped entries make the result shorter than len. For example, with 3
                    // entries and one JSONObject.NULL, two items remain.
                    if (objJSONObject != null && objJSONObject != JSONObject.NULL && objJSONObject.length() > 0) {
                        obj.value.add(SystemConfigInfo.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // The "value" key is written only when value is non-null, and null elements are dropped.
        if (value != null) {
            JSONArray list = new JSONArray();
            for (SystemConfigInfo obj : value) {
                if (obj != null) {
                    list.put(obj.serialize());
                }
            }
            json.put("value", list);
        }
        return json;
    }

    public List<SystemConfigInfo> value;  //数组
}
