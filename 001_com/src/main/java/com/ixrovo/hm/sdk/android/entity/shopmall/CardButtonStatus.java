/*
 * Carries two display flags for a card's buttons and converts them to and from JSON. Both are
 * booleans that default to false when missing on read, and both are always written.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡按钮的状态对象，包含了激活按钮和分享按钮的状态。
 *
 */
public class CardButtonStatus {
	
	/**
	 * 是否显示激活按钮。
	 */
	public boolean activeButton;
	
	/**
	 * 是否显示分享按钮。
	 */
	public boolean shareButton;

	
	public static CardButtonStatus deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * Returns null for null or {} input; otherwise, for example, {"activeButton":true} gives
	 * activeButton true and shareButton false.
	 */
	public static CardButtonStatus deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		CardButtonStatus cardButtonStatus = new CardButtonStatus();
		cardButtonStatus.activeButton = jsonObject.optBoolean("activeButton");
		cardButtonStatus.shareButton = jsonObject.optBoolean("shareButton");
		return cardButtonStatus;
	}

	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		jsonObject.put("activeButton", activeButton);
		jsonObject.put("shareButton", shareButton);
		return jsonObject;
	}
}
