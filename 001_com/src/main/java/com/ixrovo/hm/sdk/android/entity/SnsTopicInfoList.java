/*
 * Holds one page of topics with its page number and more-pages flag, turning the topicInfoList
 * array into SnsTopicInfo objects and back again under the same key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 话题圈子列表实体类
 */
public class SnsTopicInfoList implements Serializable {

	private static final long serialVersionUID = 390872263119579691L;
	public boolean hasNext; // hasNext 是否有下一页－true or false
	public int pageNo; // pageNo 当前页
	public List<SnsTopicInfo> topicInfoList; // topicInfoList 获取的话题列表

	public SnsTopicInfoList() {
		super();
	}

	public static SnsTopicInfoList deserialize(String jsonString)
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsTopicInfoList deserialize(JSONObject jsonObject)
			throws JSONException {
		// Gives null for null, JSON null or an object with no keys; pageNo and hasNext default to
		// 0 and false.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsTopicInfoList item = new SnsTopicInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");
			// A missing or non-array topicInfoList leaves the list null; an empty array gives an
			// empty list.
			JSONArray itemArray = jsonObject.optJSONArray("topicInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.topicInfoList = new ArrayList<SnsTopicInfo>(size);
				for (int i = 0; i < size; i++) {
					// optJSONObject returns null for entries that are not objects, and these are
					// skipped along with empty objects, so list indices may not match array
					// indices; for example, [{"topic":"a"}, {}, {"topic":"b"}] gives two topics.
					JSONObject jobject = itemArray.optJSONObject(i);
					if (jobject != null && jobject != JSONObject.NULL
							&& jobject.length() > 0) {
						SnsTopicInfo temp = SnsTopicInfo.deserialize(jobject);
						item.topicInfoList.add(temp);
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
		// Null list entries are skipped, and the array is written even when the list is empty.
		if (topicInfoList != null) {
			JSONArray array = new JSONArray();
			for (SnsTopicInfo subjectInfo : topicInfoList) {
				if (subjectInfo != null) {
					array.put(subjectInfo.serialize());
				}
			}
			result.put("topicInfoList", array);
		}
		return result;
	}
}
