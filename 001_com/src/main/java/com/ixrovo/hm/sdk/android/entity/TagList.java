/*
 * Holds a list of tags under "tagInfoList" and converts it to and from JSON, delegating each
 * element to TagInfo.deserialize or TagInfo.serialize. Its checks are looser than those of the
 * other list wrappers, so an empty object still yields an instance.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签列表信息
 */
public class TagList {
    /**
     * There is no null or empty guard, so the input goes straight to the JSONObject constructor.
     */
    public static TagList deserialize(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static TagList deserialize(JSONObject json) throws JSONException {
        TagList obj = null;
        // With no length() check, {} yields a TagList whose tagInfoList is null, so a TagList with
        // a null list survives a round trip as an instance.
        if (json != null && json != JSONObject.NULL) {
            obj = new TagList();
            JSONArray list = json.optJSONArray("tagInfoList");
            if (list != null) {
                int len = list.length();
                obj.tagInfoList = new ArrayList<TagInfo>(len);
                for (int i = 0; i < len; i++) {
                    // Non-object items such as numbers give null here and are dropped, while {}
                    // passes and becomes a TagInfo with zero numbers and null strings; for example
                    // [{}, 5] yields one element.
                    JSONObject nodeJSONObject = list.optJSONObject(i);
                    // Only null and JSONObject.NULL entries are skipped here; there is no length() check.
                    if (nodeJSONObject != null && nodeJSONObject != JSONObject.NULL) {
                        obj.tagInfoList.add(TagInfo.deserialize(nodeJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (tagInfoList != null) {
            JSONArray list = new JSONArray();
            for (TagInfo obj : tagInfoList) {
                if (obj != null) {
                    list.put(obj.serialize());
                }
            }
            json.put("tagInfoList", list);
        }

        return json;
    }

    public List<TagInfo> tagInfoList; //标签列表

}
