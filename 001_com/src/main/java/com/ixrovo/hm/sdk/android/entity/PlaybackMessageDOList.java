/*
 * Wraps a list of PlaybackMessageDO under the single key "value". Each element is built through
 * PlaybackMessageDO.deserialize and written back through its serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史消息记录列表
 */
public class PlaybackMessageDOList {
	/**
	 * 消息记录列表
	 */
	public List<PlaybackMessageDO> value;

	public static PlaybackMessageDOList deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static PlaybackMessageDOList deserialize(JSONObject jsonObject) throws JSONException {
		// Null, JSONObject.NULL, or an object whose length() is not positive all give null.
		if (jsonObject == null || jsonObject == JSONObject.NULL  || jsonObject.length() <= 0) {
			return null;
		}

		PlaybackMessageDOList entity = new PlaybackMessageDOList();
		JSONArray jsonArray = null;

		// value
		jsonArray = jsonObject.optJSONArray("value");
		// An absent or non-array "value" leaves the list null, and serialize then omits the key.
		// An array always yields a list, which can be shorter than the array because unusable
		// elements are skipped; for example, [{"id":1}, null, {}] gives one entry.
		if (jsonArray != null) {
			int size = jsonArray.length();

			entity.value = new ArrayList<PlaybackMessageDO>(size);
			for (int i = 0; i < size; ++i) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				// Null, JSONObject.NULL, or empty elements are dropped.
				if (jsonObject2 == null || jsonObject2 == JSONObject.NULL || jsonObject2.length() <= 0) {
					continue;
				}
				entity.value.add(PlaybackMessageDO.deserialize(jsonObject2));
			}
		}

		return entity;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = null;

		// value
		if (value != null) {
			jsonArray = new JSONArray();
			for (PlaybackMessageDO entity : value) {
				// Null list entries are skipped, so the written array can be shorter than the
				// list.
				if (entity != null) {
					jsonArray.put(entity.serialize());
				}
			}
			jsonObject.put("value", jsonArray);
		}

		return jsonObject;
	}
}
