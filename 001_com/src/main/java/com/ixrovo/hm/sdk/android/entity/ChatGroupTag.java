/*
 * Pairs a tag id and name with a nested ChatGroupList and converts the three to and from JSON,
 * delegating the nested part to ChatGroupList's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupTag {
	/** 标签id */
	public long id;

	/** 标签名字 */
	public String name;

	public ChatGroupList chatGroupList;

	public static ChatGroupTag deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static ChatGroupTag deserialize(JSONObject json) throws JSONException {
		ChatGroupTag chatGroupTag = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			chatGroupTag = new ChatGroupTag();
			chatGroupTag.id = json.optLong("id");
			if (!json.isNull("name")) {
				chatGroupTag.name = json.optString("name", null);
			}
			// optJSONObject gives null when the key is missing or not an object, and
			// ChatGroupList.deserialize returns null for that, so chatGroupList stays null.
			chatGroupTag.chatGroupList = ChatGroupList.deserialize(json.optJSONObject("chatGroupList"));
		}
		return chatGroupTag;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		if (this.name != null) {
			json.put("name", this.name);
		}
		if (this.chatGroupList != null) {
			json.put("chatGroupList", this.chatGroupList.serialize());
		}
		return json;
	}
}
