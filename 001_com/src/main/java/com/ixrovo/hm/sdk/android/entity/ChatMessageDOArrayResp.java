/*
 * Wraps a list of ChatMessageListD0 messages under the key value and converts it to and from JSON,
 * delegating each message to ChatMessageListD0's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageDOArrayResp {

	public List<ChatMessageListD0> value;

	public static ChatMessageDOArrayResp deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static ChatMessageDOArrayResp deserialize(JSONObject json) throws JSONException {
		ChatMessageDOArrayResp chatMessageDOArrayResp = null;
		// An empty or null object returns null rather than a wrapper; a wrapper whose value key is
		// missing or not an array keeps value null.
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			chatMessageDOArrayResp = new ChatMessageDOArrayResp();
			JSONArray valueArray = json.optJSONArray("value");
			if (valueArray != null) {
				int valueCount = valueArray.length();
				chatMessageDOArrayResp.value = new ArrayList<ChatMessageListD0>(valueCount);
				for (int i = 0; i < valueCount; i++) {
					JSONObject jsonObject = valueArray.optJSONObject(i);
					// Only non-empty object entries are turned into messages, so an array of three
					// with one {} yields two, kept in array order.
					if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
						chatMessageDOArrayResp.value.add(ChatMessageListD0.deserialize(jsonObject));
					}
				}
			}
		}
		return chatMessageDOArrayResp;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.value != null) {
			JSONArray valueArray = new JSONArray();
			for (ChatMessageListD0 object : this.value) {
				if (object != null) {
					valueArray.put(object.serialize());
				}
			}
			json.put("value", valueArray);
		}
		return json;
	}
}
