/*
 * Holds one forum's id, status, name, header image and display order, converted to and from flat
 * JSON. The string deserialize parses the text and passes it to the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class Forum {
	/**
	 * 论坛ID
	 */
	public long id;

	/**
	 * 论坛状态
	 */
	public String status;

	/**
	 * 论坛名称
	 */
	public String name;

	/**
	 * 论坛头图
	 */
	public String photoUrl;

	/**
	 * 论坛顺序
	 */
	public int orderNo;

	public static Forum deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public static Forum deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		Forum data = new Forum();

		// id and orderNo default to 0 when missing. Absent string fields stay null, and serialize
		// then leaves them out.
		data.id = json.optLong("id");

		if (!json.isNull("status"))
			data.status = json.optString("status", null);

		if (!json.isNull("name"))
			data.name = json.optString("name", null);

		if (!json.isNull("photoUrl"))
			data.photoUrl = json.optString("photoUrl", null);

		data.orderNo = json.optInt("orderNo");
		return data;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("id", this.id);

		if (this.status != null)
			json.put("status", this.status);

		if (this.name != null)
			json.put("name", this.name);

		if (this.photoUrl != null)
			json.put("photoUrl", this.photoUrl);

		json.put("orderNo", this.orderNo);
		return json;
	}
}
