/*
 * Holds one user's profile fields, converts them to and from a JSON object, and defines equality
 * by user id. deserialize and serialize use the same keys. Neither reads or writes check or kind,
 * so after a round trip check is back to true and kind is back to 0.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 精神状态用户信息
 */
public class SnsUserInfo implements Serializable {
	
	private static final long serialVersionUID = 6802617806457825234L;

	public String avatar; // 个人照片
	public long doctorId; // 保健医Id
	public String introduction; // 简介
	public String latestSubject; // 最后收到的对患者圈子赞的标号[服务端缓存]
	public String level; // 级别描述
	public String currentUserFollowStatus; // 当前登录用户是否有关注的状态
	public long followerNum; // 关注人数
	public long userId; // 用户ID
	public String gender; // 性别
	public String nick; // 昵称

	/**
	 * A boxed Boolean that starts true in every new instance, including those built by
	 * deserialize; setCheck assigns a primitive, which is boxed into it.
	 */
	public Boolean check = true; // 选择状态

	public int kind; // 用户类型，不参与序列化

	public SnsUserInfo() {
		super();
	}

	public static SnsUserInfo deserialize(String jsonString)
			throws JSONException {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new JSONObject(jsonString));
		}
		return null;
	}

	public static SnsUserInfo deserialize(JSONObject jsonObject)
			throws JSONException {
		// Null, JSON null or a key-less object give null; other missing keys leave strings null
		// and userId, followerNum and doctorId at 0.
		if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
			SnsUserInfo item = new SnsUserInfo();
			item.userId = jsonObject.optLong("userId");
			if (!jsonObject.isNull("avatar")) {
				item.avatar = jsonObject.optString("avatar", null);
			}
			if (!jsonObject.isNull("gender")) {
				item.gender = jsonObject.optString("gender", null);
			}
			if (!jsonObject.isNull("nick")) {
				item.nick = jsonObject.optString("nick", null);
			}
			if (!jsonObject.isNull("level")) {
				item.level = jsonObject.optString("level", null);
			}
			if (!jsonObject.isNull("introduction")) {
				item.introduction = jsonObject.optString("introduction", null);
			}
			if (!jsonObject.isNull("currentUserFollowStatus")) {
				item.currentUserFollowStatus = jsonObject.optString(
						"currentUserFollowStatus", null);
			}
			item.followerNum = jsonObject.optLong("followerNum");
			item.doctorId = jsonObject.optLong("doctorId");
			if (!jsonObject.isNull("latestSubject")) {
				item.latestSubject = jsonObject.optString("latestSubject", null);
			}
			return item;
		}
		return null;
	}

	/**
	 * userId, followerNum and doctorId are always written; each string is left out when null.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		result.put("userId", userId);
		if (avatar != null) {
			result.put("avatar", (Object) avatar);
		}
		if (gender != null) {
			result.put("gender", (Object) gender);
		}
		if (nick != null) {
			result.put("nick", (Object) nick);
		}
		if (level != null) {
			result.put("level", (Object) level);
		}
		if (introduction != null) {
			result.put("introduction", (Object) introduction);
		}
		if (currentUserFollowStatus != null) {
			result.put("currentUserFollowStatus", (Object) currentUserFollowStatus);
		}
		result.put("followerNum", followerNum);
		result.put("doctorId", doctorId);
		if (latestSubject != null) {
			result.put("latestSubject", (Object) latestSubject);
		}
		return result;
	}

	/**
	 * Two users are equal when their userId values match, whatever their other fields hold; any
	 * two users left at the default userId of 0 are equal to each other.
	 */
	@Override
	public boolean equals(Object object) {
		boolean is_equals = false;
		if (object instanceof SnsUserInfo) {
			SnsUserInfo userInfo = (SnsUserInfo) object;
			is_equals = (userId == userInfo.userId);
		}
		return is_equals;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits of userId into the low 32 with XOR, which agrees with equals
		// because both use only userId; for example, userId 5 gives 5, and userId 4294967296 (1
		// shifted left by 32) gives 1.
		return (int) (userId ^ (userId >>> 32));
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
