/*
 * Wraps a list of ChatMessage records under the key value and converts it to and from JSON, with
 * each element handled by ChatMessage.deserialize and ChatMessage.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageList {
	/** 聊天消息列表 */
	public List<ChatMessage> value;

	public static ChatMessageList deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static ChatMessageList deserialize(JSONObject json) throws JSONException {
		ChatMessageList chatMessageList = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			chatMessageList = new ChatMessageList();
			JSONArray valueArray = json.optJSONArray("value");
			if (valueArray != null) {
				int valueCount = valueArray.length();
				// Capacity is the raw array length, an upper bound, since entries that are not
				// non-empty objects are skipped below.
				chatMessageList.value = new ArrayList<ChatMessage>(valueCount);
				for (int i = 0; i < valueCount; i++) {
					JSONObject jsonObject = valueArray.optJSONObject(i);
					if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
						chatMessageList.value.add(ChatMessage.deserialize(jsonObject));
					}
				}
			}
		}
		return chatMessageList;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null list omits value entirely, while an empty list writes value as []; deserialize
		// turns the latter back into an empty list rather than null.
		if (this.value != null) {
			JSONArray valueArray = new JSONArray();
			for (ChatMessage object : this.value) {
				if (object != null) {
					valueArray.put(object.serialize());
				}
			}
			json.put("value", valueArray);
		}
		return json;
	}
}
