/*
 * Parses a category name and id from JSON text or from a JSONObject. The text overload parses the
 * text and then delegates to the object overload.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCategoryInfo implements Serializable {

	/**
	 * An explicit value keeps the serialized form's id stable instead of letting Java derive one
	 * from the class shape.
	 */
	private static final long serialVersionUID = 9126051824640634284L;

	/**
	 * 分类名称
	 */
	public String name = null;
	/**
	 * 分类ID
	 */
	public String id = null;

	/**
	 * @param jsonString
	 *            json 字符串
	 * @return 返回 LiveCategoryInfo 实例
	 * @throws org.json.JSONException
	 */
	public static LiveCategoryInfo deserialize(String jsonString) throws JSONException {
		if (null == jsonString || jsonString.isEmpty()) {
			return null;
		}

		JSONObject jsonObject = new JSONObject(jsonString);
		return deserialize(jsonObject);
	}

	/**
	 * @param jsonObject
	 *            json 对象
	 * @return 返回 LiveCategoryInfo 实例
	 * @throws org.json.JSONException
	 */
	public static LiveCategoryInfo deserialize(JSONObject jsonObject) throws JSONException {
		// Returns null for an object with no keys.
		if (null == jsonObject || JSONObject.NULL.equals(jsonObject) || jsonObject.length() <= 0) {
			return null;
		}

		LiveCategoryInfo instance = new LiveCategoryInfo();

		if (!jsonObject.isNull("name")) {
			instance.name = jsonObject.optString("name", null);
		}
		// The id is kept as a string, so a numeric 42 in JSON becomes "42". A missing or null id
		// leaves the field null.
		if (!jsonObject.isNull("id")) {
			instance.id = jsonObject.optString("id", null);
		}
		return instance;
	}
}
