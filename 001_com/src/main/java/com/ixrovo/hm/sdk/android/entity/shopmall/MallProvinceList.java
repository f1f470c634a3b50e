/*
 * Wraps a province list held under the provinceList array, parsing each element with
 * MallProvince.deserialize and serializing it back element by element. An input of {} yields null,
 * while a present but empty array yields an object with an empty list.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MallProvinceList {
	/**
	 * 省份列表
	 */
	public List<MallProvince> provinceList;

	public static MallProvinceList deserialize(String str)
			throws JSONException {
		if (str == null || str.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(str));
	}

	public static MallProvinceList deserialize(JSONObject json)
			throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		MallProvinceList obj = new MallProvinceList();
		// provinceList is required; getJSONArray throws JSONException when it is missing or not an
		// array.
		JSONArray japrovinceList = json.getJSONArray("provinceList");
		if (japrovinceList != null) {
			int array_provinceList_Length = japrovinceList.length();
			// Sized for the JSON length; the final size is smaller when empty elements are skipped
			// below.
			obj.provinceList = new ArrayList<MallProvince>(array_provinceList_Length);
			for (int i = 0; i < array_provinceList_Length; i++) {
				JSONObject objArrayElement_provinceList = japrovinceList
						.getJSONObject(i);
				// Empty {} elements are skipped, so the list never receives the null that
				// MallProvince.deserialize would return for them; [{...}, {}] gives one province.
				if (objArrayElement_provinceList == null
						|| objArrayElement_provinceList == JSONObject.NULL
						|| objArrayElement_provinceList.length() <= 0) {
					continue;
				}
				MallProvince objArrayItem_provinceList = MallProvince
						.deserialize(objArrayElement_provinceList);
				obj.provinceList.add(objArrayItem_provinceList);
			}
		}

		return obj;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null list leaves the key out entirely, and null entries are skipped, so the output
		// keeps list order minus the nulls.
		if (null != provinceList) {
			JSONArray japrovinceList = new JSONArray();
			for (MallProvince objArrayElement_provinceList : provinceList) {
				if (null != objArrayElement_provinceList) {
					japrovinceList.put(objArrayElement_provinceList
							.serialize());
				}
			}
			json.put("provinceList", japrovinceList);
		}

		return json;
	}
}
