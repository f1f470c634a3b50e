/*
 * Combines a DoctorProfile with a service order item id and an item id, converting them to and
 * from a JSONObject. The profile is handled by DoctorProfile's own deserialize and serialize. Both
 * ids are always written, and they read as 0 when absent or not numeric.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联卡片信息
 */
public class PushCardInfo {
	public DoctorProfile doctorProfile;
	public long serviceOrderItemId;
	public long itemId;

	public static PushCardInfo deserialize(String jsonStr) throws org.json.JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr))
				: null;
	}

	public static PushCardInfo deserialize(JSONObject jsonObject)
			throws org.json.JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL
				|| jsonObject.length() <= 0) {
			return null;
		}

		PushCardInfo entity = new PushCardInfo();

		// doctorProfile
		entity.doctorProfile = DoctorProfile
				.deserialize(jsonObject.optJSONObject("doctorProfile"));

		// serviceOrderItemId
		entity.serviceOrderItemId = jsonObject.optLong("serviceOrderItemId");

		// itemId
		entity.itemId = jsonObject.optLong("itemId");

		return entity;
	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();

		// doctorProfile
		if (doctorProfile != null) {
			// A null doctorProfile leaves the key out instead of being written as JSON null.
			jsonObject.put("doctorProfile", doctorProfile.serialize());
		}

		// serviceOrderItemId
		jsonObject.put("serviceOrderItemId", serviceOrderItemId);

		// itemId
		jsonObject.put("itemId", itemId);

		return jsonObject;
	}
}
