/*
 * Maps a single comment between JSON and fields, and is the element type of CommentListVO's list.
 * id, userId and date are read as longs that default to 0 when absent, and the text fields stay
 * null when their key is missing or JSON null. serialize always writes id, userId and date and
 * writes each text field only when it is non-null, so a round trip keeps null text as absent keys.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentVO {

    public long id;
    public long userId;
    public String userNick;
    public String userAvatar;
    public String title;
    public String commentType;
    public String comment;
    public long date;
    public String timesCode;

    public static CommentVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null for a null, JSONObject.NULL or key-less object, which CommentListVO already
     * filters out before calling. Any non-empty object yields an instance, even if it has none of
     * these keys.
     */
    public static CommentVO deserialize(JSONObject jsonObject) throws JSONException {
        CommentVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new CommentVO();
            objectInstance.id = jsonObject.optLong("id");
            objectInstance.userId = jsonObject.optLong("userId");
            if (!jsonObject.isNull("userNick")) {
                objectInstance.userNick = jsonObject.optString("userNick", null);
            }
            if (!jsonObject.isNull("userAvatar")) {
                objectInstance.userAvatar = jsonObject.optString("userAvatar", null);
            }
            if (!jsonObject.isNull("title")) {
                objectInstance.title = jsonObject.optString("title", null);
            }
            if (!jsonObject.isNull("commentType")) {
                objectInstance.commentType = jsonObject.optString("commentType", null);
            }
            if (!jsonObject.isNull("comment")) {
                objectInstance.comment = jsonObject.optString("comment", null);
            }
            // date is a plain long copied as given, with 0 when missing; no unit conversion is
            // applied here.
            objectInstance.date = jsonObject.optLong("date");
            if (!jsonObject.isNull("timesCode")) {
                objectInstance.timesCode = jsonObject.optString("timesCode", null);
            }
        }
        return objectInstance;
    }

    /**
     * Builds a fresh JSONObject on each call, so later changes to this instance's fields do not
     * alter an object already returned.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.id);
        jsonObject.put("userId", this.userId);
        if (this.userNick != null) {
            jsonObject.put("userNick", (Object) this.userNick);
        }
        if (this.userAvatar != null) {
            jsonObject.put("userAvatar", (Object) this.userAvatar);
        }
        if (this.title != null) {
            jsonObject.put("title", (Object) this.title);
        }
        if (this.commentType != null) {
            jsonObject.put("commentType", (Object) this.commentType);
        }
        if (this.comment != null) {
            jsonObject.put("comment", (Object) this.comment);
        }
        jsonObject.put("date", this.date);
        if (this.timesCode != null) {
            jsonObject.put("timesCode", (Object) this.timesCode);
        }
        return jsonObject;
    }
}
