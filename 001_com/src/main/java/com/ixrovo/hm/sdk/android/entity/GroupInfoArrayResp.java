/*
 * Wraps a list of HealthCenterGroupInfo objects under the single key value, building each entry
 * with HealthCenterGroupInfo.deserialize and writing each back with its serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfoArrayResp {
	public List<HealthCenterGroupInfo> value;

	public static GroupInfoArrayResp deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * The value key must hold an array or getJSONArray throws. Empty objects in it are skipped, so
	 * an array of {} plus one filled object gives a one-element list.
	 */
	public static GroupInfoArrayResp deserialize(JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		GroupInfoArrayResp result = new GroupInfoArrayResp();
		JSONArray ja2 = jo.getJSONArray("value");
		if (ja2 != null) {
			int len = ja2.length();
			result.value = new ArrayList<HealthCenterGroupInfo>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jo2 = ja2.getJSONObject(i);
				if (jo2 != null && jo2 != JSONObject.NULL && jo2.length() > 0) {
					result.value.add(HealthCenterGroupInfo.deserialize(jo2));
				}
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		// Null list elements are skipped, and a null list omits the key.
		if (value != null) {
			JSONArray ja2 = new JSONArray();
			for (HealthCenterGroupInfo ent : value) {
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("value", ja2);
		}
		return jo;
	}
}
