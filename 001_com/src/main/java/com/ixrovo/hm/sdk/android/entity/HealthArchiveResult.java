package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

/**
 * count comes from the server and is not checked against list size, which can differ after empty
 * entries are dropped.
 */
public class HealthArchiveResult {
	public long count;
	public List<HealthRecord> list;

	public static HealthArchiveResult deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JsonObject(json));
	}
	
	public static HealthArchiveResult deserialize(JsonObject jo) throws org.json.JSONException {
		if (jo == null || jo == JsonObject.NULL || jo.length() <= 0) return null;
		HealthArchiveResult result = new HealthArchiveResult();
		result.count = jo.getLong("count");
		// A missing "list" leaves list null, while an empty array gives an empty list.
		JsonArray ja2 = jo.getJsonArray("list");
		if (ja2 != null) {
			int len = ja2.length();
			result.list = new ArrayList<HealthRecord>(len);
			for (int i = 0; i < len; i++) {
				JsonObject jo2 = ja2.getJsonObject(i);
				// Null or empty records are skipped.
				if (jo2 != null && jo2 != JsonObject.NULL && jo2.length() > 0) {
					result.list.add(HealthRecord.deserialize(jo2));
				}
			}
		}
		return result;
	}
	
	public JsonObject serialize() throws org.json.JSONException {
		JsonObject jo = new JsonObject();
		jo.put("count", count);
		if (list != null) {
			JsonArray ja2 = new JsonArray();
			for (HealthRecord ent : list) {
				// Null records are not written.
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("list", ja2);
		}
		return jo;
	}
}
