package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * home配置信息
 */
public class HomePageConfig  {

	/**
	 * 图片url;
	 */
	public String imgUrl;
	/**
	 * 文案
	 */
	public String text;
	/**
	 * 业务类型
	 */
	public String bizType;
	
	
	public static HomePageConfig deserialize(String jsonStr) throws JSONException
	{
		HomePageConfig obj = null;
		if(jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));
		
		return obj;
	}
	
	/**
	 * Every field stays null when its isNull(key) check is true. An object passing the entry check can
	 * still end up with all three fields null.
	 */
	public static HomePageConfig deserialize(final JSONObject jsonObj) throws JSONException
	{
		HomePageConfig obj = null;
		if(jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new HomePageConfig();

			if(!jsonObj.isNull("imgUrl"))
				obj.imgUrl = jsonObj.optString("imgUrl", null);
			
			if(!jsonObj.isNull("text"))
				obj.text = jsonObj.optString("text", null);
			
			if(!jsonObj.isNull("bizType"))
				obj.bizType = jsonObj.optString("bizType", null);
			
		}
		return obj;
	}
	
	/**
	 * Only non-null fields are written. With all three fields null this returns an empty JSONObject,
	 * which the deserialize guard length() > 0 would turn back into null.
	 */
	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();
		
		if(imgUrl != null)
			jsonObj.put("imgUrl", (Object) imgUrl);
		
		if(text != null)
			jsonObj.put("text", (Object) text);
		
		if(bizType != null)
			jsonObj.put("bizType", (Object) bizType);
		
		
		return jsonObj;
	}
	

}
