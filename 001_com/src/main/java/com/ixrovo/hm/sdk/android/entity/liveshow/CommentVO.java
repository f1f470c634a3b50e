package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * A single comment. date is carried as a long with no unit conversion.
 */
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

    public static CommentVO deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the guard passes. Each string field stays null when its check fails.
     */
    public static CommentVO deserialize(c_2 jsonObject) throws b_2 {
        CommentVO objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.b() > 0) {
            objectInstance = new CommentVO();
            objectInstance.id = jsonObject.q("id");
            objectInstance.userId = jsonObject.q("userId");
            // The same pattern repeats for each string below: assign only when the check fails, or
            // leave null.
            if (!jsonObject.j("userNick")) {
                objectInstance.userNick = jsonObject.a("userNick", null);
            }
            if (!jsonObject.j("userAvatar")) {
                objectInstance.userAvatar = jsonObject.a("userAvatar", null);
            }
            if (!jsonObject.j("title")) {
                objectInstance.title = jsonObject.a("title", null);
            }
            if (!jsonObject.j("commentType")) {
                objectInstance.commentType = jsonObject.a("commentType", null);
            }
            if (!jsonObject.j("comment")) {
                objectInstance.comment = jsonObject.a("comment", null);
            }
            // date is read as a long alongside the ids. A missing value is not turned into null.
            objectInstance.date = jsonObject.q("date");
            if (!jsonObject.j("timesCode")) {
                objectInstance.timesCode = jsonObject.a("timesCode", null);
            }
        }
        return objectInstance;
    }

    /**
     * ids and date are always written, even as zero. Null strings are omitted, so a round trip
     * preserves nulls.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("id", this.id);
        jsonObject.b("userId", this.userId);
        if (this.userNick != null) {
            jsonObject.a("userNick", (Object) this.userNick);
        }
        if (this.userAvatar != null) {
            jsonObject.a("userAvatar", (Object) this.userAvatar);
        }
        if (this.title != null) {
            jsonObject.a("title", (Object) this.title);
        }
        if (this.commentType != null) {
            jsonObject.a("commentType", (Object) this.commentType);
        }
        if (this.comment != null) {
            jsonObject.a("comment", (Object) this.comment);
        }
        jsonObject.b("date", this.date);
        if (this.timesCode != null) {
            jsonObject.a("timesCode", (Object) this.timesCode);
        }
        return jsonObject;
    }
}
