package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * 关联卡片信息
 */
public class PushCardInfo {
	public DoctorProfile doctorProfile;
	public long serviceOrderItemId;
	public long itemId;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PushCardInfo deserialize(String jsonStr) throws org.json.JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr))
				: null;
	}

	public static PushCardInfo deserialize(c_2 jsonObject)
			throws org.json.JSONException {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a
				|| jsonObject.length() <= 0) {
			return null;
		}

		PushCardInfo entity = new PushCardInfo();

		// doctorProfile
		entity.doctorProfile = DoctorProfile
				.deserialize(jsonObject.p("doctorProfile"));

		// serviceOrderItemId
		entity.serviceOrderItemId = jsonObject.optLong("serviceOrderItemId");

		// itemId
		entity.itemId = jsonObject.optLong("itemId");

		return entity;
	}

	public c_2 serialize() throws org.json.JSONException {
		c_2 jsonObject = new c_2();

		// doctorProfile
		if (doctorProfile != null) {
			jsonObject.a("doctorProfile", doctorProfile.serialize());
		}

		// serviceOrderItemId
		jsonObject.b("serviceOrderItemId", serviceOrderItemId);

		// itemId
		jsonObject.b("itemId", itemId);

		return jsonObject;
	}
}
