/*
 * Chat message record that is read from and written to JSON with org.json, and ordered by id.
 * deserialize reads fields leniently: a number missing from the object defaults to 0, and a string
 * stays null when it is absent or JSON null. serialize writes every numeric field and leaves out
 * null strings, so a serialize-then-deserialize round trip keeps nulls as nulls.
 */
package com.ixrovo.consult.im.internal.remote.resp;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageListD0 implements Serializable, Comparable<ChatMessageListD0> {

    public long id;
    public long fromId;
    public int type;
    public int subType;
    public String content;
    public String attachContent;
    public String feature;
    public long gmtCreate;
    public long toId;
    public long flag;
    public long entranceDoctorId;

    public static ChatMessageListD0 deserialize(String responseBody) throws JSONException {
        // Null or empty text returns null. Text that is not a JSON object makes the JSONObject
        // constructor throw JSONException.
        if (responseBody == null || responseBody.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(responseBody));
    }

    public static ChatMessageListD0 deserialize(JSONObject jsonObject) throws JSONException {
        // JSONObject.NULL, a null reference or {} all give null rather than a record full of
        // zeros.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ChatMessageListD0 chatMessageListD0 = new ChatMessageListD0();
        chatMessageListD0.id = jsonObject.optLong("id");
        chatMessageListD0.fromId = jsonObject.optLong("fromId");
        chatMessageListD0.type = jsonObject.optInt("type");
        chatMessageListD0.subType = jsonObject.optInt("subType");
        // isNull is true for both a missing key and an explicit null, so content stays null in
        // either case. A non-string value is stored in its string form.
        if (!jsonObject.isNull("content")) {
            chatMessageListD0.content = jsonObject.optString("content", null);
        }
        if (!jsonObject.isNull("attachContent")) {
            chatMessageListD0.attachContent = jsonObject.optString("attachContent", null);
        }
        if (!jsonObject.isNull("feature")) {
            chatMessageListD0.feature = jsonObject.optString("feature", null);
        }
        chatMessageListD0.gmtCreate = jsonObject.optLong("gmtCreate");
        chatMessageListD0.toId = jsonObject.optLong("toId");
        chatMessageListD0.flag = jsonObject.optLong("flag");
        chatMessageListD0.entranceDoctorId = jsonObject.optLong("entranceDoctorId");

        return chatMessageListD0;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("fromId", fromId);
        jsonObject.put("type", type);
        jsonObject.put("subType", subType);
        if (null != content) {
            jsonObject.put("content", content);
        }
        if (null != attachContent) {
            jsonObject.put("attachContent", attachContent);
        }
        if (null != feature) {
            jsonObject.put("feature", feature);
        }
        jsonObject.put("gmtCreate", gmtCreate);
        jsonObject.put("toId", toId);
        jsonObject.put("flag", flag);
        jsonObject.put("entranceDoctorId", entranceDoctorId);
        return jsonObject;
    }

    @Override
    public int compareTo(ChatMessageListD0 another) {

        // Ids are compared directly instead of subtracted, which avoids long overflow; ids 5 and 9
        // give -1, and equal ids give 0.
        if (this.id > another.id) {
            return 1;
        } else if (this.id == another.id) {
            return 0;
        } else {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "ChatMessageListD0{" +
                "id=" + id +
                ", fromId=" + fromId +
                ", type=" + type +
                ", subType=" + subType +
                ", content='" + content + '\'' +
                ", attachContent='" + attachContent + '\'' +
                ", feature='" + feature + '\'' +
                ", gmtCreate=" + gmtCreate +
                ", toId=" + toId +
                ", flag=" + flag +
                ", entranceDoctorId=" + entranceDoctorId +
                '}';
    }
}
