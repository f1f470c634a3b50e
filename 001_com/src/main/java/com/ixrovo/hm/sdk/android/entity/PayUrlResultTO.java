/*
 * Maps a success flag and an optional payment URL to and from a JSONObject. Both directions use
 * the same two keys, so a parsed object serializes back to the same keys, except that a null
 * payUrl is left out.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUrlResultTO {
	public boolean success;
	public String payUrl;

	/**
	 * A null or empty string gives null. Any other text must parse as a JSON object, or the
	 * JSONObject constructor throws JSONException.
	 */
	public static PayUrlResultTO deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static PayUrlResultTO deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		PayUrlResultTO entity = new PayUrlResultTO();

		// success
		entity.success = jsonObject.optBoolean("success");

		// payUrl
		if (!jsonObject.isNull("payUrl")) {
			entity.payUrl = jsonObject.optString("payUrl", null);
		}
		
		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// success
		jsonObject.put("success", success);
		// payUrl
		if (payUrl != null) {
			jsonObject.put("payUrl", (Object) payUrl);
		}

		return jsonObject;
	}
}
