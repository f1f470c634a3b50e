package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.b.b_2;
import org.b.c_2;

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

	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static CardItem deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line.
	 */
	public static CardItem deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		CardItem cardItem = new CardItem();
		cardItem.mealId = jsonObject.optLong("mealId");
		cardItem.serviceId = jsonObject.optLong("serviceId");
		if (!jsonObject.isNull("title"))
			cardItem.title = jsonObject.optString("title", null);
		// The key is spelled "quntity" to match the field. Renaming either side breaks
		// round-tripping.
		cardItem.quntity = jsonObject.optInt("quntity");
		return cardItem;
	}

	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		jsonObject.b("mealId", mealId);
		jsonObject.b("serviceId", serviceId);
		if (title != null)
			jsonObject.a("title", (Object) title);
		jsonObject.b("quntity", quntity);
		return jsonObject;
	}
}
