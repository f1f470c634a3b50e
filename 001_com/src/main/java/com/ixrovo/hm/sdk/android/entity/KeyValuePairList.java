package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyValuePairList {

	public List<KeyValuePair> value;

	public static KeyValuePairList deserialize(String s) throws JSONException {
		return (s == null || s.isEmpty()) ? null : deserialize(new JSONObject(s));
	}

	public static KeyValuePairList deserialize(JSONObject json) throws JSONException {
		// Null, the JSONObject.NULL sentinel or a non-positive length() gives null; a missing value array leaves
		// the list null instead of empty.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		KeyValuePairList o = new KeyValuePairList();
		JSONArray json_value = json.optJSONArray("value");
		if (json_value != null) {
			int len = json_value.length();
			o.value = new ArrayList<KeyValuePair>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jso = json_value.optJSONObject(i);
				// Entries that are null, the sentinel or fail the length() check are skipped, so the
				// list can be shorter than the source.
				if (jso == null || jso == JSONObject.NULL || jso.length() <= 0) {
					continue;
				}
				o.value.add(KeyValuePair.deserialize(jso));
			}
		}
		return o;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if (this.value != null) {
			JSONArray jsonValue = new JSONArray();
			for (KeyValuePair keyValuePairVO : this.value) {
				// Null pairs are dropped, so the output array can be shorter than the list.
				if (keyValuePairVO != null) {
					jsonValue.put(keyValuePairVO.serialize());
				}
			}
			json.put("value", jsonValue);
		}
		return json;
	}

}
