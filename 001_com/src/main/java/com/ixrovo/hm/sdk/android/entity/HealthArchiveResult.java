/*
 * Holds a record count and a list of HealthRecord entries and converts both to and from JSON, with
 * each entry built by HealthRecord.deserialize and written by HealthRecord.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthArchiveResult {
	public long count;
	public List<HealthRecord> list;

	public static HealthArchiveResult deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * count and list are both required, and a keyless object returns null. count is read on its
	 * own and each empty object in the array is skipped, so count and the list size need not
	 * match.
	 */
	public static HealthArchiveResult deserialize(JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		HealthArchiveResult result = new HealthArchiveResult();
		result.count = jo.getLong("count");
		JSONArray ja2 = jo.getJSONArray("list");
		if (ja2 != null) {
			int len = ja2.length();
			result.list = new ArrayList<HealthRecord>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jo2 = ja2.getJSONObject(i);
				if (jo2 != null && jo2 != JSONObject.NULL && jo2.length() > 0) {
					result.list.add(HealthRecord.deserialize(jo2));
				}
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		jo.put("count", count);
		// Null entries are dropped, and a null list writes no key.
		if (list != null) {
			JSONArray ja2 = new JSONArray();
			for (HealthRecord ent : list) {
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("list", ja2);
		}
		return jo;
	}
}
