package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

/**
 * A list of group messages under the "value" key.
 */
public class GroupMessageList implements Serializable {
	private static final long serialVersionUID = 4870460678293109463L;
	public List<GroupMessage> value;

	public static GroupMessageList deserialize(String json) throws JsonException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JsonObject(json));
	}
	
	/**
	 * Empty input gives null, but a present object with no "value" gives a result whose value is
	 * null.
	 */
	public static GroupMessageList deserialize(JsonObject jo) throws JsonException {
		if (jo == null || jo == JsonObject.NULL || jo.length() <= 0) return null;
		GroupMessageList result = new GroupMessageList();
		JsonArray ja2 = jo.getJsonArray("value");
		if (ja2 != null) {
			int len = ja2.length();
			result.value = new ArrayList<GroupMessage>(len);
			for (int i = 0; i < len; i++) {
				JsonObject jo2 = ja2.getJsonObject(i);
				// Null or empty messages are skipped, so the list only holds parsed entries.
				if (jo2 != null && jo2 != JsonObject.NULL && jo2.length() > 0) {
					result.value.add(GroupMessage.deserialize(jo2));
				}
			}
		}
		return result;
	}
	
	public JsonObject serialize() throws JsonException {
		JsonObject jo = new JsonObject();
		if (value != null) {
			JsonArray ja2 = new JsonArray();
			for (GroupMessage ent : value) {
				// Null elements are left out, so the count can shrink on a round trip.
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("value", ja2);
		}
		return jo;
	}
}
