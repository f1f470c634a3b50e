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
				|| jsonObject.b() <= 0) {
			return null;
		}

		PromotionItemInfo entity = new PromotionItemInfo();

		// itemId
		entity.itemId = jsonObject.q("itemId");

		// itemPic
		if (!jsonObject.j("itemPic")) {
			// Each string stays null unless the j check on its key is false.
			entity.itemPic = jsonObject.a("itemPic", null);
		}

		// title
		if (!jsonObject.j("title")) {
			entity.title = jsonObject.a("title", null);
		}

		// subTitle
		if (!jsonObject.j("subTitle")) {
			entity.subTitle = jsonObject.a("subTitle", null);
		}

		// credit
		entity.credit = jsonObject.q("credit");

		// consumerType
		entity.consumerType = jsonObject.n("consumerType");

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
