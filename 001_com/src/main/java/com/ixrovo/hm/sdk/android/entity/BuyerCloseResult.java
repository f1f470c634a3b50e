/*
 * Maps a success flag, a numeric code and a message between JSON and public fields; the String
 * overload parses text for the JSONObject overload, and serialize writes them back.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyerCloseResult {

	public boolean success;
	public int code;
	public String message;

	public static BuyerCloseResult deserialize(String jsonString) throws JSONException {
		// Null or empty text returns null rather than throwing.
		if (jsonString == null || jsonString.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonString));
	}

	public static BuyerCloseResult deserialize(JSONObject json) throws JSONException {
		BuyerCloseResult model = null;
		// An empty object {} also yields null, not a default model.
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			model = new BuyerCloseResult();
			model.success = json.optBoolean("success");
			model.code = json.optInt("code");
			if (!json.isNull("message"))
				model.message = json.optString("message", null);
		}
		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("success", success);
		json.put("code", code);
		if (message != null)
			json.put("message", message);
		return json;
	}

}
