/*
 * Holds a tag's name, numeric type and description, converting them to and from org.json objects.
 * Null or empty text and an empty object give null. It has the same fields and rules as DeptTag
 * but is Serializable.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签信息数据类。
 *
 */

public class DMTagInfo implements Serializable {
	private static final long serialVersionUID = 5987054783776106796L;

	public String tagName; /** 标签名称 */
	public int tagType; /** 标签类型 */
	public String tagDesc; /** 标签描述 */

	/**
	 * 根据字符串初始化。
	 * @param text
	 * @return
	 * @throws JSONException
	 */
	public static DMTagInfo deserialize(String text) throws JSONException {
		if (null == text || text.isEmpty()) return null;
		JSONObject json = new JSONObject(text);
		return deserialize(json);
	}

	/**
	 * 根据json对象初始化。
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static DMTagInfo deserialize(JSONObject json) throws JSONException {
		if (json == null) return null;
		if (json == JSONObject.NULL) return null;
		if (json.length() <= 0) return null;
		DMTagInfo m = new DMTagInfo();

		// string
		if (!json.isNull("tagName")) m.tagName = json.optString("tagName", null);

		// int
		m.tagType = json.optInt("tagType");

		// string
		if (!json.isNull("tagDesc")) m.tagDesc = json.optString("tagDesc", null);

		return m;
	}

	/**
	 * 转换成json对象。
	 * @return
	 * @throws JSONException
	 */
	public JSONObject serialize() throws JSONException {
		// tagType is always written, as 0 when the input lacked it. A null tagName or tagDesc is
		// left out.
		JSONObject result = new JSONObject();

		if (tagName != null) result.put("tagName", tagName);
		result.put("tagType", tagType);
		if (tagDesc != null) result.put("tagDesc", tagDesc);

		return result;
	}

}
