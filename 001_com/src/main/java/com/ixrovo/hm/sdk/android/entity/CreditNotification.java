/*
 * Carries a credit-points notification: a description, a credit amount and a notification text,
 * read from and written to org.json objects. Null or empty text, and an object with no keys, yield
 * null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分通知数据类。
 *
 */

public class CreditNotification implements Serializable {
	private static final long serialVersionUID = -3866368084166790305L;

	public String description; /** 描述 */
	public long credit; /** 积分 */
	public String notification; /** 通知 */

	/**
	 * 根据字符串初始化。
	 * @param text
	 * @return
	 * @throws JSONException
	 */
	public static CreditNotification deserialize(String text) throws JSONException {
		if (null == text || text.isEmpty()) return null;
		JSONObject json = new JSONObject(text);
		return deserialize(json);
	}

	/**
	 * 根据json对象初始化。
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static CreditNotification deserialize(JSONObject json) throws JSONException {
		if (json == null) return null;
		if (json == JSONObject.NULL) return null;
		// An empty object returns null, so callers must still check for null even when parsing
		// succeeds.
		if (json.length() <= 0) return null;
		CreditNotification m = new CreditNotification();

		// string
		if (!json.isNull("description")) m.description = json.optString("description", null);

		// long
		m.credit = json.optLong("credit");

		// string
		if (!json.isNull("notification")) m.notification = json.optString("notification", null);

		return m;
	}

	/**
	 * 转换成json对象。
	 * @return
	 * @throws JSONException
	 */
	public JSONObject serialize() throws JSONException {
		// credit is always written, as 0 when it was missing on input. The two strings appear only
		// when non-null, so a text key that was missing stays missing after a round trip.
		JSONObject result = new JSONObject();

		if (description != null) result.put("description", description);
		result.put("credit", credit);
		if (notification != null) result.put("notification", notification);

		return result;
	}

}
