package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 卡对象。
 *
 */
public class Card {
	/**
	 * 卡上显示的项目列表。
	 */
	public List<CardItem> cardItems;
	/**
	 * 卡的有效期。
	 */
	public long validity;

	/**
	 * 卡的显示标题。
	 */
	public String title;

	/**
	 * 卡号。
	 */
	public String cardNo;

	/**
	 * 卡密。
	 */
	public String cardPass;

	/**
	 * 卡上按钮的状态，包括激活按钮和分享按钮的状态。
	 */
	public CardButtonStatus cardButtonStatus;

	/**
	 * 是否已经激活。
	 */
	public boolean actived;

	/**
	 * 卡密的内部唯一标识。
	 */
	public long cardPassId;

	/**
	 * 是否共享过。
	 */
	public boolean shared;

	/**
	 * 卡样式。
	 */
	public String cardStyle;
	
	/**
	 * Returns null for a null or empty string; otherwise delegates to the object overload.
	 */
	public static Card deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line.
	 */
	public static Card deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		Card card = new Card();
		a_2 tmp_1;
		c_2 tmp_2;
		// cardItems stays null when the array is absent. Elements that fail the checks are
		// skipped, so indexes may not match the source array.
		tmp_1 = jsonObject.o("cardItems");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			card.cardItems = new ArrayList<CardItem>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.o(i);
				if (tmp_2 != null && tmp_2 != c_2.a && tmp_2.length() > 0)
					card.cardItems.add(CardItem.deserialize(tmp_2));
			}
		}
		card.validity = jsonObject.optLong("validity");
		// Each string field is read only when j() is false for its key, and stays null otherwise.
		if (!jsonObject.isNull("title"))
			card.title = jsonObject.optString("title", null);
		if (!jsonObject.isNull("cardNo"))
			card.cardNo = jsonObject.optString("cardNo", null);
		// The nested deserialize returns null when p() gives null or an object failing its checks,
		// so cardButtonStatus may be null.
		card.cardButtonStatus = CardButtonStatus.deserialize(jsonObject.p("cardButtonStatus"));
		card.actived = jsonObject.optBoolean("actived");
		card.cardPassId = jsonObject.optLong("cardPassId");
		if (!jsonObject.isNull("cardPass"))
			card.cardPass = jsonObject.optString("cardPass", null);
		card.shared = jsonObject.optBoolean("shared");
		if (!jsonObject.isNull("cardStyle"))
			card.cardStyle = jsonObject.optString("cardStyle", null);
		return card;
	}

	/**
	 * The key order here differs from the read order in deserialize. Nothing depends on it, since
	 * fields are looked up by key.
	 */
	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		a_2 tmp_1;
		c_2 tmp_2;
		if (cardItems != null) {
			tmp_1 = new a_2();
			for (final CardItem tmp_3 : cardItems) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.a(tmp_2);
				}
			}
			jsonObject.a("cardItems", tmp_1);
		}
		jsonObject.b("validity", validity);
		if (title != null)
			jsonObject.a("title", (Object) title);
		if (cardNo != null)
			jsonObject.a("cardNo", (Object) cardNo);
		if (cardPass != null)
			jsonObject.a("cardPass", (Object) cardPass);
		// A null cardButtonStatus writes no key and reads back as null.
		if (cardButtonStatus != null)
			jsonObject.a("cardButtonStatus", cardButtonStatus.serialize());
		jsonObject.b("actived", actived);
		jsonObject.b("cardPassId", cardPassId);
		jsonObject.b("shared", shared);
		if (cardStyle != null)
			jsonObject.a("cardStyle", (Object) cardStyle);
		return jsonObject;
	}
}
