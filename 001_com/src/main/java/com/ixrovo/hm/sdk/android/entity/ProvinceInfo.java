package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class ProvinceInfo {
	public String code;
	public String description;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static ProvinceInfo deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static ProvinceInfo deserialize(c_2 jsonObject) throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		ProvinceInfo entity = new ProvinceInfo();

		// code
		if (!jsonObject.isNull("code")) {
			// code and description stay null unless the j check on their key is false.
			entity.code = jsonObject.optString("code", null);
		}

		// description
		if (!jsonObject.isNull("description")) {
			entity.description = jsonObject.optString("description", null);
		}

		return entity;
	}

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();

		// code
		if (code != null) {
			jsonObject.a("code", (Object) code);
		}

		// description
		if (description != null) {
			jsonObject.a("description", (Object) description);
		}

		return jsonObject;
	}
}
