package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * 轮询信息
 */
public class PollingInfo implements Serializable {
	/**
	 * Fixed id for Java serialization; changing it breaks reading instances stored earlier.
	 */
	private static final long serialVersionUID = -2565542509686577688L;
	public ConsultingInfo consultingInfo;
	public QueueInfo queueInfo;
	public boolean hasSubmittedPhoneNo;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PollingInfo deserialize(String jsonStr) throws org.json.JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static PollingInfo deserialize(c_2 jsonObject) throws org.json.JSONException {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		PollingInfo entity = new PollingInfo();

		// consultingInfo
		entity.consultingInfo = ConsultingInfo.deserialize(jsonObject.p("consultingInfo"));

		// queueInfo
		entity.queueInfo = QueueInfo.deserialize(jsonObject.p("queueInfo"));

		// hasSubmittedPhoneNo
		entity.hasSubmittedPhoneNo = jsonObject.optBoolean("hasSubmittedPhoneNo");

		return entity;
	}

	public c_2 serialize() throws org.json.JSONException {
		c_2 jsonObject = new c_2();

		// consultingInfo
		if (consultingInfo != null) {
			jsonObject.a("consultingInfo", consultingInfo.serialize());
		}

		// queueInfo
		if (queueInfo != null) {
			jsonObject.a("queueInfo", queueInfo.serialize());
		}

		// hasSubmittedPhoneNo
		jsonObject.b("hasSubmittedPhoneNo", hasSubmittedPhoneNo);

		return jsonObject;
	}
}
