/*
 * Converts a service card and its list of services between JSON and this object: the String
 * overload parses text and hands off to the JSONObject overload, which fills both fields, and
 * serialize builds the reverse. Missing or empty input yields null rather than an empty instance.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardVOResult {
	/** 服务卡片 */
	public CardVO cardVO;

	/** 服务卡片里服务 */
	public List<CardServeVO> cardServeVOList;

	/**
	 * Returns null for null or empty text; malformed text makes the JSONObject constructor throw
	 * JSONException.
	 */
	public static CardVOResult deserialize(String json) throws org.json.JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject jsonObject = new JSONObject(json);
			return deserialize(jsonObject);
		} else {
			return null;
		}
	}

	public static CardVOResult deserialize(JSONObject json) throws org.json.JSONException {
		CardVOResult cardVOResult = null;
		// An empty object such as {} also yields null, so an instance with both fields null
		// serializes to {} and does not come back as an instance on a round trip.
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			cardVOResult = new CardVOResult();
			cardVOResult.cardVO = CardVO.deserialize(json.optJSONObject("cardVO"));
			JSONArray cardServeVOListArray = json.optJSONArray("cardServeVOList");
			if (cardServeVOListArray != null) {
				int cardServeVOListCount = cardServeVOListArray.length();
				cardVOResult.cardServeVOList = new ArrayList<CardServeVO>(cardServeVOListCount);
				for (int i=0; i<cardServeVOListCount; i++) {
					JSONObject jsonObject = cardServeVOListArray.optJSONObject(i);
					if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
						cardVOResult.cardServeVOList.add(CardServeVO.deserialize(jsonObject));
					}
				}
			}
		}
		return cardVOResult;
	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject json = new JSONObject();

		if (cardVO != null) {
			json.put("cardVO", cardVO.serialize());
		}

		if (cardServeVOList != null) {
			JSONArray cardServeVOListArray = new JSONArray();
			for (CardServeVO serializable : cardServeVOList) {
				if (serializable != null) {
					cardServeVOListArray.put(serializable.serialize());
				}
			}
			json.put("cardServeVOList", cardServeVOListArray);
		}

		return json;
	}
}
