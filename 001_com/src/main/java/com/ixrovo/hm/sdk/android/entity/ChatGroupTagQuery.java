/*
 * Holds paging and filter parameters for a tag query (page number, page size, forumId, tagId) and
 * converts them to and from JSON.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupTagQuery {
    /** 分页页码 */
    public int pageNo;

    /** 分页大小 */
    public int pageSize;

    /** 论坛id */
    public long forumId;

    /** 标签id */
    public long tagId;

    public static ChatGroupTagQuery deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            JSONObject jsonObject = new JSONObject(json);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static ChatGroupTagQuery deserialize(JSONObject json) throws JSONException {
        ChatGroupTagQuery chatGroupTagQuery = null;
        // Every field is a primitive read with a 0 default, so a missing or non-numeric key cannot
        // be told apart from an explicit 0.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            chatGroupTagQuery = new ChatGroupTagQuery();
            chatGroupTagQuery.pageNo = json.optInt("pageNo");
            chatGroupTagQuery.pageSize = json.optInt("pageSize");
            chatGroupTagQuery.forumId = json.optLong("forumId");
            chatGroupTagQuery.tagId = json.optLong("tagId");
        }
        return chatGroupTagQuery;
    }

    public JSONObject serialize() throws JSONException {
        // All four keys are always written, so the output of serialize is never empty and always
        // deserializes back to an instance.
        JSONObject json = new JSONObject();
        json.put("pageNo", this.pageNo);
        json.put("pageSize", this.pageSize);
        json.put("forumId", this.forumId);
        json.put("tagId", this.tagId);
        return json;
    }
}
