/*
 * Converts a comment record to and from JSON. Ids, counts, the creation time and flags are
 * primitives read with defaults. The author and reply target are nested SnsUserInfo objects
 * handled by that type's own deserialize and serialize, and textContent is an optional string. The
 * class is Serializable with a declared serialVersionUID.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsCommentInfo implements Serializable {
    public long id;
    public long categoryId;
    public long subjectId;
    public long createUserId;
    public long replyToUserId;
    public SnsUserInfo createUserInfo;
    public SnsUserInfo replyToUserInfo;
    public String textContent;
    public int praiseNum;
    public long gmtCreated;
    public boolean owner;
    public boolean praised;
    private static final long serialVersionUID = -6268847580140892953L;

    public static SnsCommentInfo deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsCommentInfo deserialize(JSONObject jobj) throws JSONException {
        SnsCommentInfo obj = null;
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCommentInfo();
            // Each optLong here yields 0 for a missing or non-numeric key, so comment JSON without
            // replyToUserId gets 0.
            obj.id = jobj.optLong("id");
            obj.categoryId = jobj.optLong("categoryId");
            obj.subjectId = jobj.optLong("subjectId");
            obj.createUserId = jobj.optLong("createUserId");
            obj.replyToUserId = jobj.optLong("replyToUserId");
            // Both nested users are passed straight to SnsUserInfo.deserialize; optJSONObject
            // hands it null when the key is missing or not an object.
            obj.createUserInfo = SnsUserInfo.deserialize(jobj.optJSONObject("createUserInfo"));
            obj.replyToUserInfo = SnsUserInfo.deserialize(jobj.optJSONObject("replyToUserInfo"));
            if (!jobj.isNull("textContent"))
                obj.textContent = jobj.optString("textContent", null);
            obj.praiseNum = jobj.optInt("praiseNum");
            obj.gmtCreated = jobj.optLong("gmtCreated");
            // optBoolean gives false for a missing key, so owner and praised stay false unless the
            // JSON sets them.
            obj.owner = jobj.optBoolean("owner");
            obj.praised = jobj.optBoolean("praised");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        // All primitives are written unconditionally, including zero ids and false flags, while
        // the nested users and textContent appear only when non-null.
        jobj.put("id", id);
        jobj.put("categoryId", categoryId);
        jobj.put("subjectId", subjectId);
        jobj.put("createUserId", createUserId);
        jobj.put("replyToUserId", replyToUserId);
        if (createUserInfo != null)
            jobj.put("createUserInfo", createUserInfo.serialize());
        if (replyToUserInfo != null)
            jobj.put("replyToUserInfo", replyToUserInfo.serialize());
        if (textContent != null)
            jobj.put("textContent", (Object) textContent);
        jobj.put("praiseNum", praiseNum);
        jobj.put("gmtCreated", gmtCreated);
        jobj.put("owner", owner);
        jobj.put("praised", praised);

        return jobj;
    }
}
