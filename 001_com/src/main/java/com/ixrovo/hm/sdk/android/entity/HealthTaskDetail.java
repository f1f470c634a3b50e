package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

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
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new c_2(jsonStr));
		
		return obj;
	}
	
	/**
	 * jsonObj.p("healthTask") is handed to HealthTask.deserialize without any check, so whatever
	 * that method does on absent input decides healthTask. Strings stay null when j(key) is true.
	 */
	public static HealthTaskDetail deserialize(final c_2 jsonObj) throws org.json.JSONException
	{
		HealthTaskDetail obj = null;
		if(jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
		{
			obj = new HealthTaskDetail();

			obj.healthTask = HealthTask.deserialize(jsonObj.p("healthTask"));
			
			if(!jsonObj.isNull("description"))
				obj.description = jsonObj.optString("description", null);
			
			if(!jsonObj.isNull("summary"))
				obj.summary = jsonObj.optString("summary", null);
			
		}
		return obj;
	}
	
	public c_2 serialize() throws org.json.JSONException
	{
		c_2 jsonObj = new c_2();

		// When healthTask is null the key is omitted entirely, and no null value is written.
		if(healthTask != null)
			jsonObj.a("healthTask", healthTask.serialize());
		
		if(description != null)
			jsonObj.a("description", (Object) description);
		
		if(summary != null)
			jsonObj.a("summary", (Object) summary);
		
		
		return jsonObj;
	}
	

}
