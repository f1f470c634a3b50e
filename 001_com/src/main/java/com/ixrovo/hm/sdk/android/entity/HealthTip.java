/*
 * Holds one pushed tip with its sub tips and converts it to and from org.json. Sub tips are read
 * by SubHealthTip.deserialize and written by SubHealthTip.serialize, so their JSON shape lives
 * there. The count field is copied as given; neither method compares it with subList.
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
public class HealthTip  {

	/**
	 * 消息流ID;
	 */
	public long messageId;
	/**
	 * 推送时间
	 */
	public long pushTime;
	/**
	 * 营养提示的目标系统
	 */
	public String targetSystem;
	/**
	 * 子提示的数目
	 */
	public int count;
	/**
	 * 子提示列表
	 */
	public List<SubHealthTip> subList;
	
	
	public static HealthTip deserialize(String jsonStr) throws JSONException
	{
		HealthTip obj = null;
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));
		
		return obj;
	}
	
	public static HealthTip deserialize(final JSONObject jsonObj) throws JSONException
	{
		HealthTip obj = null;
		if(jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new HealthTip();

			// optLong yields 0 when the key is absent or not numeric, and serialize writes that 0
			// back.
			obj.messageId = jsonObj.optLong("messageId");
			
			obj.pushTime = jsonObj.optLong("pushTime");
			
			if(!jsonObj.isNull("targetSystem"))
				obj.targetSystem = jsonObj.optString("targetSystem", null);
			
			// count comes from its own key, so {"count":3,"subList":[{"a":1}]} gives count 3 with
			// one sub tip.
			obj.count = jsonObj.optInt("count");
			
			JSONArray array = jsonObj.optJSONArray("subList");
			if(array != null)
			{
				// This local is the array length, not obj.count.
				int count = array.length();
				obj.subList = new ArrayList<SubHealthTip>(count);
				for(int i=0; i<count; i++)
				{
					// Entries failing the non-null, not JSONObject.NULL and length() > 0 check are dropped, not
					// kept as null.
					JSONObject embeddedObj = array.optJSONObject(i);
					if(embeddedObj != null && embeddedObj != JSONObject.NULL && embeddedObj.length() > 0)
						obj.subList.add(SubHealthTip.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}
	
	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();
		
		jsonObj.put("messageId", messageId);
		
		jsonObj.put("pushTime", pushTime);
		
		if(targetSystem != null)
			jsonObj.put("targetSystem", (Object) targetSystem);
		
		jsonObj.put("count", count);
		
		if(subList != null)
		{
			JSONArray array = new JSONArray();
			for(SubHealthTip item : subList)
			{
				// Null sub tips are skipped, so the written array can be shorter than subList.
				if(item != null)
					array.put(item.serialize());
			}
			jsonObj.put("subList", array);
		}

		
		return jsonObj;
	}
	

}
