/*
 * Wraps the array of tag-with-doctors groups under "value". deserialize feeds each usable array
 * entry to TagDoctorsList.deserialize, and serialize feeds each non-null element to
 * TagDoctorsList.serialize, so the nesting runs from response to group to tag and doctor entries.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回标签下医生列表数组信息
 */
public class TagDoctorsListArrayResp {
    public static TagDoctorsListArrayResp deserialize(String jsonString)
            throws org.json.JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static TagDoctorsListArrayResp deserialize(JSONObject json)
            throws org.json.JSONException {
        TagDoctorsListArrayResp obj = null;
        // A response with null value serializes to {} and so deserializes to null.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new TagDoctorsListArrayResp();
            JSONArray list = json.optJSONArray("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<TagDoctorsList>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject objJSONObject = list.optJSONObject(i);
                    // Dropping empty objects lets a round trip shrink the list: a group with null
                    // doctorTag and null doctorInfoList serializes to {}, so a two-element list
                    // holding one such group comes back with one element.
                    if (objJSONObject != null && objJSONObject != JSONObject.NULL && objJSONObject.length() > 0) {
                        obj.value.add(TagDoctorsList.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (value != null) {
            JSONArray list = new JSONArray();
            for (TagDoctorsList obj : value) {
                if (obj != null) {
                    list.put(obj.serialize());
                }
            }
            json.put("value", list);
        }
        return json;
    }

    public List<TagDoctorsList> value;
}
