/*
 * Holds one card and converts it to and from JSON, nesting a list of CardItem and a single
 * CardButtonStatus, each handled by its own deserialize and serialize. Numbers and booleans are
 * always written and fall back to 0 or false when missing on read. The four strings and the button
 * status are written only when non-null and stay null when absent on read.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
	
	public static Card deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * Null, NULL or key-less input gives null; otherwise a Card is always returned, even if every
	 * expected key is missing.
	 */
	public static Card deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		Card card = new Card();
		JSONArray tmp_1;
		JSONObject tmp_2;
		// The list keeps only array entries that are non-empty objects, so its size can be below
		// the array length while its initial capacity equals that length.
		tmp_1 = jsonObject.optJSONArray("cardItems");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			card.cardItems = new ArrayList<CardItem>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.optJSONObject(i);
				if (tmp_2 != null && tmp_2 != JSONObject.NULL && tmp_2.length() > 0)
					card.cardItems.add(CardItem.deserialize(tmp_2));
			}
		}
		card.validity = jsonObject.optLong("validity");
		// Each string field is read only when isNull() is false for its key, and stays null otherwise.
		if (!jsonObject.isNull("title"))
			card.title = jsonObject.optString("title", null);
		if (!jsonObject.isNull("cardNo"))
			card.cardNo = jsonObject.optString("cardNo", null);
		// The nested deserialize returns null when optJSONObject() gives null or an object failing its checks,
		// so cardButtonStatus may be null.
		card.cardButtonStatus = CardButtonStatus.deserialize(jsonObject.optJSONObject("cardButtonStatus"));
		// optBoolean gives false for a missing or non-boolean value, so an absent "actived" leaves
		// actived false.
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
	 * cardItems is written as an array of each non-null item's serialize() result, and the key is
	 * omitted when the list is null.
	 */
	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		JSONArray tmp_1;
		JSONObject tmp_2;
		if (cardItems != null) {
			tmp_1 = new JSONArray();
			for (final CardItem tmp_3 : cardItems) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.put(tmp_2);
				}
			}
			jsonObject.put("cardItems", tmp_1);
		}
		jsonObject.put("validity", validity);
		if (title != null)
			jsonObject.put("title", (Object) title);
		if (cardNo != null)
			jsonObject.put("cardNo", (Object) cardNo);
		if (cardPass != null)
			jsonObject.put("cardPass", (Object) cardPass);
		// The nested object is written through its own serialize, and only when set, so a Card
		// read without "cardButtonStatus" also serializes without it.
		if (cardButtonStatus != null)
			jsonObject.put("cardButtonStatus", cardButtonStatus.serialize());
		jsonObject.put("actived", actived);
		jsonObject.put("cardPassId", cardPassId);
		jsonObject.put("shared", shared);
		if (cardStyle != null)
			jsonObject.put("cardStyle", (Object) cardStyle);
		return jsonObject;
	}
}
