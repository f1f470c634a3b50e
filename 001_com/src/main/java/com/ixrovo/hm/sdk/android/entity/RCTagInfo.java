/*
 * Converts a tag label and its integer status to and from a JSON object. The tag is written only
 * when non-null; status is always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RCTagInfo
implements Serializable {
    private static final long serialVersionUID = -1327123087100810506L;
    public String tag;
    public int status;

    public static RCTagInfo deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return RCTagInfo.deserialize(json);
    }

    public static RCTagInfo deserialize(JSONObject json) throws JSONException {
        RCTagInfo info = null;
        // Null is returned for null, for JSONObject.NULL, or when length() is zero or less.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return info;
        info = new RCTagInfo();
        // tag stays null when json.isNull("tag") is true.
        if (!json.isNull("tag")) {
            info.tag = json.optString("tag", null);
        }
        // optInt yields 0 when "status" is missing or not numeric.
        info.status = json.optInt("status");
        return info;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (this.tag != null) {
            json.put("tag", (Object)this.tag);
        }
        // status is always written, so serialize never produces an empty object. Example: tag null
        // and status 2 give {"status":2}, which reads back as tag null, status 2.
        json.put("status", this.status);
        return json;
    }
}
