/*
 * Represents one group message as public fields and converts it to and from JSON. The string
 * reader parses and delegates to the object reader, which fills the ids, type codes, optional text
 * and recipient array. serialize writes the same keys back, omitting null strings and a null
 * recipient array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMessage implements Serializable {
	private static final long serialVersionUID = 2084318807805789043L;
	public long groupId;
	public long[] toUserIds;
	public long id;
	public long fromId;
	public int type;
	public int subType;
	public String content;
	public String attachContent;
	public String feature;
	public long gmtCreate;

	public static GroupMessage deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	public static GroupMessage deserialize(JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		GroupMessage result = new GroupMessage();
		result.groupId = jo.getLong("groupId");
		// toUserIds must be present as an array, and unlike the object lists no element is
		// skipped. Each element is read with getLong, so [3, 5] becomes a two-slot long[] holding
		// 3 and 5, and any element that cannot be read as a number throws JSONException.
		JSONArray ja2 = jo.getJSONArray("toUserIds");
		if (ja2 != null) {
			int len = ja2.length();
			result.toUserIds = new long[len];
			for (int i = 0; i < len; i++) {
				result.toUserIds[i] = ja2.getLong(i);
			}
		}
		result.id = jo.getLong("id");
		result.fromId = jo.getLong("fromId");
		result.type = jo.getInt("type");
		result.subType = jo.getInt("subType");
		// A missing or JSON-null text key leaves its field null, here and for the next two keys.
		if (!jo.isNull("content")) result.content = jo.optString("content", null);
		if (!jo.isNull("attachContent")) result.attachContent = jo.optString("attachContent", null);
		if (!jo.isNull("feature")) result.feature = jo.optString("feature", null);
		result.gmtCreate = jo.getLong("gmtCreate");
		return result;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("groupId", groupId);
		if (toUserIds != null) {
			JSONArray ja2 = new JSONArray();
			for (long v2 : toUserIds) {
				ja2.put(v2);
			}
			jo.put("toUserIds", ja2);
		}
		jo.put("id", id);
		jo.put("fromId", fromId);
		jo.put("type", type);
		jo.put("subType", subType);
		if (content != null) jo.put("content", content);
		if (attachContent != null) jo.put("attachContent", attachContent);
		if (feature != null) jo.put("feature", feature);
		jo.put("gmtCreate", gmtCreate);
		return jo;
	}
}
