/*
 * Maps a two-string user record to and from an org.json JSONObject: deserialize(String) parses the
 * text and passes it to deserialize(JSONObject), and serialize builds the reverse object.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleUserInfo {
    public String nick;
    public String imgUrl;

    public static SimpleUserInfo deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SimpleUserInfo deserialize(JSONObject jobj) throws JSONException {
        SimpleUserInfo obj = null;
        // Null, the JSONObject.NULL sentinel and an empty object all yield null, not an instance
        // with null fields.
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SimpleUserInfo();
            if (!jobj.isNull("nick"))
                obj.nick = jobj.optString("nick", null);
            if (!jobj.isNull("imgUrl"))
                obj.imgUrl = jobj.optString("imgUrl", null);
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        // Null fields are left out, so an instance with both fields null serializes to {}, which
        // deserialize then turns back into null.
        if (nick != null)
            jobj.put("nick", (Object) nick);
        if (imgUrl != null)
            jobj.put("imgUrl", (Object) imgUrl);

        return jobj;
    }
}
