/*
 * Maps a consulting room's id, name, summary, poster URL and forum id to and from org.json
 * objects. Null or empty text, and a JSON object with no keys, produce null instead of a room.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询房间数据类。
 *
 */

public class ConsultingRoom {

	public long id; /** 咨询ID */
	public String name; /** 房间名称 */
	public String summary; /** 房间介绍 */
	public String photoUrl; /** 房间海报 */
	public long forumId; /** 房间官方会话ID */

	/**
	 * 根据字符串初始化。
	 * @param text
	 * @return
	 * @throws JSONException
	 */
	public static ConsultingRoom deserialize(String text) throws JSONException {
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
	public static ConsultingRoom deserialize(JSONObject json) throws JSONException {
		if (json == null) return null;
		if (json == JSONObject.NULL) return null;
		if (json.length() <= 0) return null;
		ConsultingRoom m = new ConsultingRoom();

		// long
		m.id = json.optLong("id");
		// isNull is true for a missing key or a JSON null, so in those cases the field stays null
		// instead of becoming the text "null".
		if (!json.isNull("name")) m.name = json.optString("name", null);
		if (!json.isNull("summary")) m.summary = json.optString("summary", null);
		if (!json.isNull("photoUrl")) m.photoUrl = json.optString("photoUrl", null);
		m.forumId = json.optLong("forumId");

		return m;
	}

	/**
	 * 转换成json对象。
	 * @return
	 * @throws JSONException
	 */
	public JSONObject serialize() throws JSONException {
		// id and forumId are always written and default to 0, while null strings are dropped. So
		// {"id":5} reads back and serializes as {"id":5,"forumId":0}.
		JSONObject result = new JSONObject();

		result.put("id", id);
		if (name != null) result.put("name", name);
		if (summary != null) result.put("summary", summary);
		if (photoUrl != null) result.put("photoUrl", photoUrl);
		result.put("forumId", forumId);

		return result;
	}

}
