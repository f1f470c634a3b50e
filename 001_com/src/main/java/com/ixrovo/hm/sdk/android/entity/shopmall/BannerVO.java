package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.b.b_2;
import org.b.c_2;

/**
 * banner 数据对象。
 *
 */
public class BannerVO {
	
	/**
	 * Banner ID，唯一标识。
	 */
	public long id;
	
	/**
	 * Banner 图片地址。
	 */
	public String picUrl;
	
	/**
	 * 优先级。
	 */
	public int priority;
	
	/**
	 * 动作类型。
	 */
	public int actionType;
	
	/**
	 * 动作数据，含义取决于 {@link #actionType}。
	 */
	public String actionData;
	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static BannerVO deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line.
	 */
	public static BannerVO deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		BannerVO bannerVO = new BannerVO();
		bannerVO.id = jsonObject.optLong("id");
		// The string fields are read only when j() is false for the key; otherwise they stay null.
		if (!jsonObject.isNull("picUrl"))
			bannerVO.picUrl = jsonObject.optString("picUrl", null);
		bannerVO.priority = jsonObject.optInt("priority");
		bannerVO.actionType = jsonObject.optInt("actionType");
		if (!jsonObject.isNull("actionData"))
			bannerVO.actionData = jsonObject.optString("actionData", null);
		return bannerVO;
	}

	/**
	 * Strings are written only when non-null, so a null field round-trips as an absent key.
	 * Numeric fields are always written.
	 */
	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		jsonObject.b("id", id);
		if (picUrl != null)
			jsonObject.a("picUrl", (Object) picUrl);
		jsonObject.b("priority", priority);
		jsonObject.b("actionType", actionType);
		if (actionData != null)
			jsonObject.a("actionData", (Object) actionData);
		return jsonObject;
	}
}
