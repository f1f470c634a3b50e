/*
 * Pairs a hot-word text with its qz number and maps both to and from a JSONObject.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * 热词
 *
 */
public class LoganHotWordEntity implements Serializable {

	private static final long serialVersionUID = 9000803117055580328L;

	public String content;
	
	public long qz;

	public static LoganHotWordEntity deserialize(
			final String string) throws JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganHotWordEntity.deserialize(jo);
	}

	/**
	 * Empty or JSON-null input gives null.
	 */
	public static LoganHotWordEntity deserialize(
			final JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganHotWordEntity hotWord = new LoganHotWordEntity();
		if (!jo.isNull("content"))
			hotWord.content = jo.optString("content", null);
		// qz is always read, while content stays null when the isNull() check on its key is true.
		hotWord.qz = jo.optLong("qz");
		return hotWord;
	}
	
	/**
	 * qz is always written and content only when non-null, so a round trip keeps content null
	 * instead of turning it into text.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		
		if (this.content != null)
			jo.put("content", (Object) this.content);
		jo.put("qz", this.qz);
		
		return jo;
	}
}
