/*
 * Wraps a list of booths under the single key value, converting it to and from org.json by handing
 * each element to RCBooth.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCBoothList implements Serializable {
    private static final long serialVersionUID = 4366983613580255139L;

    public List<RCBooth> value;

    public static RCBoothList deserialize (String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static RCBoothList deserialize(JSONObject jsonObject) throws JSONException {
        // {} returns null, so a wrapper whose list is null does not come back after a round trip.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        RCBoothList obj = new RCBoothList();
        JSONArray jsonArray;
        // No value array leaves the list null; an empty array gives an empty list.
        jsonArray = jsonObject.optJSONArray("value");
        if (jsonArray != null) {
            int len = jsonArray.length();
            JSONObject json;
            obj.value = new ArrayList<RCBooth>(len);
            for (int i = 0; i < len; i++) {
                json = jsonArray.optJSONObject(i);
                // Non-object, JSON-null and empty entries are skipped: [{}, {"code":"a"}] yields a
                // list of one booth.
                if (json == null || json == JSONObject.NULL || json.length() <= 0) {
                    continue;
                }
                obj.value.add(RCBooth.deserialize(json));
            }
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray;
        if (value != null) {
            jsonArray = new JSONArray();
            for(RCBooth item : value) {
                // Null items are left out, so the written array can be shorter than the list.
                if (item != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("value", jsonArray);
        }
        return jsonObject;
    }
}
