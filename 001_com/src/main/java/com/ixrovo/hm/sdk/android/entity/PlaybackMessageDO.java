/*
 * Holds one message record and converts it to and from a JSONObject: a group id, recipient ids, a
 * sender id, two int type codes, three text fields, and the long fields gmtCreate and sortId.
 * deserialize reads each key with the opt getters, so missing or mismatched numeric keys become 0
 * and missing or JSON-null strings stay null. serialize writes every numeric field, but writes the
 * strings and the id array only when they are non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史消息记录实体
 */
public class PlaybackMessageDO {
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
	public long sortId;

	public static PlaybackMessageDO deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static PlaybackMessageDO deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		PlaybackMessageDO entity = new PlaybackMessageDO();
		JSONArray jsonArray = null;

		// groupId
		entity.groupId = jsonObject.optLong("groupId");

		// toUserIds
		jsonArray = jsonObject.optJSONArray("toUserIds");
		// toUserIds stays null when the key is absent or is not an array. Otherwise it becomes a
		// long[] of the same length, with non-numeric elements stored as 0 by optLong; for
		// example, [3,"x",5] gives {3,0,5}.
		if (jsonArray != null) {
			int size = jsonArray.length();
			entity.toUserIds = new long[size];
			for (int i = 0; i < size; ++i) {
				entity.toUserIds[i] = jsonArray.optLong(i);
			}
		}

		// id
		entity.id = jsonObject.optLong("id");

		// fromId
		entity.fromId = jsonObject.optLong("fromId");

		// type
		entity.type = jsonObject.optInt("type");

		// subType
		entity.subType = jsonObject.optInt("subType");

		// content
		if (!jsonObject.isNull("content")) {
			// The isNull guard skips both an absent key and an explicit JSON null, so content
			// stays null. A non-string value such as 42 is stored as its text "42" by optString.
			entity.content = jsonObject.optString("content", null);
		}

		// attachContent
		if (!jsonObject.isNull("attachContent")) {
			entity.attachContent = jsonObject.optString("attachContent", null);
		}

		// feature
		if (!jsonObject.isNull("feature")) {
			entity.feature = jsonObject.optString("feature", null);
		}

		// gmtCreate
		entity.gmtCreate = jsonObject.optLong("gmtCreate");

		// sortId
		entity.sortId = jsonObject.optLong("sortId");

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = null;

		// groupId
		jsonObject.put("groupId", groupId);

		// toUserIds
		if (toUserIds != null) {
			// A null array leaves the key out entirely. An empty array writes "toUserIds": [],
			// which deserialize reads back as a zero-length long[] rather than null.
			jsonArray = new JSONArray();
			for (long entity : toUserIds) {
				jsonArray.put(entity);
			}
			jsonObject.put("toUserIds", jsonArray);
		}

		// id
		jsonObject.put("id", id);

		// fromId
		jsonObject.put("fromId", fromId);

		// type
		jsonObject.put("type", type);

		// subType
		jsonObject.put("subType", subType);

		// content
		if (content != null) {
			// Null strings are omitted rather than written as JSON null, matching deserialize,
			// which turns an absent key back into null.
			jsonObject.put("content", (Object) content);
		}

		// attachContent
		if (attachContent != null) {
			jsonObject.put("attachContent", (Object) attachContent);
		}

		// feature
		if (feature != null) {
			jsonObject.put("feature", (Object) feature);
		}

		// gmtCreate
		jsonObject.put("gmtCreate", gmtCreate);

		// sortId
		jsonObject.put("sortId", sortId);

		return jsonObject;
	}
}
