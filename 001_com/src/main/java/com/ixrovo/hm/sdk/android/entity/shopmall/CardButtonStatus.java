package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.b.b_2;
import org.b.c_2;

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

	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static CardButtonStatus deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line. Both flags are always read.
	 */
	public static CardButtonStatus deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		CardButtonStatus cardButtonStatus = new CardButtonStatus();
		cardButtonStatus.activeButton = jsonObject.optBoolean("activeButton");
		cardButtonStatus.shareButton = jsonObject.optBoolean("shareButton");
		return cardButtonStatus;
	}

	/**
	 * Both flags are always written, so false is stored explicitly rather than omitted.
	 */
	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		jsonObject.b("activeButton", activeButton);
		jsonObject.b("shareButton", shareButton);
		return jsonObject;
	}
}
