/*
 * Maps one card item between JSON and four fields. The key "quntity" is spelled the same way in
 * both directions, so output reads back into the same field.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡项对象。
 *
 */
public class CardItem {

	/**
	 * 项 ID。
	 */
	public long mealId;

	/**
	 * 项目 ID。
	 */
	public long serviceId;

	/**
	 * 项的显示标题。
	 */
	public String title;

	/**
	 * 项目的数量。
	 */
	public int quntity;

	
	public static CardItem deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * Numeric keys default to 0 when missing or not numeric. title is set only when isNull() is
	 * false for "title", so a JSON null leaves it null.
	 */
	public static CardItem deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		CardItem cardItem = new CardItem();
		cardItem.mealId = jsonObject.optLong("mealId");
		cardItem.serviceId = jsonObject.optLong("serviceId");
		if (!jsonObject.isNull("title"))
			cardItem.title = jsonObject.optString("title", null);
		cardItem.quntity = jsonObject.optInt("quntity");
		return cardItem;
	}

	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("mealId", mealId);
		jsonObject.put("serviceId", serviceId);
		// Leaving title out when it is null, rather than writing JSON null, lets deserialize
		// restore null either way.
		if (title != null)
			jsonObject.put("title", (Object) title);
		jsonObject.put("quntity", quntity);
		return jsonObject;
	}
}
