package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * @说明 话题圈子
 */
public class SnsTopicInfo implements Serializable {

	private static final long serialVersionUID = -2720561922653635301L;
	public String content; // 话题内容
	public String currentUserFollowStatus; // 当前登录用户关注该话题的状态
	public SnsUserInfo firstUser; // 第一个关注用户信息
	public long followerNum; // 关注人数
	public int num; // 帖子数
	public String pic; // 话题图片
	public String topic; // 话题名称
	public int userNum; // 用户数
	public int weight; // 权重

	public SnsTopicInfo() {
		super();
	}

	public static SnsTopicInfo deserialize(String jsonString)
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsTopicInfo deserialize(c_2 jsonObject)
			throws b_2 {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsTopicInfo item = new SnsTopicInfo();
			if (!jsonObject.isNull("topic")) {
				item.topic = jsonObject.optString("topic", null);
			}
			if (!jsonObject.isNull("content")) {
				item.content = jsonObject.optString("content", null);
			}
			if (!jsonObject.isNull("pic")) {
				item.pic = jsonObject.optString("pic", null);
			}

			item.weight = jsonObject.optInt("weight");
			item.num = jsonObject.optInt("num");

			item.firstUser = SnsUserInfo.deserialize(jsonObject.p("firstUser"));

			item.userNum = jsonObject.optInt("userNum");
			item.followerNum = jsonObject.optLong("followerNum");
			if (!jsonObject.isNull("currentUserFollowStatus")) {
				item.currentUserFollowStatus = jsonObject.optString(
						"currentUserFollowStatus", null);
			}
			return item;
		}
		return null;
	}

	public c_2 serialize() throws b_2 {
		c_2 result = new c_2();
		if (topic != null) {
			result.a("topic", (Object) topic);
		}
		if (content != null) {
			result.a("content", (Object) content);
		}
		if (pic != null) {
			result.a("pic", (Object) pic);
		}
		result.b("weight", weight);
		result.b("num", num);

		if (firstUser != null) {
			result.a("firstUser", firstUser.serialize());
		}
		result.b("userNum", userNum);
		result.b("followerNum", followerNum);

		if (currentUserFollowStatus != null) {
			result.a("currentUserFollowStatus", (Object) currentUserFollowStatus);
		}
		return result;
	}
}
