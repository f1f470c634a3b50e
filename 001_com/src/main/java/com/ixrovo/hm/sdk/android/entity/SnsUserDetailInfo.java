/*
 * Holds a user's detail view: followed topics and followed users as lists, three follow counts and
 * the target user, converted to and from JSON. Deserializing hands each topic entry to
 * SnsTopicInfo, and each user entry and the target user to SnsUserInfo. serialize calls their
 * serialize methods and writes under the same keys. The counts are read from their own keys and
 * are not derived from the list sizes, so a count and its list may differ.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 精神状态用户详情
 */
public class SnsUserDetailInfo implements Serializable {
	
	private static final long serialVersionUID = -7614787481602675581L;
	public long followedCount; // 我关注的用户数
	public List<SnsTopicInfo> followedTopicInfoList; // 关注的话题列表
	public long followedTopicCount; // 我关注的话题数
	public List<SnsUserInfo> followedUserInfoList; // 关注的用户列表
	public long followedUserCount; // 关注用户数
	public SnsUserInfo targetUserInfo; // 当前编辑用户

	public SnsUserDetailInfo() {
		super();
	}

	public static SnsUserDetailInfo deserialize(String jsonString)
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsUserDetailInfo deserialize(JSONObject jobject)
			throws JSONException {
		// Null, JSON null or an empty object give null; if any key is present a detail object is
		// returned, even when every expected field is absent.
		if (jobject != null && jobject != JSONObject.NULL && jobject.length() > 0) {
			SnsUserDetailInfo item = new SnsUserDetailInfo();
			// A missing or non-array followedTopicInfoList leaves that list null rather than
			// empty.
			JSONArray topicInfoListArray = jobject
					.optJSONArray("followedTopicInfoList");
			if (topicInfoListArray != null) {
				int topicSize = topicInfoListArray.length();
				item.followedTopicInfoList = new ArrayList<SnsTopicInfo>(topicSize);
				for (int j = 0; j < topicSize; j++) {
					JSONObject topicObject = topicInfoListArray.optJSONObject(j);
					// Entries that are not objects, or are empty objects, are skipped, so the list
					// may be shorter than the array.
					if (topicObject != null && topicObject != JSONObject.NULL
							&& topicObject.length() > 0) {
						SnsTopicInfo topicInfo = SnsTopicInfo
								.deserialize(topicObject);
						item.followedTopicInfoList.add(topicInfo);
					}
				}
			}
			JSONArray followedUserInfoListArray = jobject
					.optJSONArray("followedUserInfoList");
			if (followedUserInfoListArray != null) {
				int followedUserSize = followedUserInfoListArray.length();
				item.followedUserInfoList = new ArrayList<SnsUserInfo>(followedUserSize);
				for (int j = 0; j < followedUserSize; j++) {
					JSONObject followedUserObject = followedUserInfoListArray
							.optJSONObject(j);
					if (followedUserObject != null
							&& followedUserObject != JSONObject.NULL
							&& followedUserObject.length() > 0) {
						// Each kept entry becomes an SnsUserInfo; because SnsUserInfo.equals
						// compares only userId, two entries with the same userId count as equal in
						// list lookups such as contains.
						SnsUserInfo topicInfo = SnsUserInfo
								.deserialize(followedUserObject);
						item.followedUserInfoList.add(topicInfo);
					}
				}
			}

			// Each count defaults to 0 when its key is absent.
			item.followedUserCount = jobject.optLong("followedUserCount");
			item.followedCount = jobject.optLong("followedCount");
			item.followedTopicCount = jobject
					.optLong("followedTopicCount");
			// A missing or non-object targetUserInfo passes null to SnsUserInfo.deserialize, which
			// returns null.
			item.targetUserInfo = SnsUserInfo.deserialize(jobject
					.optJSONObject("targetUserInfo"));
			return item;
		}
		return null;
	}

	/**
	 * Each list is written only when non-null, with null entries dropped; the three counts are
	 * always written.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		if (followedTopicInfoList != null) {
			JSONArray array = new JSONArray();
			for (SnsTopicInfo subjectInfo : followedTopicInfoList) {
				if (subjectInfo != null) {
					array.put(subjectInfo.serialize());
				}
			}
			result.put("followedTopicInfoList", array);
		}

		if (followedUserInfoList != null) {
			JSONArray array = new JSONArray();
			for (SnsUserInfo subjectInfo : followedUserInfoList) {
				if (subjectInfo != null) {
					array.put(subjectInfo.serialize());
				}
			}
			result.put("followedUserInfoList", array);
		}
		result.put("followedUserCount", followedUserCount);
		result.put("followedCount", followedCount);
		result.put("followedTopicCount", followedTopicCount);
		if (targetUserInfo != null) {
			result.put("targetUserInfo", targetUserInfo.serialize());
		}
		return result;
	}
}
