/*
 * Maps one banner between a JSONObject and its public fields. deserialize reads each key with opt
 * getters, so missing or mistyped numbers fall back to 0. serialize always writes the numeric keys
 * but adds the two strings only when set, so a round trip keeps null strings null.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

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
	 * Null or empty text returns null; any other text must parse as a JSON object, or
	 * JSONException is thrown.
	 */
	public static BannerVO deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * An object with no keys returns null, so {} yields null while {"id":0} yields a banner with
	 * every field at its default.
	 */
	public static BannerVO deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		BannerVO bannerVO = new BannerVO();
		bannerVO.id = jsonObject.optLong("id");
		// The string fields are read only when isNull() is false for the key; otherwise they stay null.
		if (!jsonObject.isNull("picUrl"))
			bannerVO.picUrl = jsonObject.optString("picUrl", null);
		bannerVO.priority = jsonObject.optInt("priority");
		bannerVO.actionType = jsonObject.optInt("actionType");
		if (!jsonObject.isNull("actionData"))
			bannerVO.actionData = jsonObject.optString("actionData", null);
		return bannerVO;
	}

	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", id);
		if (picUrl != null)
			jsonObject.put("picUrl", (Object) picUrl);
		jsonObject.put("priority", priority);
		jsonObject.put("actionType", actionType);
		if (actionData != null)
			jsonObject.put("actionData", (Object) actionData);
		return jsonObject;
	}
}
