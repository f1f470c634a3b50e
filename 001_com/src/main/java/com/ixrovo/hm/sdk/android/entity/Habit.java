/*
 * Converts a habit task record between public fields and JSON. taskId and domainId are required
 * numbers, while the five string fields are optional both ways: they are read only when present
 * and not JSON null, and written only when not null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Habit implements Serializable {
	private static final long serialVersionUID = 9082618802655961978L;
	public long taskId;
	public String name;
	public long domainId;
	public String type;
	public String taskStatus;
	public String taskFrom;
	public String remind;

	public static Habit deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	/**
	 * Null, JSON null or a keyless object returns null, and a missing taskId or domainId makes
	 * getLong throw JSONException so no object is returned.
	 */
	public static Habit deserialize(JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		Habit result = new Habit();
		result.taskId = jo.getLong("taskId");
		if (!jo.isNull("name")) result.name = jo.optString("name", null);
		result.domainId = jo.getLong("domainId");
		if (!jo.isNull("type")) result.type = jo.optString("type", null);
		if (!jo.isNull("taskStatus")) result.taskStatus = jo.optString("taskStatus", null);
		if (!jo.isNull("taskFrom")) result.taskFrom = jo.optString("taskFrom", null);
		if (!jo.isNull("remind")) result.remind = jo.optString("remind", null);
		return result;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		// The numbers are always written, so a Habit whose ids were never set serializes them as
		// 0.
		jo.put("taskId", taskId);
		if (name != null) jo.put("name", name);
		jo.put("domainId", domainId);
		if (type != null) jo.put("type", type);
		if (taskStatus != null) jo.put("taskStatus", taskStatus);
		if (taskFrom != null) jo.put("taskFrom", taskFrom);
		if (remind != null) jo.put("remind", remind);
		return jo;
	}
}
