/*
 * Wraps GroupMessage entries under the key value and converts the list to and from JSON,
 * delegating each element to GroupMessage.deserialize and GroupMessage.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessageList implements Serializable {
	private static final long serialVersionUID = 4870460678293109463L;
	public List<GroupMessage> value;

	public static GroupMessageList deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * Gives null for null, JSON null or a keyless object, and throws JSONException when value is
	 * missing or holds a non-object element.
	 */
	public static GroupMessageList deserialize(JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		GroupMessageList result = new GroupMessageList();
		JSONArray ja2 = jo.getJSONArray("value");
		if (ja2 != null) {
			int len = ja2.length();
			result.value = new ArrayList<GroupMessage>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jo2 = ja2.getJSONObject(i);
				// Empty objects are not added, so the list may be shorter than the array.
				if (jo2 != null && jo2 != JSONObject.NULL && jo2.length() > 0) {
					result.value.add(GroupMessage.deserialize(jo2));
				}
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		if (value != null) {
			JSONArray ja2 = new JSONArray();
			for (GroupMessage ent : value) {
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("value", ja2);
		}
		return jo;
	}
}
