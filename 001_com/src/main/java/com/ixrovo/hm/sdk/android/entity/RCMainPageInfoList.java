/*
 * Wraps a list of main-page entries under the key value and converts it to and from org.json, one
 * RCMainPageInfo at a time.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCMainPageInfoList implements Serializable {
    private static final long serialVersionUID = 8085565994381326407L;

    public List<RCMainPageInfo> value;

    public static RCMainPageInfoList deserialize (String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static RCMainPageInfoList deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        RCMainPageInfoList obj = new RCMainPageInfoList();
        JSONArray jsonArray;
        // A missing value array leaves the list null, while [] gives an empty list.
        jsonArray = jsonObject.optJSONArray("value");
        if (jsonArray != null) {
            int len = jsonArray.length();
            JSONObject json;
            obj.value = new ArrayList<RCMainPageInfo>(len);
            for (int i = 0; i < len; i++) {
                json = jsonArray.optJSONObject(i);
                // Non-object, JSON-null and empty entries are skipped before
                // RCMainPageInfo.deserialize is called, so {} never reaches its serialNo check; an
                // entry with keys but no serialNo throws and aborts the whole list.
                if (json == null || json == JSONObject.NULL || json.length() <= 0) {
                    continue;
                }
                obj.value.add(RCMainPageInfo.deserialize(json));
            }
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray;
        if (value != null) {
            jsonArray = new JSONArray();
            for(RCMainPageInfo item : value) {
                // Null items are skipped, so the output never contains JSON null.
                if (item != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("value", jsonArray);
        }
        return jsonObject;
    }
}
