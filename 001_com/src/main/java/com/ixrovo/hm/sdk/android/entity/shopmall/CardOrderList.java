/*
 * Converts a list of CardOrder and a separate count to and from JSON, handing each order to
 * CardOrder. count has its own key and is not checked against the list size.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡列表对象。
 *	
 */
public class CardOrderList {
	
	/**
	 * 卡列表。
	 */
	public List<CardOrder> cardOrders;
	
	/**
	 * 卡數目。
	 */
	public int count;
	
	public static CardOrderList deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * Input that is null or has no keys gives null. A non-empty object always gives a
	 * CardOrderList, with cardOrders null when "cardOrders" is missing or not an array.
	 */
	public static CardOrderList deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		CardOrderList cardOrderList = new CardOrderList();
		JSONArray tmp_1;
		JSONObject tmp_2;
		tmp_1 = jsonObject.optJSONArray("cardOrders");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			cardOrderList.cardOrders = new ArrayList<CardOrder>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.optJSONObject(i);
				if (tmp_2 != null && tmp_2 != JSONObject.NULL && tmp_2.length() > 0)
					cardOrderList.cardOrders.add(CardOrder.deserialize(tmp_2));
			}
		}
		cardOrderList.count = jsonObject.optInt("count");
		return cardOrderList;
	}

	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		JSONArray tmp_1;
		JSONObject tmp_2;
		// Null orders are skipped, so a list of three with one null writes an array of two, while
		// count is written unchanged.
		if (cardOrders != null) {
			tmp_1 = new JSONArray();
			for (final CardOrder tmp_3 : cardOrders) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.put(tmp_2);
				}
			}
			jsonObject.put("cardOrders", tmp_1);
		}
		jsonObject.put("count", count);
		return jsonObject;
	}
}
