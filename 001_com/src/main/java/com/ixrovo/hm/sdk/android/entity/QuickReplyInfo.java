package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON-mapped quick reply. The string fields stay null when their keys are not read. The numeric
 * fields keep Java defaults unless they are set from the JSON.
 */
public class QuickReplyInfo
implements Serializable {
    private static final long serialVersionUID = -6880487733056034876L;
    public String contentType;
    public String content;
    public int type;
    public int replyType;
    public long doctorId;
    public long replyId;

    /**
     * Unlike the sibling entities, this overload has no null or empty-string guard. The input goes
     * straight to the JSONObject constructor.
     */
    public static QuickReplyInfo deserialize(String string) throws JSONException {
        JSONObject json = new JSONObject(string);
        return QuickReplyInfo.deserialize(json);
    }

    public static QuickReplyInfo deserialize(JSONObject json) throws JSONException {
        QuickReplyInfo info = null;
        // Returns null, not an empty object, for a null input or one identical to JSONObject.NULL. Callers
        // must check the result for null.
        if (json == null || json == JSONObject.NULL) return info;
        info = new QuickReplyInfo();
        info.replyId = json.optLong("replyId");
        info.doctorId = json.optLong("doctorId");
        info.replyType = json.optInt("replyType");
        // content is assigned only when json.isNull("content") is false. Otherwise it keeps its null
        // default.
        if (!json.isNull("content")) {
            info.content = json.optString("content", null);
        }
        info.type = json.optInt("type");
        if (!json.isNull("contentType")) {
            info.contentType = json.optString("contentType", null);
        }
        return info;
    }

    /**
     * Numeric fields are always written. String fields are written only when non-null, so a null
     * field produces no key rather than a null value.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("replyId", this.replyId);
        json.put("doctorId", this.doctorId);
        json.put("replyType", this.replyType);
        if (this.content != null) {
            json.put("content", (Object)this.content);
        }
        json.put("type", this.type);
        if (this.contentType != null) {
            json.put("contentType", (Object)this.contentType);
        }
        return json;
    }
}
