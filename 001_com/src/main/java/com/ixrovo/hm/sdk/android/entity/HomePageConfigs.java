package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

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
	
	public static HomePageConfigs deserialize(String jsonStr) throws b_2
	{
		HomePageConfigs obj = null;
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new c_2(jsonStr));
		
		return obj;
	}
	
	/**
	 * configTime is always assigned, while defaultBizType and list can remain null.
	 */
	public static HomePageConfigs deserialize(final c_2 jsonObj) throws b_2
	{
		HomePageConfigs obj = null;
		if(jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
		{
			obj = new HomePageConfigs();

			if(!jsonObj.isNull("defaultBizType"))
				obj.defaultBizType = jsonObj.optString("defaultBizType", null);
			
			obj.configTime = jsonObj.optLong("configTime");
			
			a_2 array = jsonObj.o("list");
			if(array != null)
			{
				int count = array.length();
				obj.list = new ArrayList<HomePageConfig>(count);
				for(int i=0; i<count; i++)
				{
					// Entries failing the check are skipped, so list indices do not match array
					// indices after a skip.
					c_2 embeddedObj = array.o(i);
					if(embeddedObj != null && embeddedObj != c_2.a && embeddedObj.length() > 0)
						obj.list.add(HomePageConfig.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}
	
	public c_2 serialize() throws b_2
	{
		c_2 jsonObj = new c_2();
		
		if(defaultBizType != null)
			jsonObj.a("defaultBizType", (Object) defaultBizType);
		
		jsonObj.b("configTime", configTime);
		
		if(list != null)
		{
			a_2 array = new a_2();
			for(HomePageConfig item : list)
			{
				// Null configs are dropped from the output array.
				if(item != null)
					array.a(item.serialize());
			}
			jsonObj.a("list", array);
		}

		
		return jsonObj;
	}
	

}
