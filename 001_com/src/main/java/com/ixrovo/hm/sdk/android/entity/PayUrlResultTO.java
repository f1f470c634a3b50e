package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * Result that carries a success flag and a pay URL.
 */
public class PayUrlResultTO {
	public boolean success;
	public String payUrl;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PayUrlResultTO deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static PayUrlResultTO deserialize(c_2 jsonObject) throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		PayUrlResultTO entity = new PayUrlResultTO();

		// success
		entity.success = jsonObject.optBoolean("success");

		// payUrl
		if (!jsonObject.isNull("payUrl")) {
			// payUrl stays null unless the j check on its key is false.
			entity.payUrl = jsonObject.optString("payUrl", null);
		}
		
		return entity;
	}

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();

		// success
		jsonObject.b("success", success);
		// payUrl
		if (payUrl != null) {
			jsonObject.a("payUrl", (Object) payUrl);
		}

		return jsonObject;
	}
}
