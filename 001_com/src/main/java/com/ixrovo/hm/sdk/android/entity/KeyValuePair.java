/*
 * Holds one key and one value string and maps them to and from a JSONObject; deserialize(String)
 * parses non-empty text before delegating to deserialize(JSONObject).
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValuePair {

	public String key;

	public String value;

	public static KeyValuePair deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static KeyValuePair deserialize(JSONObject json) throws JSONException {
		// Null, the JSONObject.NULL sentinel or a non-positive length() gives null; otherwise key and value stay
		// null whenever isNull() reports them.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		KeyValuePair o = new KeyValuePair();
		if (!json.isNull("key")) {
			o.key = json.optString("key", null);
		}
		if (!json.isNull("value")) {
			o.value = json.optString("value", null);
		}
		return o;
	}

	/**
	 * A pair with both fields null serializes to {}, which deserialize reads back as null rather
	 * than as an empty pair.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.key != null) {
			json.put("key", (Object) this.key);
		}
		if (this.value != null) {
			json.put("value", (Object) this.value);
		}
		return json;
	}

}
