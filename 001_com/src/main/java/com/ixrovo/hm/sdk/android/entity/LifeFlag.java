package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeFlag {

	public int lifeFlag;

	public String description;

	public static LifeFlag deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static LifeFlag deserialize(JSONObject json) throws JSONException {
		// Null, the JSONObject.NULL sentinel or a non-positive length() gives null; lifeFlag is always read,
		// while description stays null when isNull() reports it.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		LifeFlag o = new LifeFlag();
		o.lifeFlag = json.optInt("lifeFlag");
		if (!json.isNull("description")) {
			o.description = json.optString("description", null);
		}
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("lifeFlag", this.lifeFlag);
		// A null description omits the key, so it round-trips as null.
		if (this.description != null) {
			json.put("description", (Object) this.description);
		}
		return json;
	}

}
