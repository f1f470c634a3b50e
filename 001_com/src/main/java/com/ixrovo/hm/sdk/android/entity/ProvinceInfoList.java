/*
 * Wraps a list of ProvinceInfo under the key "value". Each element is handled by
 * ProvinceInfo.deserialize and ProvinceInfo.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceInfoList {
	public List<ProvinceInfo> value;

	public static ProvinceInfoList deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static ProvinceInfoList deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		ProvinceInfoList entity = new ProvinceInfoList();
		JSONArray jsonArray = null;

		// value
		jsonArray = jsonObject.optJSONArray("value");
		// A missing or non-array "value" leaves the list null, and serialize then omits the key.
		// An empty array gives an empty list, which serialize writes back as [].
		if (jsonArray != null) {
			int size = jsonArray.length();

			entity.value = new ArrayList<ProvinceInfo>(size);
			for (int i = 0; i < size; ++i) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				// Null, JSONObject.NULL, or empty elements are dropped rather than stored as null.
				if (jsonObject2 == null || jsonObject2 == JSONObject.NULL || jsonObject2.length() <= 0) {
					continue;
				}
				entity.value.add(ProvinceInfo.deserialize(jsonObject2));
			}
		}

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = null;

		// value
		if (value != null) {
			jsonArray = new JSONArray();
			for (ProvinceInfo entity : value) {
				// Null entries in the list are skipped, so a list of [a, null, b] serializes to a
				// two-element array.
				if (entity != null) {
					jsonArray.put(entity.serialize());
				}
			}
			jsonObject.put("value", jsonArray);
		}

		return jsonObject;
	}
}
