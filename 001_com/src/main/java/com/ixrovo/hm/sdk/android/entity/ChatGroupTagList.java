/*
 * Converts a list of tags, each with its own nested group list, plus count and tagId, to and from
 * JSON. Deserializing recurses down through ChatGroupTag and ChatGroupList to ChatGroup, and
 * serialize walks back up the same chain, each level producing its own JSONObject.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupTagList {
    /** 标签列表 */
    public List<ChatGroupTag> chatGroupTagList;

    /** 结果集大小 */
    public int count;

    public long tagId;

    public static ChatGroupTagList deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            JSONObject jsonObject = new JSONObject(json);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static ChatGroupTagList deserialize(JSONObject json) throws JSONException {
        ChatGroupTagList chatGroupTagList = null;
        // Null, JSON null and {} all return null; a non-empty object without any known key still
        // yields an instance with a null list and zero numbers.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            chatGroupTagList = new ChatGroupTagList();
            JSONArray chatGroupTagListArray = json.optJSONArray("chatGroupTagList");
            if (chatGroupTagListArray != null) {
                int chatGroupTagListCount = chatGroupTagListArray.length();
                chatGroupTagList.chatGroupTagList = new ArrayList<ChatGroupTag>(chatGroupTagListCount);
                for (int i=0; i<chatGroupTagListCount; i++) {
                    JSONObject jsonObject = chatGroupTagListArray.optJSONObject(i);
                    // Only non-empty object entries are kept, so an array holding {} and one tag
                    // object gives a one-element list.
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        chatGroupTagList.chatGroupTagList.add(ChatGroupTag.deserialize(jsonObject));
                    }
                }
            }
            chatGroupTagList.count = json.optInt("count");
            chatGroupTagList.tagId = json.optLong("tagId");
        }
        return chatGroupTagList;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // A null list drops the key; null entries inside a non-null list are skipped rather than
        // written as JSON null.
        if (this.chatGroupTagList != null) {
            JSONArray chatGroupTagListArray = new JSONArray();
            for (ChatGroupTag object : this.chatGroupTagList) {
                if (object != null) {
                    chatGroupTagListArray.put(object.serialize());
                }
            }
            json.put("chatGroupTagList", chatGroupTagListArray);
        }
        json.put("count", this.count);
        json.put("tagId", this.tagId);
        return json;
    }
}
