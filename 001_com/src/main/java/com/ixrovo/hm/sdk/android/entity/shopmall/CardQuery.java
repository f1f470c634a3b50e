/*
 * Holds paging values plus an order ID and converts them to and from JSON. All three are numbers
 * read with opt getters that default to 0 when missing. All three are always written, so serialize
 * output has exactly three keys.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡查询对象。
 *	
 */
public class CardQuery {
	
	/**
	 * 页码。
	 */
	public int pageNo;
	
	/**
	 * 页尺寸。
	 */
	public int pageSize;
	
	/**
	 * 订单 ID。
	 */
	public long bizOrderId;

	
	public static CardQuery deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * A non-empty object always yields a CardQuery; for example, {"bizOrderId":7} gives pageNo 0,
	 * pageSize 0 and bizOrderId 7.
	 */
	public static CardQuery deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		CardQuery cardQuery = new CardQuery();
		cardQuery.pageNo = jsonObject.optInt("pageNo");
		cardQuery.pageSize = jsonObject.optInt("pageSize");
		cardQuery.bizOrderId = jsonObject.optLong("bizOrderId");
		return cardQuery;
	}

	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("pageNo", pageNo);
		jsonObject.put("pageSize", pageSize);
		jsonObject.put("bizOrderId", bizOrderId);
		return jsonObject;
	}
}
