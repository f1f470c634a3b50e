/*
 * Bundles a ConsultingInfo, a QueueInfo and a phone-number-submitted flag. Nested objects are
 * delegated to their own deserialize and serialize methods, and the flag is read and written
 * directly. The class is also Serializable, so an instance can travel through Java serialization
 * as well as JSON.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轮询信息
 */
public class PollingInfo implements Serializable {
	/**
	 * Keep this value unchanged; a different serialVersionUID makes instances written by Java
	 * serialization under the old value unreadable.
	 */
	private static final long serialVersionUID = -2565542509686577688L;
	public ConsultingInfo consultingInfo;
	public QueueInfo queueInfo;
	public boolean hasSubmittedPhoneNo;

	public static PollingInfo deserialize(String jsonStr) throws org.json.JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static PollingInfo deserialize(JSONObject jsonObject) throws org.json.JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		PollingInfo entity = new PollingInfo();

		// consultingInfo
		entity.consultingInfo = ConsultingInfo.deserialize(jsonObject.optJSONObject("consultingInfo"));

		// queueInfo
		entity.queueInfo = QueueInfo.deserialize(jsonObject.optJSONObject("queueInfo"));

		// hasSubmittedPhoneNo
		entity.hasSubmittedPhoneNo = jsonObject.optBoolean("hasSubmittedPhoneNo");

		return entity;
	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jsonObject = new JSONObject();

		// consultingInfo
		if (consultingInfo != null) {
			// Null nested objects leave their key out instead of being written as JSON null.
			jsonObject.put("consultingInfo", consultingInfo.serialize());
		}

		// queueInfo
		if (queueInfo != null) {
			jsonObject.put("queueInfo", queueInfo.serialize());
		}

		// hasSubmittedPhoneNo
		jsonObject.put("hasSubmittedPhoneNo", hasSubmittedPhoneNo);

		return jsonObject;
	}
}
