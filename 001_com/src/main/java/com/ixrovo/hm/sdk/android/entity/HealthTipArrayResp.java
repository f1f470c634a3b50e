package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 营养提示
 */
public class HealthTipArrayResp {

	/**
	 * 返回的列表
	 */
	public List<HealthTip> value;
	
	
	
	public static HealthTipArrayResp deserialize(String jsonStr) throws b_2
	{
		HealthTipArrayResp obj = null;
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new c_2(jsonStr));
		
		return obj;
	}
	
	/**
	 * Returns null for unusable input. If "value" is missing, a non-null object comes back with
	 * value left null.
	 */
	public static HealthTipArrayResp deserialize(final c_2 jsonObj) throws b_2
	{
		HealthTipArrayResp obj = null;
		if(jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
		{
			obj = new HealthTipArrayResp();

			a_2 array = jsonObj.o("value");
			if(array != null)
			{
				int count = array.length();
				obj.value = new ArrayList<HealthTip>(count);
				for(int i=0; i<count; i++)
				{
					// Unusable entries are skipped, so value may be shorter than the array's a().
					c_2 embeddedObj = array.o(i);
					if(embeddedObj != null && embeddedObj != c_2.a && embeddedObj.length() > 0)
						obj.value.add(HealthTip.deserialize(embeddedObj));
				}
			}

		}
		return obj;
	}
	
	public c_2 serialize() throws b_2
	{
		c_2 jsonObj = new c_2();
		
		if(value != null)
		{
			a_2 array = new a_2();
			for(HealthTip item : value)
			{
				// Null tips are skipped on output.
				if(item != null)
					array.a(item.serialize());
			}
			jsonObj.a("value", array);
		}
		
		
		return jsonObj;
	}
	

}
