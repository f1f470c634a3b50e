/*
 * Carries four integer query parameters and converts them to and from a flat JSONObject. Every key
 * is required when reading, and serialize always writes all four, so an unset field goes out as 0.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupCategoryQuery {
	public int crowd;
	public int recommend;
	public int pageNo;
	public int pageSize;

	public static GroupCategoryQuery deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * Returns null for null, JSON null or an object without keys.
	 */
	public static GroupCategoryQuery deserialize(JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		GroupCategoryQuery result = new GroupCategoryQuery();
		result.crowd = jo.getInt("crowd");
		result.recommend = jo.getInt("recommend");
		result.pageNo = jo.getInt("pageNo");
		result.pageSize = jo.getInt("pageSize");
		return result;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("crowd", crowd);
		jo.put("recommend", recommend);
		jo.put("pageNo", pageNo);
		jo.put("pageSize", pageSize);
		return jo;
	}
}
