package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * 积分商品的信息
 */
public class PromotionItemInfo implements Serializable {
	/**
	 * Fixed id for Java serialization; changing it breaks reading instances stored earlier.
	 */
	private static final long serialVersionUID = -645312192942454232L;

	public long itemId;
	public String itemPic;
	public String title;
	public String subTitle;
	public long credit;
	public int consumerType;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static PromotionItemInfo deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(
				jsonStr)) : null;
	}

	public static PromotionItemInfo deserialize(c_2 jsonObject)
			throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a
				|| jsonObject.length() <= 0) {
			return null;
		}

		PromotionItemInfo entity = new PromotionItemInfo();

		// itemId
		entity.itemId = jsonObject.optLong("itemId");

		// itemPic
		if (!jsonObject.isNull("itemPic")) {
			// Each string stays null unless the j check on its key is false.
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

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();

		// itemId
		jsonObject.b("itemId", itemId);

		// itemPic
		if (itemPic != null) {
			jsonObject.a("itemPic", (Object) itemPic);
		}

		// title
		if (title != null) {
			jsonObject.a("title", (Object) title);
		}

		// subTitle
		if (subTitle != null) {
			jsonObject.a("subTitle", (Object) subTitle);
		}

		// credit
		jsonObject.b("credit", credit);

		// consumerType
		jsonObject.b("consumerType", consumerType);

		return jsonObject;
	}

}
