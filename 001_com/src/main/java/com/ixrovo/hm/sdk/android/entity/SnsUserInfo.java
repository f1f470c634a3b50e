package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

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

	public Boolean check = true; // 选择状态

	public int kind; // 用户类型，不参与序列化

	public SnsUserInfo() {
		super();
	}

	public static SnsUserInfo deserialize(String jsonString)
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsUserInfo deserialize(c_2 jsonObject)
			throws b_2 {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.b() > 0) {
			SnsUserInfo item = new SnsUserInfo();
			item.userId = jsonObject.q("userId");
			if (!jsonObject.j("avatar")) {
				item.avatar = jsonObject.a("avatar", null);
			}
			if (!jsonObject.j("gender")) {
				item.gender = jsonObject.a("gender", null);
			}
			if (!jsonObject.j("nick")) {
				item.nick = jsonObject.a("nick", null);
			}
			if (!jsonObject.j("level")) {
				item.level = jsonObject.a("level", null);
			}
			if (!jsonObject.j("introduction")) {
				item.introduction = jsonObject.a("introduction", null);
			}
			if (!jsonObject.j("currentUserFollowStatus")) {
				item.currentUserFollowStatus = jsonObject.a(
						"currentUserFollowStatus", null);
			}
			item.followerNum = jsonObject.q("followerNum");
			item.doctorId = jsonObject.q("doctorId");
			if (!jsonObject.j("latestSubject")) {
				item.latestSubject = jsonObject.a("latestSubject", null);
			}
			return item;
		}
		return null;
	}

	public c_2 serialize() throws b_2 {
		c_2 result = new c_2();
		result.b("userId", userId);
		if (avatar != null) {
			result.a("avatar", (Object) avatar);
		}
		if (gender != null) {
			result.a("gender", (Object) gender);
		}
		if (nick != null) {
			result.a("nick", (Object) nick);
		}
		if (level != null) {
			result.a("level", (Object) level);
		}
		if (introduction != null) {
			result.a("introduction", (Object) introduction);
		}
		if (currentUserFollowStatus != null) {
			result.a("currentUserFollowStatus", (Object) currentUserFollowStatus);
		}
		result.b("followerNum", followerNum);
		result.b("doctorId", doctorId);
		if (latestSubject != null) {
			result.a("latestSubject", (Object) latestSubject);
		}
		return result;
	}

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
		return (int) (userId ^ (userId >>> 32));
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
