/*
 * Converts a user id and an optional mobile string to and from a JSONObject. A missing or
 * non-numeric "userId" reads as 0. mobile stays null for an absent or JSON-null key and is omitted
 * again on output.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProUserInfo {
	public long userId;
	public String mobile;

	public static ProUserInfo deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static ProUserInfo deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		ProUserInfo entity = new ProUserInfo();

		// userId
		entity.userId = jsonObject.optLong("userId");

		// mobile
		if (!jsonObject.isNull("mobile")) {
			// A mobile value given as a JSON number is stored as its decimal text.
			entity.mobile = jsonObject.optString("mobile", null);
		}

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// userId
		jsonObject.put("userId", userId);

		// mobile
		if (mobile != null) {
			jsonObject.put("mobile", (Object) mobile);
		}

		return jsonObject;
	}
}
