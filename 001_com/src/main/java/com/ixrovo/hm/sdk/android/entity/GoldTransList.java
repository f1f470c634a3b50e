/*
 * Holds one page of GoldTrans records with its paging counters and moves it to and from JSON,
 * reading and writing each element through GoldTrans.deserialize and GoldTrans.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoldTransList {
	public int recordCount;
	public int recordSize;
	public int pageNo;
	public int pageSize;
	public List<GoldTrans> list;

	public static GoldTransList deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * Null, JSON null or an empty object returns null. The four counters and the list key are
	 * required, and an array element that is not an object makes getJSONObject throw.
	 */
	public static GoldTransList deserialize(JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		GoldTransList result = new GoldTransList();
		result.recordCount = jo.getInt("recordCount");
		result.recordSize = jo.getInt("recordSize");
		result.pageNo = jo.getInt("pageNo");
		result.pageSize = jo.getInt("pageSize");
		JSONArray ja2 = jo.getJSONArray("list");
		if (ja2 != null) {
			int len = ja2.length();
			result.list = new ArrayList<GoldTrans>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jo2 = ja2.getJSONObject(i);
				if (jo2 != null && jo2 != JSONObject.NULL && jo2.length() > 0) {
					result.list.add(GoldTrans.deserialize(jo2));
				}
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("recordCount", recordCount);
		jo.put("recordSize", recordSize);
		jo.put("pageNo", pageNo);
		jo.put("pageSize", pageSize);
		// A null list writes no list key at all, and null entries inside the list are dropped.
		if (list != null) {
			JSONArray ja2 = new JSONArray();
			for (GoldTrans ent : list) {
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("list", ja2);
		}
		return jo;
	}
}
