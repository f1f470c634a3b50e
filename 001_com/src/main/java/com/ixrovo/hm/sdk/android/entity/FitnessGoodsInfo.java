/*
 * Reads fitness product details (title, scale text, link and ItemInfo entries) that arrive wrapped
 * inside a question payload, and writes the unwrapped form back out. The string deserialize peels
 * off the wrappers and passes the inner object to the JSONObject overload. That overload hands
 * each list entry to ItemInfo. serialize emits only the inner object, without the wrappers.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitnessGoodsInfo {

	public String title;

	public String scaleInfo;

	public String url;

	public List<ItemInfo> itemList;

	public static FitnessGoodsInfo deserialize(String jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject.isEmpty()) {
			return null;
		}

		JSONObject json = new JSONObject(jsonObject);
		// The payload is nested text: {"question":"<json>"}, where the inner JSON has
		// "extData":"<json>" holding the goods object, so three separate parses happen. If
		// "question" is missing or null, this stays empty and the method returns null. If the
		// question has no "extData", the final parse of "" throws JSONException.
		String question = "";
		if (!json.isNull("question")) {
			question = json.optString("question", null);
		}
		if (!question.isEmpty()) {
			json = new JSONObject(question);
			String extData = "";
			if (!json.isNull("extData")) {
				extData = json.optString("extData", null);
			}
			return deserialize(new JSONObject(extData));
		}
		return null;
	}

	public static FitnessGoodsInfo deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}


		FitnessGoodsInfo data = new FitnessGoodsInfo();

		if (!json.isNull("title")) {
			data.title = json.optString("title", null);
		}

		if (!json.isNull("scaleInfo")) {
			data.scaleInfo = json.optString("scaleInfo", null);
		}

		if (!json.isNull("url")) {
			data.url = json.optString("url", null);
		}

		JSONArray itemListJsonArr = json.optJSONArray("itemList");

		if (itemListJsonArr != null) {
			int itemListJsonArrLen = itemListJsonArr.length();
			data.itemList = new ArrayList<ItemInfo>(itemListJsonArrLen);
			for (int i = 0; i < itemListJsonArrLen; ++i) {
				JSONObject itemListJson = itemListJsonArr.optJSONObject(i);

				// Entries that are not objects, or are empty objects, are skipped, so itemList can
				// be shorter than the source array.
				if (itemListJson == null || itemListJson == JSONObject.NULL || itemListJson.length() <= 0)
					continue;

				data.itemList.add(ItemInfo.deserialize(itemListJson));
			}
		}

		return data;
	}


	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();

		if (this.title != null) {
			json.put("title", this.title);
		}

		if (this.scaleInfo != null) {
			json.put("scaleInfo", this.scaleInfo);
		}

		if (this.url != null) {
			json.put("url", this.url);
		}


		if (this.itemList != null) {
			JSONArray itemListJsonArr = new JSONArray();
			for (ItemInfo itemInfo : itemList) {
				if (itemInfo == null)
					continue;
				itemListJsonArr.put(itemInfo.serialize());
			}

			json.put("itemList", itemListJsonArr);
		}

		return json;
	}


}
