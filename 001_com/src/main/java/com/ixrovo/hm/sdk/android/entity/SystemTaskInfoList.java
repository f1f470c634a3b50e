/*
 * Wraps a list of system tasks found under the "value" key. deserialize walks the JSON array and
 * hands each usable entry to SystemTaskInfo.deserialize, and serialize does the reverse through
 * SystemTaskInfo.serialize, skipping null elements.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统任务列表
 */
public class SystemTaskInfoList {
    public static SystemTaskInfoList deserialize(String jsonString)
            throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static SystemTaskInfoList deserialize(JSONObject json)
            throws JSONException {
        SystemTaskInfoList obj = null;
        // A null value serializes to {}, which fails this check and comes back as null rather than
        // as an instance; an empty list gives {"value":[]} of length 1 and comes back as an empty
        // list.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new SystemTaskInfoList();
            JSONArray list = json.optJSONArray("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<SystemTaskInfo>(len);
                for (int i = 0; i < len; i++) {
                    // optJSONObject yields null for items that are not objects, so those are
                    // dropped too; items that pass have length() above zero, for which
                    // SystemTaskInfo.deserialize never returns null, so no null elements enter the
                    // list.
                    JSONObject objJSONObject = list.optJSONObject(i);
                    // Entries failing the null, JSONObject.NULL or length() checks are dropped, so indices do not
                    // match the source array.
                    if (objJSONObject != null && objJSONObject != JSONObject.NULL && objJSONObject.length() > 0) {
                        obj.value.add(SystemTaskInfo.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize()
            throws JSONException {
        JSONObject json = new JSONObject();
        if (value != null) {
            JSONArray list = new JSONArray();
            for (SystemTaskInfo obj : value) {
                if (obj != null) {
                    list.put(obj.serialize());
                }
            }
            json.put("value", list);
        }
        return json;
    }

    public List<SystemTaskInfo> value;
}
