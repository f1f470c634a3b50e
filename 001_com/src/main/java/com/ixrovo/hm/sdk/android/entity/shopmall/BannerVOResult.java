/*
 * Wraps a list of BannerVO under the "bannerList" key and converts it to and from JSON, handing
 * each element to BannerVO. Deserializing skips entries that are not non-empty objects, and
 * serializing skips null elements, so both directions can shorten the list.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * banner 结果对象。
 *
 */
public class BannerVOResult {
	
	/**
	 * banner 列表。
	 */
	public List<BannerVO> bannerList;
	
	public static BannerVOResult deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * bannerList stays null when "bannerList" is absent or not an array. An array like [{"id":1},
	 * {}, 5] yields a list of one banner, since the empty object and the number are skipped.
	 */
	public static BannerVOResult deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		BannerVOResult bannerVOResult = new BannerVOResult();
		JSONArray tmp_1;
		JSONObject tmp_2;
		tmp_1 = jsonObject.optJSONArray("bannerList");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			bannerVOResult.bannerList = new ArrayList<BannerVO>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.optJSONObject(i);
				if (tmp_2 != null && tmp_2 != JSONObject.NULL && tmp_2.length() > 0)
					bannerVOResult.bannerList.add(BannerVO.deserialize(tmp_2));
			}
		}
		return bannerVOResult;
	}

	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		JSONArray tmp_1;
		JSONObject tmp_2;
		// A null list omits the key entirely, unlike an empty list, which writes [].
		if (bannerList != null) {
			tmp_1 = new JSONArray();
			for (final BannerVO tmp_3 : bannerList) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.put(tmp_2);
				}
			}
			jsonObject.put("bannerList", tmp_1);
		}
		return jsonObject;
	}
}
