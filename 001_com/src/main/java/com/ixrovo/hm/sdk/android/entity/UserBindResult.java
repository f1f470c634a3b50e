/*
 * Maps a bind outcome, made of a success flag, a bound flag and a user ID, between org.json and
 * fields, on top of BaseLoganResult.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBindResult extends BaseLoganResult {
	private static final long serialVersionUID = 771436312557841955L;
	public boolean isSuccess;
	public boolean isBinded;
	public long userId;
	/**
	 * Deserialize object from JSON string.
	 */
	public static UserBindResult deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	/**
	 * Deserialize object from JSON object.
	 */
	public static UserBindResult deserialize(JSONObject json) throws JSONException {
		// Null, JSON null or {} returns null; otherwise absent booleans read as false and an
		// absent userId reads as 0.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		UserBindResult object = new UserBindResult();
		object.isSuccess = json.optBoolean("isSuccess");
		object.isBinded = json.optBoolean("isBinded");
		object.userId = json.optLong("userId");
		return object;
	}

	/**
	 * Serialize object into JSON object.
	 */
	public JSONObject serialize() throws JSONException {
		// Only the three fields declared here are written; nothing from BaseLoganResult goes into
		// the output.
		JSONObject json = new JSONObject();
		json.put("isSuccess",this.isSuccess);
		json.put("isBinded",this.isBinded);
		json.put("userId",this.userId);
		return json;
	}
	
}
