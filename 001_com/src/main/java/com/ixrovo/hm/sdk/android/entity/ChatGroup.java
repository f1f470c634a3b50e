/*
 * Maps a chat group record to and from JSON, field by field. The JSONObject overload reads numbers
 * with a 0 default and strings only when present and non-null; serialize mirrors it, so strings
 * left null are simply absent from the output.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroup {
	/** 群id */
	public long id;

	/** 名字 */
	public String name;

	/** 头像 */
	public String titleImg;

	/** 人数上限 */
	public int userLimit;

	/** 群人数 */
	public int userCount;

	/** 简介 */
	public String summary;

	/** 权重 */
	public int weight;

	/** 是否可用 */
	public String status;

	public static ChatGroup deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static ChatGroup deserialize(JSONObject json) throws JSONException {
		ChatGroup chatGroup = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			chatGroup = new ChatGroup();
			chatGroup.id = json.optLong("id");
			// isNull is true both for a missing key and for a JSON null, so either case leaves the
			// field null.
			if (!json.isNull("name")) {
				chatGroup.name = json.optString("name", null);
			}
			if (!json.isNull("titleImg")) {
				chatGroup.titleImg = json.optString("titleImg", null);
			}
			chatGroup.userLimit = json.optInt("userLimit");
			chatGroup.userCount = json.optInt("userCount");
			if (!json.isNull("summary")) {
				chatGroup.summary = json.optString("summary", null);
			}
			chatGroup.weight = json.optInt("weight");
			if (!json.isNull("status")) {
				chatGroup.status = json.optString("status", null);
			}
		}
		return chatGroup;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Numeric fields are always written, so a group read from an object lacking them comes
		// back with explicit zeros.
		json.put("id", this.id);
		if (this.name != null) {
			json.put("name", this.name);
		}
		if (this.titleImg != null) {
			json.put("titleImg", this.titleImg);
		}
		json.put("userLimit", this.userLimit);
		json.put("userCount", this.userCount);
		if (this.summary != null) {
			json.put("summary", this.summary);
		}
		json.put("weight", this.weight);
		if (this.status != null) {
			json.put("status", this.status);
		}
		return json;
	}
}
