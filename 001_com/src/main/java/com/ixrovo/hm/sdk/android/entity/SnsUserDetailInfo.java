package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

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
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsUserDetailInfo deserialize(c_2 jobject)
			throws b_2 {
		if (jobject != null && jobject != c_2.a && jobject.length() > 0) {
			SnsUserDetailInfo item = new SnsUserDetailInfo();
			a_2 topicInfoListArray = jobject
					.o("followedTopicInfoList");
			if (topicInfoListArray != null) {
				int topicSize = topicInfoListArray.length();
				item.followedTopicInfoList = new ArrayList<SnsTopicInfo>(topicSize);
				for (int j = 0; j < topicSize; j++) {
					c_2 topicObject = topicInfoListArray.o(j);
					if (topicObject != null && topicObject != c_2.a
							&& topicObject.length() > 0) {
						SnsTopicInfo topicInfo = SnsTopicInfo
								.deserialize(topicObject);
						item.followedTopicInfoList.add(topicInfo);
					}
				}
			}
			a_2 followedUserInfoListArray = jobject
					.o("followedUserInfoList");
			if (followedUserInfoListArray != null) {
				int followedUserSize = followedUserInfoListArray.length();
				item.followedUserInfoList = new ArrayList<SnsUserInfo>(followedUserSize);
				for (int j = 0; j < followedUserSize; j++) {
					c_2 followedUserObject = followedUserInfoListArray
							.o(j);
					if (followedUserObject != null
							&& followedUserObject != c_2.a
							&& followedUserObject.length() > 0) {
						SnsUserInfo topicInfo = SnsUserInfo
								.deserialize(followedUserObject);
						item.followedUserInfoList.add(topicInfo);
					}
				}
			}

			item.followedUserCount = jobject.optLong("followedUserCount");
			item.followedCount = jobject.optLong("followedCount");
			item.followedTopicCount = jobject
					.optLong("followedTopicCount");
			item.targetUserInfo = SnsUserInfo.deserialize(jobject
					.p("targetUserInfo"));
			return item;
		}
		return null;
	}

	public c_2 serialize() throws b_2 {
		c_2 result = new c_2();
		if (followedTopicInfoList != null) {
			a_2 array = new a_2();
			for (SnsTopicInfo subjectInfo : followedTopicInfoList) {
				if (subjectInfo != null) {
					array.a(subjectInfo.serialize());
				}
			}
			result.a("followedTopicInfoList", array);
		}

		if (followedUserInfoList != null) {
			a_2 array = new a_2();
			for (SnsUserInfo subjectInfo : followedUserInfoList) {
				if (subjectInfo != null) {
					array.a(subjectInfo.serialize());
				}
			}
			result.a("followedUserInfoList", array);
		}
		result.b("followedUserCount", followedUserCount);
		result.b("followedCount", followedCount);
		result.b("followedTopicCount", followedTopicCount);
		if (targetUserInfo != null) {
			result.a("targetUserInfo", targetUserInfo.serialize());
		}
		return result;
	}
}
