/*
 * Holds one page of tags with its page number and more-pages flag, and converts it to and from
 * JSON. Each array entry is passed to SnsTagInfo for the per-tag work, and both directions use the
 * tagInfoList key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 精神状态标签列表
 */
public class SnsTagInfoList implements Serializable {
	
	private static final long serialVersionUID = 5141290609525763942L;
	public boolean hasNext; // 是否有下一页－true or false
	public int pageNo; // 当前页
	public List<SnsTagInfo> tagInfoList; // 标签列表

	public SnsTagInfoList() {
		super();
	}

	public static SnsTagInfoList deserialize(String jsonString)
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsTagInfoList deserialize(JSONObject jsonObject)
			throws JSONException {
		// Returns null for null, JSON null or a key-less object, so a response without any keys
		// does not give an empty page.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsTagInfoList item = new SnsTagInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");
			// A missing or non-array tagInfoList leaves the list null, while an empty array gives
			// an empty list; code that iterates the list must handle both.
			JSONArray itemArray = jsonObject.optJSONArray("tagInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.tagInfoList = new ArrayList<SnsTagInfo>(size);
				for (int i = 0; i < size; i++) {
					// Entries that are not objects, or are empty objects, are skipped, so the
					// result can hold fewer tags than the array.
					JSONObject jobject = itemArray.optJSONObject(i);
					if (jobject != null && jobject != JSONObject.NULL
							&& jobject.length() > 0) {
						SnsTagInfo temp = SnsTagInfo.deserialize(jobject);
						item.tagInfoList.add(temp);
					}
				}
			}
			return item;
		}
		return null;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("pageNo", pageNo);
		result.put("hasNext", hasNext);
		// Null tags in the list are left out of the array, which is written even when empty.
		if (tagInfoList != null) {
			JSONArray array = new JSONArray();
			for (SnsTagInfo tagInfo : tagInfoList) {
				if (tagInfo != null) {
					array.put(tagInfo.serialize());
				}
			}
			result.put("tagInfoList", array);
		}
		return result;
	}
}
