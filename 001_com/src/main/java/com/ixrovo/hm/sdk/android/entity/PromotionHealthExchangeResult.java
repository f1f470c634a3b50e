/*
 * Carries a success flag and an order id, converting them to and from a JSONObject and supporting
 * Java serialization. Both fields are primitives, so serialize always writes both keys, and
 * deserialize fills absent ones with false and 0.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionHealthExchangeResult implements Serializable {
	/**
	 * Keep this value fixed so that instances already written with Java serialization stay
	 * readable after the class changes.
	 */
	private static final long serialVersionUID = 3098966771311737412L;

	/**
	 * 是否成功
	 */
	public boolean isSuccess;

	/**
	 * orderId
	 */
	public long orderId;

	public static PromotionHealthExchangeResult deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static PromotionHealthExchangeResult deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		PromotionHealthExchangeResult entity = new PromotionHealthExchangeResult();

		// isSuccess
		entity.isSuccess = jsonObject.optBoolean("isSuccess");

		// orderId
		entity.orderId = jsonObject.optLong("orderId");

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// isSuccess
		jsonObject.put("isSuccess", isSuccess);
		// orderId
		jsonObject.put("orderId", orderId);

		return jsonObject;
	}
}
