/*
 * Holds one page of users with its page number, more-pages flag and total count, turning the
 * userInfoList array into SnsUserInfo objects and back again under the same key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 用户列表实体类
 */
public class SnsUserInfoList implements Serializable {

	private static final long serialVersionUID = 390872263119579691L;
	public boolean hasNext; // hasNext 是否有下一页－true or false
	public long count; // 总数
	public int pageNo; // pageNo 当前页
	public List<SnsUserInfo> userInfoList; // userInfoList 获取的用户列表

	public SnsUserInfoList() {
		super();
	}

	public static SnsUserInfoList deserialize(String jsonString)
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsUserInfoList deserialize(JSONObject jsonObject)
			throws JSONException {
		// Null, JSON null or a key-less object give null; pageNo, hasNext and count default to 0,
		// false and 0.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsUserInfoList item = new SnsUserInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");
			// count is read from its own key and is not derived from the size of userInfoList.
			item.count = jsonObject.optLong("count");

			JSONArray itemArray = jsonObject.optJSONArray("userInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.userInfoList = new ArrayList<SnsUserInfo>(size);
				for (int i = 0; i < size; i++) {
					// Entries that are not objects, or are empty objects, are skipped, so later
					// users move to lower indices than they had in the array.
					JSONObject jobject = itemArray.optJSONObject(i);
					if (jobject != null && jobject != JSONObject.NULL
							&& jobject.length() > 0) {
						SnsUserInfo temp = SnsUserInfo.deserialize(jobject);
						item.userInfoList.add(temp);
					}
				}
			}
			return item;
		}
		return null;
	}

	/**
	 * pageNo, hasNext and count are always written; userInfoList is written only when non-null,
	 * and its null entries are left out.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("pageNo", pageNo);
		result.put("hasNext", hasNext);
		result.put("count", count);
		if (userInfoList != null) {
			JSONArray array = new JSONArray();
			for (SnsUserInfo userInfo : userInfoList) {
				if (userInfo != null) {
					array.put(userInfo.serialize());
				}
			}
			result.put("userInfoList", array);
		}
		return result;
	}
}
