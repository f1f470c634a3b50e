/*
 * Wraps a list of HealthTip under the key "value" and converts it to and from org.json, passing
 * each element to HealthTip.deserialize or HealthTip.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营养提示
 */
public class HealthTipArrayResp {

	/**
	 * 返回的列表
	 */
	public List<HealthTip> value;
	
	
	
	public static HealthTipArrayResp deserialize(String jsonStr) throws JSONException
	{
		HealthTipArrayResp obj = null;
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));
		
		return obj;
	}
	
	public static HealthTipArrayResp deserialize(final JSONObject jsonObj) throws JSONException
	{
		HealthTipArrayResp obj = null;
		// An input of {} gives null, while {"value":[]} gives an object with an empty list.
		if(jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new HealthTipArrayResp();

			JSONArray array = jsonObj.optJSONArray("value");
			if(array != null)
			{
				int count = array.length();
				obj.value = new ArrayList<HealthTip>(count);
				for(int i=0; i<count; i++)
				{
					// Unusable entries are skipped, so value may be shorter than the array's length().
					JSONObject embeddedObj = array.optJSONObject(i);
					if(embeddedObj != null && embeddedObj != JSONObject.NULL && embeddedObj.length() > 0)
						obj.value.add(HealthTip.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}
	
	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();
		
		// With value null the output is {}, which deserialize turns into null rather than into an
		// empty response. An empty list round-trips as an empty list.
		if(value != null)
		{
			JSONArray array = new JSONArray();
			for(HealthTip item : value)
			{
				// Null elements are left out.
				if(item != null)
					array.put(item.serialize());
			}
			jsonObj.put("value", array);
		}
		
		
		return jsonObj;
	}
	

}
