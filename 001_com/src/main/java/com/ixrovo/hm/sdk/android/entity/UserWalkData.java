/*
 * Holds one user's walking entry, with step count and distance, and maps it between org.json and
 * fields; UserWalkDataArrayResp builds a list of these.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWalkData {
	public long userId;
	public String avator;
	public String name;
	public long stepCount;
	public double distance;

	/**
	 * Deserialize object from JSON string.
	 */
	public static UserWalkData deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	/**
	 * Deserialize object from JSON object.
	 */
	public static UserWalkData deserialize(JSONObject json) throws JSONException {
		// Null, JSON null or {} returns null.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		UserWalkData object = new UserWalkData();
		object.userId = json.optLong("userId");
		if (!json.isNull("avator")) {
			object.avator = json.optString("avator", null);
		}
		if (!json.isNull("name")) {
			object.name = json.optString("name", null);
		}
		object.stepCount = json.optLong("stepCount");
		// optDouble returns NaN when distance is missing or not numeric, unlike the 0 that the
		// other numeric keys fall back to.
		object.distance = json.optDouble("distance");
		return object;
	}

	/**
	 * Serialize object into JSON object.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userId",this.userId);
		if (this.avator != null) {
			json.put("avator",this.avator);
		}
		if (this.name != null) {
			json.put("name",this.name);
		}
		json.put("stepCount",this.stepCount);
		// put(String, double) throws JSONException for NaN or infinite values, and that includes
		// the NaN that deserialize stores for an absent distance.
		json.put("distance",this.distance);
		return json;
	}

}
