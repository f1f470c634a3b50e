/*
 * Holds one notification record that is both a row of the sns_notify_info table, mapped through
 * the xUtils column annotations, and a JSON object exchanged through deserialize and serialize.
 * The JSON form carries five ids, four optional strings, the praise count and the time. The
 * numeric keys are required on input and always written on output. A string that is absent or JSON
 * null stays null and is omitted again when serialized. isRead and cUserInfo are touched by
 * neither JSON method, so they keep whatever the caller or the database sets.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

// 通知
@Table(name = "sns_notify_info")
public class SnsNotifyInfo {

    /**
     * Primary key taken as given rather than generated, so it holds the id read from JSON, and two
     * notifications with the same id map to the same key.
     */
    @Id(column = "id")
    @NoAutoIncrement
    public long id;

    @Column(column = "category_id")
    public long categoryId;

    @Column(column = "subject_id")
    public long subjectId;

    @Column(column = "comment_id")
    public long commentId;

    @Column(column = "reply_id")
    public long replyId;

    /**
     * Filled from the JSON key sourceUserInfo, not from a key matching its own name, and stored as
     * plain text.
     */
    @Column(column = "create_user_info")
    public String createUserInfo;

    @Column(column = "type")
    public String type;

    @Column(column = "comment_text_content")
    public String commentTextContent;

    @Column(column = "subject_text_content")
    public String subjectTextContent;

    @Column(column = "subject_pic")
    public String subjectPic;

    @Column(column = "praise_num")
    public int praiseNum;

    @Column(column = "notify_time")
    public long notifyTime;

    /**
     * Only a database column: the JSON methods neither read nor write it, so a freshly parsed
     * record holds 0 here.
     */
    @Column(column = "is_read")
    public int isRead;

    /**
     * Untouched by deserialize and serialize, so it stays null unless the caller assigns it.
     */
    public SnsUserInfo cUserInfo;

    public static SnsNotifyInfo deserialize(String jsonString) throws JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        }
    }

    public static SnsNotifyInfo deserialize(JSONObject jsonObject)
            throws JSONException {
        SnsNotifyInfo snsNotifyInfo = null;
        if (null != jsonObject && jsonObject != JSONObject.NULL
                && jsonObject.length() > 0) {
            snsNotifyInfo = new SnsNotifyInfo();

            // The numeric fields are read with plain getters, so unlike the string fields they
            // have no isNull guard; whether a missing key throws or gives a default depends on
            // JSONObject.
            snsNotifyInfo.id = jsonObject.getLong("id");
            snsNotifyInfo.categoryId = jsonObject.getLong("categoryId");
            snsNotifyInfo.subjectId = jsonObject.getLong("subjectId");
            snsNotifyInfo.commentId = jsonObject.getLong("commentId");
            snsNotifyInfo.replyId = jsonObject.getLong("replyId");
            if(!jsonObject.isNull("sourceUserInfo")) {
                // optString with a null fallback turns a non-string value into its string form, so
                // a nested object under this key is kept as its JSON text.
                snsNotifyInfo.createUserInfo = jsonObject.optString("sourceUserInfo", null);
            }
            if(!jsonObject.isNull("type")) {
                snsNotifyInfo.type = jsonObject.optString("type", null);
            }
            if(!jsonObject.isNull("commentTextContent")) {
                snsNotifyInfo.commentTextContent = jsonObject.optString("commentTextContent", null);
            }
            if(!jsonObject.isNull("subjectTextContent")) {
                snsNotifyInfo.subjectTextContent = jsonObject.optString("subjectTextContent", null);
            }
            if(!jsonObject.isNull("subjectPic")) {
                snsNotifyInfo.subjectPic = jsonObject.optString("subjectPic", null);
            }
            // Read after the strings, so a missing praiseNum or notifyTime still fails the parse
            // even when every string key was present.
            snsNotifyInfo.praiseNum = jsonObject.getInt("praiseNum");
            snsNotifyInfo.notifyTime = jsonObject.getLong("notifyTime");
        }
        return snsNotifyInfo;
    }

    public JSONObject serialize()
            throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Numeric fields are written unconditionally, so an unset record writes 0 for each of
        // them.
        jsonObject.put("id", id);
        jsonObject.put("categoryId", categoryId);
        jsonObject.put("subjectId", subjectId);
        jsonObject.put("commentId", commentId);
        jsonObject.put("replyId", replyId);
        if (null != createUserInfo) {
            // Written under sourceUserInfo to match the key deserialize reads, so a parsed record
            // serializes back to the same key names.
            jsonObject.put("sourceUserInfo", createUserInfo);
        }
        if (null != type) {
            jsonObject.put("type", type);
        }
        if (null != commentTextContent) {
            jsonObject.put("commentTextContent", commentTextContent);
        }
        if (null != subjectTextContent) {
            jsonObject.put("subjectTextContent", subjectTextContent);
        }
        if (null != subjectPic) {
            jsonObject.put("subjectPic", subjectPic);
        }
        jsonObject.put("praiseNum", praiseNum);
        jsonObject.put("notifyTime", notifyTime);

        return jsonObject;
    }
}
