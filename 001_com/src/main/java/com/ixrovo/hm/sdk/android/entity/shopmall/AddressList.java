/*
 * Converts an address list between JSON text or a JSONObject and a List of Address, and back. The
 * String deserialize parses the text and hands it to the JSONObject form, which drops empty
 * entries. serialize mirrors that, writing the "value" array only when the list is set.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存地址数据对象。
 *
 */
public class AddressList {

	/**
	 * 地址列表，可能为空。
	 */
	public List<Address> value;
	
	/**
	 * Returns null for null or empty text; malformed text makes the JSONObject constructor throw
	 * JSONException.
	 */
	public static AddressList deserialize(String jsonObjectStr) throws JSONException {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonObjectStr));
	}
	
	/**
	 * A null or key-less object gives null rather than an empty AddressList, so callers must
	 * handle a null result.
	 */
	public static AddressList deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
			return null;
		AddressList addressList = new AddressList();
		JSONArray tmp_1;
		JSONObject tmp_2;
		// value stays null when optJSONArray("value") yields null. Elements failing the same checks are
		// skipped, so the list can be shorter than the source array.
		tmp_1 = jsonObject.optJSONArray("value");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			addressList.value = new ArrayList<Address>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.optJSONObject(i);
				if (tmp_2 != null && tmp_2 != JSONObject.NULL && tmp_2.length() > 0)
					addressList.value.add(Address.deserialize(tmp_2));
			}
		}
		return addressList;
	}

	/**
	 * Null entries are skipped, so serializing [a, null, b] yields a two-element array; a null
	 * list leaves out the "value" key, while an empty list writes an empty array.
	 */
	public JSONObject serialize() throws JSONException {
		final JSONObject jsonObject = new JSONObject();
		JSONArray tmp_1;
		JSONObject tmp_2;
		if (value != null) {
			tmp_1 = new JSONArray();
			for (final Address tmp_3 : value) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.put(tmp_2);
				}
			}
			jsonObject.put("value", tmp_1);
		}
		return jsonObject;
	}
}
