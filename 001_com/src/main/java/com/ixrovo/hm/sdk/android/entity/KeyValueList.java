package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueList {

	public List<KeyValuePair> keyValue;

	public static KeyValueList deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static KeyValueList deserialize(JSONObject json) throws JSONException {
		// Null, the JSONObject.NULL sentinel or a non-positive length() gives null; a missing keyValue array
		// leaves the list null instead of empty.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		KeyValueList o = new KeyValueList();
		JSONArray json_keyValue = json.optJSONArray("keyValue");
		if (json_keyValue != null) {
			int len = json_keyValue.length();
			o.keyValue = new ArrayList<KeyValuePair>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jso = json_keyValue.optJSONObject(i);
				// Entries that are null, the sentinel or fail the length() check are skipped, so list
				// positions can drift from the source array.
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.keyValue.add(KeyValuePair.deserialize(jso));
			}
		}
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.keyValue != null) {
			JSONArray jsonKeyValue = new JSONArray();
			for (KeyValuePair keyValuePair : this.keyValue) {
				// Null pairs are left out, so a round trip can shorten the list.
				if (keyValuePair != null) {
					jsonKeyValue.put(keyValuePair.serialize());
				}
			}
			json.put("keyValue", jsonKeyValue);
		}
		return json;
	}

}
