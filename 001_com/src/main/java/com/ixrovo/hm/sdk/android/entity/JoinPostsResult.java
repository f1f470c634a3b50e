package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinPostsResult {

	public boolean success;

	public static JoinPostsResult deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static JoinPostsResult deserialize(JSONObject json) throws JSONException {
		// Null, the JSONObject.NULL sentinel or a non-positive length() gives null instead of a result with
		// success false.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		JoinPostsResult o = new JoinPostsResult();
		o.success = json.optBoolean("success");
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("success", this.success);
		return json;
	}

}
