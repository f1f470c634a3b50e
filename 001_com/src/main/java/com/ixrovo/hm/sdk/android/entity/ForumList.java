/*
 * Pairs a list of Forum objects under "forums" with a separate "count" value, and converts both to
 * and from JSON. Each list element is handed to Forum's deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumList {

    public List<Forum> forums;
    /**
     * Taken from the JSON as is, not worked out from forums.size(), so the two may disagree.
     */
    public int count;

    public static ForumList deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static ForumList deserialize(JSONObject json) throws org.json.JSONException {

        ForumList obj = null;

        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new ForumList();
            JSONArray array = json.optJSONArray("forums");
            if (array == null) {
                // do nothing
            } else {
                int count = array.length();
                obj.forums = new ArrayList<Forum>(count);
                for (int i = 0; i < count; ++i) {
                    JSONObject object = array.optJSONObject(i);
                    // Elements that are not objects, or are empty, are skipped, which can make the
                    // list shorter than both the array and count.
                    if (object == null || object == JSONObject.NULL || object.length() <= 0) {
                        // do nothing
                    } else {
                        obj.forums.add(Forum.deserialize(object));
                    }
                }
            }
            // count is read whether or not "forums" was an array, and it falls back to 0 when
            // absent.
            obj.count = json.optInt("count");
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        if (this.forums != null) {
            JSONArray array = new JSONArray();
            for (Forum forum : this.forums) {
                if (forum != null) {
                    array.put(forum.serialize());
                }
            }
            json.put("forums", array);
        }
        // Always written, even when it is 0.
        json.put("count", this.count);
        return json;
    }
}
