/*
 * Converts a circle record to and from JSON; the record holds a numeric id and todayDiscussNum
 * plus three optional strings. deserialize(String) parses the text and passes it to
 * deserialize(JSONObject).
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsCircleInfo {
    public long id;
    public String name;
    public String pic;
    public String description;
    public long todayDiscussNum;

    public static SnsCircleInfo deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsCircleInfo deserialize(JSONObject jobj) throws JSONException {
        SnsCircleInfo obj = null;
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleInfo();
            // optLong gives 0 for a missing or non-numeric id, so an id of 0 may mean the key was
            // absent.
            obj.id = jobj.optLong("id");
            if (!jobj.isNull("name"))
                obj.name = jobj.optString("name", null);
            if (!jobj.isNull("pic"))
                obj.pic = jobj.optString("pic", null);
            if (!jobj.isNull("description"))
                obj.description = jobj.optString("description", null);
            obj.todayDiscussNum = jobj.optLong("todayDiscussNum");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        // The two longs are always written, so serialize never returns an empty object and its
        // output always deserializes back to an instance; strings are added only when non-null.
        jobj.put("id", id);
        if (name != null)
            jobj.put("name", (Object) name);
        if (pic != null)
            jobj.put("pic", (Object) pic);
        if (description != null)
            jobj.put("description", (Object) description);
        jobj.put("todayDiscussNum", todayDiscussNum);

        return jobj;
    }
}
