package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class ProUserInfo {
	public long userId;
	public String mobile;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static ProUserInfo deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static ProUserInfo deserialize(c_2 jsonObject) throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		ProUserInfo entity = new ProUserInfo();

		// userId
		entity.userId = jsonObject.optLong("userId");

		// mobile
		if (!jsonObject.isNull("mobile")) {
			// mobile stays null unless the j check on its key is false.
			entity.mobile = jsonObject.optString("mobile", null);
		}

		return entity;
	}

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();

		// userId
		jsonObject.b("userId", userId);

		// mobile
		if (mobile != null) {
			jsonObject.a("mobile", (Object) mobile);
		}

		return jsonObject;
	}
}
