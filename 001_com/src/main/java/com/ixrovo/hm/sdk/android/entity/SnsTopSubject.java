/*
 * Holds a post id and its content text and converts them to and from a JSON object under the
 * subjectId and content keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 置顶贴子
 */
public class SnsTopSubject implements Serializable {

	private static final long serialVersionUID = 5409817152393422161L;

	public String content; // 置顶贴文章内容
	public long subjectId; // 贴子ID

	public SnsTopSubject() {
		super();
	}

	public static SnsTopSubject deserialize(String jsonString)
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsTopSubject deserialize(JSONObject jsonObject)
			throws JSONException {
		// Null, JSON null or an empty object give null; a missing subjectId becomes 0, and a
		// missing or JSON-null content stays null.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsTopSubject item = new SnsTopSubject();
			item.subjectId = jsonObject.optLong("subjectId");
			if (!jsonObject.isNull("content")) {
				item.content = jsonObject.optString("content", null);
			}
			return item;
		}
		return null;
	}

	/**
	 * subjectId is always written, so a zero id appears in the output; content is left out when
	 * null.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("subjectId", subjectId);
		if (content != null) {
			result.put("content", (Object) content);
		}
		return result;
	}
}
