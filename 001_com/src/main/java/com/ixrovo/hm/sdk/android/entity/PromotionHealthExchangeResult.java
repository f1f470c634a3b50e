package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class PromotionHealthExchangeResult implements Serializable {
	/**
	 * Fixed id for Java serialization; changing it breaks reading instances stored earlier.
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

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PromotionHealthExchangeResult deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static PromotionHealthExchangeResult deserialize(c_2 jsonObject) throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		PromotionHealthExchangeResult entity = new PromotionHealthExchangeResult();

		// isSuccess
		entity.isSuccess = jsonObject.optBoolean("isSuccess");

		// orderId
		entity.orderId = jsonObject.optLong("orderId");

		return entity;
	}

	/**
	 * Both fields are always written, so a round trip keeps the default values false and 0.
	 */
	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();

		// isSuccess
		jsonObject.b("isSuccess", isSuccess);
		// orderId
		jsonObject.b("orderId", orderId);

		return jsonObject;
	}
}
