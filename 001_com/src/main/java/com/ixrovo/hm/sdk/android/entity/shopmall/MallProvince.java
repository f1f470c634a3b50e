/*
 * Holds one province entry with its code, name and an integer isSpecial value, and converts it to
 * and from JSON.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

public class MallProvince {
	/**
	 * 省编号
	 */
	public String provinceCode;

	/**
	 * 省名称
	 */
	public String provinceName;

	/**
	 * isSpecial is a plain int, not a boolean, so a JSON true or false under this key makes getInt
	 * throw.
	 */
	public int isSpecial;

	public static MallProvince deserialize(String str) throws JSONException {
		if (str == null || str.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(str));
	}

	public static MallProvince deserialize(JSONObject json)
			throws JSONException {
		// Null, JSON null or {} all return null; otherwise isSpecial must be present or
		// JSONException is thrown.
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}

		MallProvince obj = new MallProvince();
		if (!json.isNull("provinceCode")) {
			obj.provinceCode = json.optString("provinceCode", null);
		}
		if (!json.isNull("provinceName")) {
			obj.provinceName = json.optString("provinceName", null);
		}
		obj.isSpecial = json.getInt("isSpecial");

		return obj;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Code and name are omitted when null, while isSpecial is always written, so the output is
		// never empty and reparses to a non-null object.
		if (null != provinceCode)
			json.put("provinceCode", provinceCode);
		if (null != provinceName)
			json.put("provinceName", provinceName);
		json.put("isSpecial", isSpecial);

		return json;
	}
}
