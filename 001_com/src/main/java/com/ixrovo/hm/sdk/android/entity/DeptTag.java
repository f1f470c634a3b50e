/*
 * Maps a department tag's name, numeric type and description to and from org.json objects;
 * DepartmentInfo reads and writes its tags through it. Null or empty text and an object with no
 * keys give null. serialize drops null strings but always writes tagType.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class DeptTag {
	public String tagName; // 标签名称
	public int tagType; // 标签类型
	public String tagDesc; // 标签描述
	
	public static DeptTag deserialize(String text) throws JSONException {
		if (null == text || text.isEmpty()) return null;
		JSONObject json = new JSONObject(text);
		return deserialize(json);
	}

	public static DeptTag deserialize(JSONObject json) throws JSONException {
		if (json == null) return null;
		if (json == JSONObject.NULL) return null;
		if (json.length() <= 0) return null;
		DeptTag m = new DeptTag();

		// string
		if (!json.isNull("tagName")) m.tagName = json.optString("tagName", null);

		// int
		m.tagType = json.optInt("tagType");

		// string
		if (!json.isNull("tagDesc")) m.tagDesc = json.optString("tagDesc", null);

		return m;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();

		if (tagName != null) result.put("tagName", tagName);
		result.put("tagType", tagType);
		if (tagDesc != null) result.put("tagDesc", tagDesc);

		return result;
	}
}
