package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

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
	
	
	public static HealthTip deserialize(String jsonStr) throws b_2
	{
		HealthTip obj = null;
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new c_2(jsonStr));
		
		return obj;
	}
	
	/**
	 * count is read from its own key and is not derived from subList. A record can carry count 3
	 * with a subList of 2 after skipped entries.
	 */
	public static HealthTip deserialize(final c_2 jsonObj) throws b_2
	{
		HealthTip obj = null;
		if(jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
		{
			obj = new HealthTip();

			obj.messageId = jsonObj.optLong("messageId");
			
			obj.pushTime = jsonObj.optLong("pushTime");
			
			if(!jsonObj.isNull("targetSystem"))
				obj.targetSystem = jsonObj.optString("targetSystem", null);
			
			obj.count = jsonObj.optInt("count");
			
			a_2 array = jsonObj.o("subList");
			if(array != null)
			{
				int count = array.length();
				obj.subList = new ArrayList<SubHealthTip>(count);
				for(int i=0; i<count; i++)
				{
					// Entries failing the non-null, not c_2.a and b() > 0 check are dropped, not
					// kept as null.
					c_2 embeddedObj = array.o(i);
					if(embeddedObj != null && embeddedObj != c_2.a && embeddedObj.length() > 0)
						obj.subList.add(SubHealthTip.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}
	
	public c_2 serialize() throws b_2
	{
		c_2 jsonObj = new c_2();
		
		jsonObj.b("messageId", messageId);
		
		jsonObj.b("pushTime", pushTime);
		
		if(targetSystem != null)
			jsonObj.a("targetSystem", (Object) targetSystem);
		
		// count is written as stored and is not recomputed from subList.size().
		jsonObj.b("count", count);
		
		if(subList != null)
		{
			a_2 array = new a_2();
			for(SubHealthTip item : subList)
			{
				if(item != null)
					array.a(item.serialize());
			}
			jsonObj.a("subList", array);
		}

		
		return jsonObj;
	}
	

}
