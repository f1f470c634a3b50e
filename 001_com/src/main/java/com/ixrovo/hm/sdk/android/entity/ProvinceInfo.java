/*
 * Holds a code string and a description string, converting them to and from a JSONObject. Both are
 * optional: absent or JSON-null keys leave them null, and serialize writes only non-null values,
 * so {"code":"x"} round-trips without gaining a description key.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceInfo {
	public String code;
	public String description;

	public static ProvinceInfo deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static ProvinceInfo deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		ProvinceInfo entity = new ProvinceInfo();

		// code
		if (!jsonObject.isNull("code")) {
			// A numeric code such as 11 is stored as the string "11", and serialize then writes it
			// back as a string, not a number.
			entity.code = jsonObject.optString("code", null);
		}

		// description
		if (!jsonObject.isNull("description")) {
			entity.description = jsonObject.optString("description", null);
		}

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// code
		if (code != null) {
			jsonObject.put("code", (Object) code);
		}

		// description
		if (description != null) {
			jsonObject.put("description", (Object) description);
		}

		return jsonObject;
	}
}
