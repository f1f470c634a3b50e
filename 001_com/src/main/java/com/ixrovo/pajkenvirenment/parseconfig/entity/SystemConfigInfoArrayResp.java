/*
 * Wraps a list of SystemConfigInfo records held under the "value" key and converts the whole list
 * to and from JSON, delegating each element to SystemConfigInfo. Null or empty input yields null.
 * An object that has no "value" array yields a result whose list is null.
 */
package com.ixrovo.pajkenvirenment.parseconfig.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemConfigInfoArrayResp {
    public List<SystemConfigInfo> value;

    public static SystemConfigInfoArrayResp deserialize(String result) throws JSONException {
        if (result != null && !result.isEmpty()) {
            return deserialize(new JSONObject(result));
        } else {
            return null;
        }
    }

    public static SystemConfigInfoArrayResp deserialize(JSONObject response) throws JSONException {
        if (response != null && response != JSONObject.NULL && response.length() > 0) {
            SystemConfigInfoArrayResp result = new SystemConfigInfoArrayResp();
            JSONArray array = response.optJSONArray("value");
            // A missing or non-array "value" leaves the list null rather than empty, and serialize
            // then omits the key.
            if (array != null) {
                int length = array.length();
                result.value = new ArrayList<>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Entries that are not objects, or are empty objects, are dropped, so the list
                    // can be shorter than the array: [{}, 5, {"domain":1}] yields one item with
                    // domain 1.
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.value.add(SystemConfigInfo.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject response = new JSONObject();
        if (value != null) {
            JSONArray array = new JSONArray();
            for (SystemConfigInfo item : value) {
                // Null list entries are skipped, so the output array can be shorter than the list.
                if (item != null)
                    array.put(item.serialize());
            }
            response.put("value", array);
        }
        return response;
    }
}
