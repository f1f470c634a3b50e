/*
 * Holds one page of post records with the page number, a more-pages flag and a user, and converts
 * the page to and from JSON. Deserializing walks the array stored under the key SnsSubjectInfoList
 * and hands each entry to SnsSubjectInfo.deserialize. serialize writes the list back under that
 * same key, so both directions stay symmetric.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 精神状态记录列表
 */
public class SnsSubjectInfoList implements Serializable {
	
	private static final long serialVersionUID = -2657954703833996741L;
	public boolean hasNext; // 是否有下一页－true or false
	public int pageNo; // 当前页
	public List<SnsSubjectInfo> subjectInfoList; // 记录列表
	public SnsUserInfo userInfo; // 用户信息

	public SnsSubjectInfoList() {
		super();
	}

	public static SnsSubjectInfoList deserialize(String jsonString)
			throws org.json.JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	/**
	 * Returns null for null, JSON null or a key-less object; otherwise pageNo defaults to 0 and
	 * hasNext to false when absent.
	 */
	public static SnsSubjectInfoList deserialize(JSONObject jsonObject)
			throws org.json.JSONException {
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsSubjectInfoList item = new SnsSubjectInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");

			JSONArray itemArray = jsonObject.optJSONArray("SnsSubjectInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.subjectInfoList = new ArrayList<SnsSubjectInfo>(size);
				for (int i = 0; i < size; i++) {
					// Entries that are not objects, or are empty objects, are skipped, so the list
					// can be shorter than the array and later records move to lower indices; for
					// example, [{"id":1}, 7, {"id":2}] gives two records.
					JSONObject jobject = itemArray.optJSONObject(i);
					if (jobject != null && jobject != JSONObject.NULL
							&& jobject.length() > 0) {
						SnsSubjectInfo temp = SnsSubjectInfo
								.deserialize(jobject);
						item.subjectInfoList.add(temp);
					}
				}
			}

			item.userInfo = SnsUserInfo.deserialize(jsonObject
					.optJSONObject("userInfo"));

			return item;
		}
		return null;
	}

	public JSONObject serialize() throws org.json.JSONException {
		JSONObject result = new JSONObject();
		result.put("pageNo", pageNo);
		result.put("hasNext", hasNext);
		// Null entries in the list are dropped from the output array, and a non-null empty list
		// still writes an empty array.
		if (subjectInfoList != null) {
			JSONArray array = new JSONArray();
			for (SnsSubjectInfo subjectInfo : subjectInfoList) {
				if (subjectInfo != null) {
					array.put(subjectInfo.serialize());
				}
			}
			result.put("SnsSubjectInfoList", array);
		}
		if (userInfo != null) {
			result.put("userInfo", userInfo.serialize());
		}
		return result;
	}
}
