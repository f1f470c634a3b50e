/*
 * Holds two lists of RCTagInfo read from the "manTags" and "womanTags" arrays of a JSON object.
 * Each element is parsed through RCTagInfo.deserialize and written back through
 * RCTagInfo.serialize. The two lists are independent: either may be absent and then stays null,
 * while an empty array gives an empty list.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCWelcomeTagInfo
implements Serializable {
    private static final long serialVersionUID = -2135302945329960585L;
    public List<RCTagInfo> manTags;
    public List<RCTagInfo> womanTags;

    public static RCWelcomeTagInfo deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return RCWelcomeTagInfo.deserialize(json);
    }

    public static RCWelcomeTagInfo deserialize(JSONObject json) throws JSONException {
        RCWelcomeTagInfo info = null;
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return info;
        info = new RCWelcomeTagInfo();
        JSONArray array = json.optJSONArray("manTags");
        // An if-block is used here rather than an early return, so that a missing "manTags" still
        // lets "womanTags" be read below.
        if (array != null) {
            int count = array.length();
            info.manTags = new ArrayList<RCTagInfo>(count);
            for (int i = 0; i < count; ++i) {
                JSONObject element = array.optJSONObject(i);
                // Skipped elements shift later tags down. For example, [{"tag":"a"}, {},
                // {"tag":"b"}] yields two entries, "a" and "b".
                if (element == null || element == JSONObject.NULL || element.length() <= 0) continue;
                info.manTags.add(RCTagInfo.deserialize(element));
            }
        }
        array = json.optJSONArray("womanTags");
        // Returning early works here because womanTags is the last field read. Any field added
        // after it must be read above this line.
        if (array == null) return info;
        int count = array.length();
        info.womanTags = new ArrayList<RCTagInfo>(count);
        for (int i = 0; i < count; ++i) {
            JSONObject element = array.optJSONObject(i);
            if (element == null || element == JSONObject.NULL || element.length() <= 0) continue;
            info.womanTags.add(RCTagInfo.deserialize(element));
        }
        return info;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.manTags != null) {
            JSONArray array = new JSONArray();
            for (RCTagInfo tagInfo : this.manTags) {
                if (tagInfo == null) continue;
                array.put(tagInfo.serialize());
            }
            json.put("manTags", array);
        }
        // With both lists null the result is {}, which deserialize turns back into null rather
        // than an instance.
        if (this.womanTags != null) {
            JSONArray array = new JSONArray();
            for (RCTagInfo tagInfo : this.womanTags) {
                if (tagInfo == null) continue;
                array.put(tagInfo.serialize());
            }
            json.put("womanTags", array);
        }
        return json;
    }
}
