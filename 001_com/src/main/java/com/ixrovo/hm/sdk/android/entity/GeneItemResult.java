/*
 * Maps a paged set of GeneItem records to and from JSON. The string reader parses the text and
 * hands off to the JSONObject reader. That reader fills the five paging fields and then builds
 * each list element through GeneItem.deserialize, while serialize writes the same fields back out
 * through GeneItem.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneItemResult implements Serializable {
	private static final long serialVersionUID = 7207385170815061596L;
	public boolean isPage;
	public int recordCount;
	public int recordSize;
	public int pageNo;
	public int pageSize;
	public List<GeneItem> list;

	public static GeneItemResult deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * Null, JSON null or an object with no keys gives null. Each paging key and the list key must
	 * be present, or a getter throws JSONException.
	 */
	public static GeneItemResult deserialize(JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		GeneItemResult result = new GeneItemResult();
		result.isPage = jo.getBoolean("isPage");
		result.recordCount = jo.getInt("recordCount");
		result.recordSize = jo.getInt("recordSize");
		result.pageNo = jo.getInt("pageNo");
		result.pageSize = jo.getInt("pageSize");
		JSONArray ja2 = jo.getJSONArray("list");
		if (ja2 != null) {
			int len = ja2.length();
			result.list = new ArrayList<GeneItem>(len);
			for (int i = 0; i < len; i++) {
				JSONObject jo2 = ja2.getJSONObject(i);
				// Empty objects are skipped, so the list can be shorter than the array: three
				// elements with one {} among them yield a list of two.
				if (jo2 != null && jo2 != JSONObject.NULL && jo2.length() > 0) {
					result.list.add(GeneItem.deserialize(jo2));
				}
			}
		}
		return result;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		jo.put("isPage", isPage);
		jo.put("recordCount", recordCount);
		jo.put("recordSize", recordSize);
		jo.put("pageNo", pageNo);
		jo.put("pageSize", pageSize);
		if (list != null) {
			JSONArray ja2 = new JSONArray();
			for (GeneItem ent : list) {
				if (ent != null) ja2.put(ent.serialize());
			}
			jo.put("list", ja2);
		}
		return jo;
	}
}
