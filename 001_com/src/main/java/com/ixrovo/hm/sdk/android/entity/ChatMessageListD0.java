/*
 * A chat message record carrying the same fields as ChatMessage plus entranceDoctorId, with JSON
 * conversion in both directions, ordering by id and a debug string. deserialize reads numbers with
 * a 0 default and strings only when present and non-null, serialize writes every number and the
 * non-null strings, and compareTo lets a list of these be sorted by id with Collections.sort.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageListD0 implements Comparable<ChatMessageListD0> {


    /**
     * 消息ID
     */
    public long id;
    /**
     * 发消息方ID
     */
    public long fromId;
    /**
     * 消息类型
     */
    public int type;
    /**
     * 消息子类型
     */
    public int subType;
    /**
     * 消息内容
     */
    public String content;
    /**
     * 附加内容（json）
     */
    public String attachContent;
    /**
     * 特征串（明文）
     */
    public String feature;
    /**
     * 创建消息的时间
     */
    public long gmtCreate;
    /**
     * 收消息方ID
     */
    public long toId;
    /**
     * 用户标志
     */
    public long flag;

    /**
     * Defaults to 0 when the key is missing or not numeric, and is always written back by
     * serialize.
     */
    public long entranceDoctorId;

    public static ChatMessageListD0 deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            JSONObject jsonObject = new JSONObject(json);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static ChatMessageListD0 deserialize(JSONObject json) throws JSONException {
        ChatMessageListD0 chatMessageList = null;
        // Null, JSON null and {} yield null; every other object produces an instance, even without
        // any known key.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            chatMessageList = new ChatMessageListD0();
            chatMessageList.id = json.optLong("id");
            chatMessageList.fromId = json.optLong("fromId");
            chatMessageList.type = json.optInt("type");
            chatMessageList.subType = json.optInt("subType");
            // isNull is true for both a missing key and a JSON null, so the string fields stay
            // null in either case and serialize then leaves them out.
            if (!json.isNull("content")) {
                chatMessageList.content = json.optString("content", null);
            }
            if (!json.isNull("attachContent")) {
                chatMessageList.attachContent = json.optString("attachContent", null);
            }
            if (!json.isNull("feature")) {
                chatMessageList.feature = json.optString("feature", null);
            }
            chatMessageList.gmtCreate = json.optLong("gmtCreate");
            chatMessageList.toId = json.optLong("toId");
            chatMessageList.flag = json.optLong("flag");
            chatMessageList.entranceDoctorId = json.optLong("entranceDoctorId");
        }
        return chatMessageList;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", this.id);
        json.put("fromId", this.fromId);
        json.put("type", this.type);
        json.put("subType", this.subType);
        if (this.content != null) {
            json.put("content", this.content);
        }
        if (this.attachContent != null) {
            json.put("attachContent", this.attachContent);
        }
        if (this.feature != null) {
            json.put("feature", this.feature);
        }
        json.put("gmtCreate", this.gmtCreate);
        json.put("toId", this.toId);
        json.put("flag", this.flag);
        json.put("entranceDoctorId", this.entranceDoctorId);
        return json;
    }

    /**
     * Orders by id ascending: a smaller id compares below a larger one, for example id 5 against
     * id 9 gives a negative value.
     */
    @Override
    public int compareTo(ChatMessageListD0 another) {
        // Explicit comparisons avoid casting the long difference to int, which could overflow and
        // give the wrong sign; equal ids return 0, so a TreeSet or TreeMap keeps only one message
        // per id.
        return this.id < another.id ? -1 : (this.id == another.id ? 0 : 1);
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null field prints as 'null' and cannot be
        // told from the text null.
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
