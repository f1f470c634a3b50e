/*
 * Holds a default business type, a config time and a list of HomePageConfig entries, and converts
 * them to and from org.json. Each element goes through HomePageConfig.deserialize or
 * HomePageConfig.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * home配置信息
 */
public class HomePageConfigs {

	/**
	 * 默认配置
	 */
	public String defaultBizType;
	/**
	 * 配置信息列表
	 */
	public List<HomePageConfig> list;
	
	public long configTime;
	
	public static HomePageConfigs deserialize(String jsonStr) throws JSONException
	{
		HomePageConfigs obj = null;
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));
		
		return obj;
	}
	
	public static HomePageConfigs deserialize(final JSONObject jsonObj) throws JSONException
	{
		HomePageConfigs obj = null;
		if(jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new HomePageConfigs();

			if(!jsonObj.isNull("defaultBizType"))
				obj.defaultBizType = jsonObj.optString("defaultBizType", null);
			
			// optLong gives 0 when "configTime" is absent, and serialize always writes it, so 0
			// round-trips as an explicit value.
			obj.configTime = jsonObj.optLong("configTime");
			
			JSONArray array = jsonObj.optJSONArray("list");
			if(array != null)
			{
				int count = array.length();
				obj.list = new ArrayList<HomePageConfig>(count);
				for(int i=0; i<count; i++)
				{
					JSONObject embeddedObj = array.optJSONObject(i);
					// A HomePageConfig with all three fields null serializes to {}, which this
					// check drops when read back, so list can shrink over a round trip.
					if(embeddedObj != null && embeddedObj != JSONObject.NULL && embeddedObj.length() > 0)
						obj.list.add(HomePageConfig.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}
	
	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();
		
		if(defaultBizType != null)
			jsonObj.put("defaultBizType", (Object) defaultBizType);
		
		jsonObj.put("configTime", configTime);
		
		if(list != null)
		{
			JSONArray array = new JSONArray();
			for(HomePageConfig item : list)
			{
				// Null elements are skipped; non-null ones are written even when their JSON is
				// empty.
				if(item != null)
					array.put(item.serialize());
			}
			jsonObj.put("list", array);
		}

		
		return jsonObj;
	}
	

}
