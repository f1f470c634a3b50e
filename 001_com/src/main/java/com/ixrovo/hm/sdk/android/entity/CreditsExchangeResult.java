/*
 * Maps quantity, order number, remaining points, success flag, code and message between JSON and
 * public fields; the String overload parses text for the JSONObject overload, and serialize writes
 * every primitive back along with any non-null message.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditsExchangeResult {

	public int quantity;
	public long bizOrderNo;
	public int restPoint;
	public boolean success;
	public int code;
	public String message;

	public static CreditsExchangeResult deserialize(String jsonString) throws JSONException {
		// Null or empty input returns null before any parsing.
		if (jsonString == null || jsonString.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonString));
	}

	public static CreditsExchangeResult deserialize(JSONObject json) throws JSONException {
		CreditsExchangeResult model = null;
		// At least one key is required; {} returns null.
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			model = new CreditsExchangeResult();
			model.quantity = json.optInt("quantity");
			// bizOrderNo is read as a long, so order numbers beyond the int range survive.
			model.bizOrderNo = json.optLong("bizOrderNo");
			model.restPoint = json.optInt("restPoint");
			model.success = json.optBoolean("success");
			model.code = json.optInt("code");
			if (!json.isNull("message"))
				model.message = json.optString("message", null);
		}
		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("quantity", quantity);
		json.put("bizOrderNo", bizOrderNo);
		json.put("restPoint", restPoint);
		json.put("success", success);
		json.put("code", code);
		if (message != null)
			json.put("message", message);
		return json;
	}

}
