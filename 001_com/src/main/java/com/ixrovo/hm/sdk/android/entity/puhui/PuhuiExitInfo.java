/*
 * Converts an exit record between JSON, a Bundle and public fields. Deserialize reads the key
 * node_name into nodeName, and serialize writes it back under the same key. The Bundle overload
 * fills every field first and then reuses serialize, so both paths produce the same JSON shape.
 */
package com.ixrovo.hm.sdk.android.entity.puhui;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PuhuiExitInfo implements Serializable {

	public JSONObject id;
	public String flag;
	public String msg;
	public String nodeName; // 节点
	public String time;

	public static PuhuiExitInfo deserialize(JSONObject obj) throws JSONException {
		// A null or empty object gives null rather than an instance with blank fields.
		if (obj == null || obj == JSONObject.NULL || obj.length() <= 0) {
			return null;
		}

		PuhuiExitInfo data = new PuhuiExitInfo();
		// optString gives an empty string for a missing key, so only id can come back null.
		data.flag = obj.optString("flag");
		data.msg = obj.optString("msg");
		data.id = obj.optJSONObject("id");
		data.nodeName = obj.optString("node_name");
		data.time = obj.optString("time");
		return data;
	}

	public static PuhuiExitInfo deserialize(String json) throws JSONException {
		if (json != null && !json.isEmpty()) {
			JSONObject obj = new JSONObject(json);
			return deserialize(obj);
		}
		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject obj = new JSONObject();

		if (!TextUtils.isEmpty(this.flag)) {
			obj.put("flag", this.flag);
		}

		if (!TextUtils.isEmpty(this.msg)) {
			obj.put("msg", this.msg);
		}

		// Written unconditionally, but with org.json a null id removes the key, so an absent id is
		// left out.
		obj.put("id", this.id);

		if (!TextUtils.isEmpty(this.nodeName)) {
			obj.put("node_name", this.nodeName);
		}

		if (!TextUtils.isEmpty(this.time)) {
			obj.put("time", this.time);
		}

		return obj;
	}

	public JSONObject serialize(Bundle bound) throws JSONException {
		String idJson = bound.getString("id");
		// An empty or missing id string leaves id null, and a malformed one throws JSONException.
		this.id = TextUtils.isEmpty(idJson) ? null : new JSONObject(idJson);
		this.flag = bound.getString("flag");
		this.msg = bound.getString("msg");
		this.nodeName = bound.getString("node_name");
		this.time = bound.getString("time");
		return this.serialize();
	}
}
