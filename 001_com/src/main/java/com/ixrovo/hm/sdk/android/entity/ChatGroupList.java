/*
 * Carries a list of chat groups with a count and a pageQueryTime value, and converts it to and
 * from JSON. Parsing goes from text to JSONObject and then builds each ChatGroup through
 * ChatGroup.deserialize; serialize walks the list calling each group's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupList {
	/** 群列表 */
	public List<ChatGroup> chatGroupList;

	/** 结果集大小 */
	public int count;

	/** 分页参数 */
	public long pageQueryTime;

	public static ChatGroupList deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static ChatGroupList deserialize(JSONObject json) throws JSONException {
		ChatGroupList chatGroupList = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			chatGroupList = new ChatGroupList();
			JSONArray chatGroupListArray = json.optJSONArray("chatGroupList");
			if (chatGroupListArray != null) {
				int chatGroupListCount = chatGroupListArray.length();
				chatGroupList.chatGroupList = new ArrayList<ChatGroup>(chatGroupListCount);
				for (int i=0; i<chatGroupListCount; i++) {
					JSONObject jsonObject = chatGroupListArray.optJSONObject(i);
					// Non-object or empty entries are skipped, so chatGroupList.size() can differ
					// from count, which is read independently from its own key.
					if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
						chatGroupList.chatGroupList.add(ChatGroup.deserialize(jsonObject));
					}
				}
			}
			// Both scalars default to 0 when the key is missing or not numeric.
			chatGroupList.count = json.optInt("count");
			chatGroupList.pageQueryTime = json.optLong("pageQueryTime");
		}
		return chatGroupList;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null list leaves the key out, and deserialize then leaves the field null again.
		if (this.chatGroupList != null) {
			JSONArray chatGroupListArray = new JSONArray();
			for (ChatGroup object : this.chatGroupList) {
				if (object != null) {
					chatGroupListArray.put(object.serialize());
				}
			}
			json.put("chatGroupList", chatGroupListArray);
		}
		json.put("count", this.count);
		json.put("pageQueryTime", this.pageQueryTime);
		return json;
	}
}
