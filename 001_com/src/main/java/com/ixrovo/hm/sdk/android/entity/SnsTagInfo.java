/*
 * Holds a tag's id and name and converts them to and from a JSON object, with deserialize reading
 * the same two keys that serialize writes.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 精神状态标签
 */
public class SnsTagInfo implements Serializable {
	
	private static final long serialVersionUID = 7935505230978542401L;

	public long id; // 标签ID

	public String name; // 标签名称

	public SnsTagInfo() {
		super();
	}

	public static SnsTagInfo deserialize(String jsonString)
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsTagInfo deserialize(JSONObject jsonObject)
			throws JSONException {
		// Null, JSON null or an empty object give null; a missing id becomes 0, and a missing or
		// JSON-null name stays null.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsTagInfo item = new SnsTagInfo();
			item.id = jsonObject.optLong("id");
			if (!jsonObject.isNull("name")) {
				item.name = jsonObject.optString("name", null);
			}
			return item;
		}
		return null;
	}

	/**
	 * The id is always written, a zero id included; name is omitted when null.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("id", id);
		if (name != null) {
			result.put("name", (Object) name);
		}
		return result;
	}
}
