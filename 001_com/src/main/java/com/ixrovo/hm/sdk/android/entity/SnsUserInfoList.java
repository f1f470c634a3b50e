package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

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
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsUserInfoList deserialize(c_2 jsonObject)
			throws b_2 {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsUserInfoList item = new SnsUserInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");
			item.count = jsonObject.optLong("count");

			a_2 itemArray = jsonObject.o("userInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.userInfoList = new ArrayList<SnsUserInfo>(size);
				for (int i = 0; i < size; i++) {
					c_2 jobject = itemArray.o(i);
					if (jobject != null && jobject != c_2.a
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

	public c_2 serialize() throws b_2 {
		c_2 result = new c_2();
		result.b("pageNo", pageNo);
		result.b("hasNext", hasNext);
		result.b("count", count);
		if (userInfoList != null) {
			a_2 array = new a_2();
			for (SnsUserInfo userInfo : userInfoList) {
				if (userInfo != null) {
					array.a(userInfo.serialize());
				}
			}
			result.a("userInfoList", array);
		}
		return result;
	}
}
