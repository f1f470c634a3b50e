/*
 * Parses an anchor id and a title name from JSON text or from a JSONObject. The text overload
 * parses the text and delegates to the object overload.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有列表数据实体
 * 
 */
public class LiveAnchorAllMediaInfo implements Serializable {

	/**
	 * Fixed here so Java serialization keeps accepting stored instances after fields change, as
	 * long as the changes stay compatible.
	 */
	private static final long serialVersionUID = -6014428619517369227L;

	public String anchorid = null;
	public String titlename = null;
	
	
	/**
	 * @param jsonString
	 *            json 字符串
	 * @return 返回 LiveAnchorAllMediaInfo 实例
	 * @throws org.json.JSONException
	 */
	public static LiveAnchorAllMediaInfo deserialize(String jsonString) throws JSONException {
		// Null or empty text returns null, and malformed text throws JSONException.
		if (null == jsonString || jsonString.isEmpty()) {
			return null;
		}

		JSONObject jsonObject = new JSONObject(jsonString);

		return deserialize(jsonObject);
	}

	public static LiveAnchorAllMediaInfo deserialize(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject || JSONObject.NULL.equals(jsonObject) || jsonObject.length() <= 0) {
			return null;
		}

		LiveAnchorAllMediaInfo instance = new LiveAnchorAllMediaInfo();

		// A missing key or JSON null keeps the null default.
		if (!jsonObject.isNull("anchorid")) {
			instance.anchorid = jsonObject.optString("anchorid", null);
		}

		if (!jsonObject.isNull("titlename")) {
			instance.titlename = jsonObject.optString("titlename", null);
		}

		return instance;
	}
}
