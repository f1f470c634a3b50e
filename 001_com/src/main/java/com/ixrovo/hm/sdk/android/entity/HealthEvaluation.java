/*
 * Maps one evaluation entry between public fields and JSON. The string reader parses and delegates
 * to the object reader, which requires id, actionId and pv and reads the five string fields only
 * when present and not JSON null. serialize always writes the numbers and writes the strings only
 * when set.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthEvaluation {
	public long id;
	public long actionId;
	public String title;
	public String photoUrl;
	public String h5url;
	public int pv;
	public String actionItemType;
	public String actionType;

	public static HealthEvaluation deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * Returns null for empty input, and a missing numeric key throws JSONException.
	 */
	public static HealthEvaluation deserialize(JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		HealthEvaluation result = new HealthEvaluation();
		result.id = jo.getLong("id");
		result.actionId = jo.getLong("actionId");
		// isNull covers both an absent key and JSON null, leaving the field null in either case.
		if (!jo.isNull("title")) result.title = jo.optString("title", null);
		if (!jo.isNull("photoUrl")) result.photoUrl = jo.optString("photoUrl", null);
		if (!jo.isNull("h5url")) result.h5url = jo.optString("h5url", null);
		result.pv = jo.getInt("pv");
		if (!jo.isNull("actionItemType")) result.actionItemType = jo.optString("actionItemType", null);
		if (!jo.isNull("actionType")) result.actionType = jo.optString("actionType", null);
		return result;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("id", id);
		jo.put("actionId", actionId);
		// Null strings are skipped, so a value read as absent is written back as absent too.
		if (title != null) jo.put("title", title);
		if (photoUrl != null) jo.put("photoUrl", photoUrl);
		if (h5url != null) jo.put("h5url", h5url);
		jo.put("pv", pv);
		if (actionItemType != null) jo.put("actionItemType", actionItemType);
		if (actionType != null) jo.put("actionType", actionType);
		return jo;
	}
}
