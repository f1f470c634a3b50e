/*
 * Maps a group's id, name, title image key, user limit and user count between JSON and public
 * fields, parsing text through the String overload into the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumGroupInfo {

	public long id;
	public String name;
	public String titleImg;
	public int userLimit;
	public int userCount;

	public static ForumGroupInfo deserialize(String jsonString) throws JSONException {
		// Null or empty text gives null without parsing.
		if (jsonString == null || jsonString.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonString));
	}

	public static ForumGroupInfo deserialize(JSONObject json) throws JSONException {
		ForumGroupInfo model = null;
		// A null or empty object also gives null.
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			model = new ForumGroupInfo();
			model.id = json.optLong("id");
			if (!json.isNull("name"))
				model.name = json.optString("name", null);
			if (!json.isNull("titleImg"))
				model.titleImg = json.optString("titleImg", null);
			// An absent userLimit or userCount reads as 0, and serialize then writes 0.
			model.userLimit = json.optInt("userLimit");
			model.userCount = json.optInt("userCount");
		}
		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		if (name != null)
			json.put("name", name);
		if (titleImg != null)
			json.put("titleImg", titleImg);
		json.put("userLimit", userLimit);
		json.put("userCount", userCount);
		return json;
	}

}
