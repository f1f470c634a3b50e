package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Serializable comment record, so field changes need care with serialVersionUID and stored copies.
 */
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

    public static SnsCommentInfo deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. Numeric and boolean fields are read without
     * presence checks, but textContent is checked.
     */
    public static SnsCommentInfo deserialize(c_2 jobj) throws b_2 {
        SnsCommentInfo obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCommentInfo();
            obj.id = jobj.optLong("id");
            obj.categoryId = jobj.optLong("categoryId");
            obj.subjectId = jobj.optLong("subjectId");
            obj.createUserId = jobj.optLong("createUserId");
            obj.replyToUserId = jobj.optLong("replyToUserId");
            // Both nested users come back null when absent or rejected, so either may be null on a
            // valid comment.
            obj.createUserInfo = SnsUserInfo.deserialize(jobj.p("createUserInfo"));
            obj.replyToUserInfo = SnsUserInfo.deserialize(jobj.p("replyToUserInfo"));
            if (!jobj.isNull("textContent"))
                obj.textContent = jobj.optString("textContent", null);
            obj.praiseNum = jobj.optInt("praiseNum");
            // gmtCreated is kept as a long and passed through unchanged, with no conversion here.
            obj.gmtCreated = jobj.optLong("gmtCreated");
            obj.owner = jobj.optBoolean("owner");
            obj.praised = jobj.optBoolean("praised");
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        // All primitive ids, counts and flags are always emitted, so 0 and false appear even when
        // unset. Null nested users and text are omitted.
        jobj.b("id", id);
        jobj.b("categoryId", categoryId);
        jobj.b("subjectId", subjectId);
        jobj.b("createUserId", createUserId);
        jobj.b("replyToUserId", replyToUserId);
        if (createUserInfo != null)
            jobj.a("createUserInfo", createUserInfo.serialize());
        if (replyToUserInfo != null)
            jobj.a("replyToUserInfo", replyToUserInfo.serialize());
        if (textContent != null)
            jobj.a("textContent", (Object) textContent);
        jobj.b("praiseNum", praiseNum);
        jobj.b("gmtCreated", gmtCreated);
        jobj.b("owner", owner);
        jobj.b("praised", praised);

        return jobj;
    }
}
