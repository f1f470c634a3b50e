/*
 * Wraps a list of hot words stored under the single key value, converting each element with
 * LoganHotWordEntity's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 * 热门词汇查询结果列表
 *
 */
public class LoganHotWordEntityList implements Serializable {
	
	private static final long serialVersionUID = -1441117001389485082L;

	/**
	 * Null when the value key is absent or not an array. Empty-object elements are left out, so
	 * the list can be shorter than the JSON array.
	 */
	public List<LoganHotWordEntity> value;

	public static LoganHotWordEntityList deserialize(
			final String string) throws JSONException {
		if (string == null || string.isEmpty())
			return null;
		JSONObject jo = new JSONObject(string);
		return LoganHotWordEntityList.deserialize(jo);
	}

	/**
	 * An input object with no keys yields null rather than a wrapper holding a null list.
	 */
	public static LoganHotWordEntityList deserialize(
			final JSONObject jo) throws JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
			return null;
		
		LoganHotWordEntityList hotWordList = new LoganHotWordEntityList();

		JSONArray ja = jo.optJSONArray("value");
		if (ja != null) {
			final int size = ja.length();
			hotWordList.value = new ArrayList<LoganHotWordEntity>(size);
			for (int i = 0; i < size; i++) {
				JSONObject hotWord = ja.optJSONObject(i);
				if (hotWord == null || hotWord == JSONObject.NULL || hotWord.length() <= 0)
					continue;
				hotWordList.value.add(LoganHotWordEntity.deserialize(hotWord));
			}
		}
		return hotWordList;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jo = new JSONObject();
		
		// Writes value only when the list is non-null; null elements are skipped.
		if (this.value != null) {
			JSONArray ja = new JSONArray();
			for (LoganHotWordEntity e : this.value) {
				if (e != null)
					ja.put(e.serialize());
			}
			jo.put("value", ja);
		}
		
		return jo;
	}
}
