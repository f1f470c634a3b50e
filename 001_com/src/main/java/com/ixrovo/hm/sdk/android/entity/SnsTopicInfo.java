/*
 * Holds a topic's name, text, picture, counts, weight, first follower and the caller's follow
 * status, and converts them to and from JSON. The nested firstUser object goes through SnsUserInfo
 * in both directions. serialize writes exactly the keys that deserialize reads.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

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
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsTopicInfo deserialize(JSONObject jsonObject)
			throws JSONException {
		// Null, JSON null or a key-less object give null; otherwise strings stay null when their
		// keys are absent or JSON null, and numbers fall back to 0.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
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

			// A missing or non-object firstUser reaches SnsUserInfo.deserialize as null, which
			// returns null, so firstUser stays null.
			item.firstUser = SnsUserInfo.deserialize(jsonObject.optJSONObject("firstUser"));

			item.userNum = jsonObject.optInt("userNum");
			// followerNum is read as a long, while num, userNum and weight are read as ints to
			// match their field types.
			item.followerNum = jsonObject.optLong("followerNum");
			if (!jsonObject.isNull("currentUserFollowStatus")) {
				item.currentUserFollowStatus = jsonObject.optString(
						"currentUserFollowStatus", null);
			}
			return item;
		}
		return null;
	}

	/**
	 * Strings are written only when non-null; weight, num, userNum and followerNum are always
	 * written, zero included.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		if (topic != null) {
			result.put("topic", (Object) topic);
		}
		if (content != null) {
			result.put("content", (Object) content);
		}
		if (pic != null) {
			result.put("pic", (Object) pic);
		}
		result.put("weight", weight);
		result.put("num", num);

		if (firstUser != null) {
			result.put("firstUser", firstUser.serialize());
		}
		result.put("userNum", userNum);
		result.put("followerNum", followerNum);

		if (currentUserFollowStatus != null) {
			result.put("currentUserFollowStatus", (Object) currentUserFollowStatus);
		}
		return result;
	}
}
