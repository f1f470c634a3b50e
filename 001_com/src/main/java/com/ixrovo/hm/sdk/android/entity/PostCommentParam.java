/*
 * Carries an integer evaluate value and an optional rate string, converting them to and from a
 * JSONObject. evaluate is always written, and rate is written only when non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCommentParam {
	public int evaluate;
	public String rate;

	public static PostCommentParam deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static PostCommentParam deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		PostCommentParam entity = new PostCommentParam();

		// evaluate
		entity.evaluate = jsonObject.optInt("evaluate");

		// rate
		if (!jsonObject.isNull("rate")) {
			// An absent or JSON-null "rate" stays null. A numeric rate such as 4.5 is stored as
			// the string "4.5" and written back as a string.
			entity.rate = jsonObject.optString("rate", null);
		}

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// evaluate
		jsonObject.put("evaluate", evaluate);

		// rate
		if (rate != null) {
			jsonObject.put("rate", (Object) rate);
		}

		return jsonObject;
	}
}
