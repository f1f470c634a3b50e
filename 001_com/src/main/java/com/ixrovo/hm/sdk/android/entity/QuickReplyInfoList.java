/*
 * Converts between a JSON object whose "value" key holds an array of quick replies and a list of
 * QuickReplyInfo. Each element is handed to QuickReplyInfo in both directions. Reading skips null
 * array entries, and writing skips null list items.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickReplyInfoList {
    public List<QuickReplyInfo> value;

    public static QuickReplyInfoList deserialize(String string) throws JSONException {
        // The text goes straight to the JSONObject constructor, which throws JSONException when it
        // is not a JSON object.
        JSONObject json = new JSONObject(string);
        return QuickReplyInfoList.deserialize(json);
    }

    public static QuickReplyInfoList deserialize(JSONObject json) throws JSONException {
        QuickReplyInfoList list = null;
        // Unlike the sibling entities, there is no length() check here, so {} yields a list object
        // whose value is still null.
        if (json == null || json == JSONObject.NULL) return list;
        list = new QuickReplyInfoList();
        JSONArray array = json.optJSONArray("value");
        // A missing "value" key, or one that is not an array, leaves value null. An empty array
        // gives an empty list.
        if (array == null) return list;
        int count = array.length();
        list.value = new ArrayList<QuickReplyInfo>(count);
        for (int i = 0; i < count; ++i) {
            JSONObject element = array.optJSONObject(i);
            // Null elements and elements identical to JSONObject.NULL are skipped. The resulting list can
            // therefore be shorter than the array.
            if (element == null || element == JSONObject.NULL) continue;
            list.value.add(QuickReplyInfo.deserialize(element));
        }
        return list;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.value != null) {
            JSONArray array = new JSONArray();
            for (QuickReplyInfo info : this.value) {
                if (info == null) continue;
                array.put(info.serialize());
            }
            json.put("value", array);
        }
        return json;
    }
}
