/*
 * Describes an item with an id, a picture, a title, a subtitle, a credit amount and a consumer
 * type, and converts it to and from a JSONObject; it is also Java-serializable. Numeric fields
 * read as 0 when absent and are always written. The three strings stay null when absent and are
 * written only when set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商品的信息
 */
public class PromotionItemInfo implements Serializable {
	/**
	 * Keep this value fixed so that instances already written with Java serialization stay
	 * readable.
	 */
	private static final long serialVersionUID = -645312192942454232L;

	public long itemId;
	public String itemPic;
	public String title;
	public String subTitle;
	/**
	 * credit is read with optLong, so a fractional JSON value such as 12.9 is truncated to 12.
	 * consumerType behaves the same way through optInt.
	 */
	public long credit;
	public int consumerType;

	public static PromotionItemInfo deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(
				jsonStr)) : null;
	}

	public static PromotionItemInfo deserialize(JSONObject jsonObject)
			throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL
				|| jsonObject.length() <= 0) {
			return null;
		}

		PromotionItemInfo entity = new PromotionItemInfo();

		// itemId
		entity.itemId = jsonObject.optLong("itemId");

		// itemPic
		if (!jsonObject.isNull("itemPic")) {
			// Absent or JSON-null strings stay null. A non-string value is stored as its text
			// form.
			entity.itemPic = jsonObject.optString("itemPic", null);
		}

		// title
		if (!jsonObject.isNull("title")) {
			entity.title = jsonObject.optString("title", null);
		}

		// subTitle
		if (!jsonObject.isNull("subTitle")) {
			entity.subTitle = jsonObject.optString("subTitle", null);
		}

		// credit
		entity.credit = jsonObject.optLong("credit");

		// consumerType
		entity.consumerType = jsonObject.optInt("consumerType");

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// itemId
		jsonObject.put("itemId", itemId);

		// itemPic
		if (itemPic != null) {
			jsonObject.put("itemPic", (Object) itemPic);
		}

		// title
		if (title != null) {
			jsonObject.put("title", (Object) title);
		}

		// subTitle
		if (subTitle != null) {
			jsonObject.put("subTitle", (Object) subTitle);
		}

		// credit
		jsonObject.put("credit", credit);

		// consumerType
		jsonObject.put("consumerType", consumerType);

		return jsonObject;
	}

}
