/*
 * Carries a HealthTask plus description and summary text, converting them to and from org.json.
 * The nested task is read by HealthTask.deserialize and written by HealthTask.serialize. Strings
 * are read only when present and not null, and written only when non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康任务详情
 */
public class HealthTaskDetail  implements Serializable{

	public HealthTask healthTask;
	public String description;
	public String summary;
	
	public static HealthTaskDetail deserialize(String jsonStr) throws org.json.JSONException
	{
		HealthTaskDetail obj = null;
		// Malformed text makes new JSONObject throw JSONException, which propagates to the caller.
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));
		
		return obj;
	}
	
	/**
	 * jsonObj.optJSONObject("healthTask") is handed to HealthTask.deserialize without any check, so whatever
	 * that method does on absent input decides healthTask. Strings stay null when isNull(key) is true.
	 */
	public static HealthTaskDetail deserialize(final JSONObject jsonObj) throws org.json.JSONException
	{
		HealthTaskDetail obj = null;
		// An input of "{}" returns null rather than an empty detail.
		if(jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new HealthTaskDetail();

			obj.healthTask = HealthTask.deserialize(jsonObj.optJSONObject("healthTask"));
			
			if(!jsonObj.isNull("description"))
				obj.description = jsonObj.optString("description", null);
			
			if(!jsonObj.isNull("summary"))
				obj.summary = jsonObj.optString("summary", null);
			
		}
		return obj;
	}
	
	public JSONObject serialize() throws org.json.JSONException
	{
		JSONObject jsonObj = new JSONObject();

		// When healthTask is null, the key is left out of the output.
		if(healthTask != null)
			jsonObj.put("healthTask", healthTask.serialize());
		
		if(description != null)
			jsonObj.put("description", (Object) description);
		
		if(summary != null)
			jsonObj.put("summary", (Object) summary);
		
		
		return jsonObj;
	}
	

}
