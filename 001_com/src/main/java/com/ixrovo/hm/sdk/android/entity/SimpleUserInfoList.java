/*
 * Wraps a list of SimpleUserInfo under the key "value" and converts it to and from JSON, passing
 * each element to SimpleUserInfo's deserialize or serialize. Parsing goes from text to JSONObject
 * to per-item objects, and serialization walks the list in order.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleUserInfoList {
    public List<SimpleUserInfo> value;

    public static SimpleUserInfoList deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SimpleUserInfoList deserialize(JSONObject jobj) throws JSONException {
        SimpleUserInfoList obj = null;
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SimpleUserInfoList();
            // optJSONArray gives null when "value" is absent or not an array, which leaves value
            // null instead of an empty list.
            JSONArray jarray_infoes = jobj.optJSONArray("value");
            if (jarray_infoes != null) {
                int size = jarray_infoes.length();
                obj.value = new ArrayList<SimpleUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_infoes_item = jarray_infoes.optJSONObject(i);
                    // Items that are not objects, or are empty objects, are skipped, so the list
                    // can be shorter than the array: [{"nick":"a"}, {}, 7] yields one element.
                    if (jobj_infoes_item != null && jobj_infoes_item != JSONObject.NULL && jobj_infoes_item.length() > 0)
                        obj.value.add(SimpleUserInfo.deserialize(jobj_infoes_item));
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        // A null list omits the key, while an empty list writes [] and reads back as an empty
        // list; null members are dropped.
        if (value != null) {
            JSONArray jarray_infoes = new JSONArray();
            for (SimpleUserInfo member : value) {
                if (member != null)
                    jarray_infoes.put(member.serialize());
            }
            jobj.put("value", jarray_infoes);
        }

        return jobj;
    }
}
