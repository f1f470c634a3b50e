package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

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
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsSubjectInfoList deserialize(c_2 jsonObject)
			throws org.json.JSONException {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsSubjectInfoList item = new SnsSubjectInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");

			a_2 itemArray = jsonObject.o("SnsSubjectInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.subjectInfoList = new ArrayList<SnsSubjectInfo>(size);
				for (int i = 0; i < size; i++) {
					c_2 jobject = itemArray.o(i);
					if (jobject != null && jobject != c_2.a
							&& jobject.length() > 0) {
						SnsSubjectInfo temp = SnsSubjectInfo
								.deserialize(jobject);
						item.subjectInfoList.add(temp);
					}
				}
			}

			item.userInfo = SnsUserInfo.deserialize(jsonObject
					.p("userInfo"));

			return item;
		}
		return null;
	}

	public c_2 serialize() throws org.json.JSONException {
		c_2 result = new c_2();
		result.b("pageNo", pageNo);
		result.b("hasNext", hasNext);
		if (subjectInfoList != null) {
			a_2 array = new a_2();
			for (SnsSubjectInfo subjectInfo : subjectInfoList) {
				if (subjectInfo != null) {
					array.a(subjectInfo.serialize());
				}
			}
			result.a("SnsSubjectInfoList", array);
		}
		if (userInfo != null) {
			result.a("userInfo", userInfo.serialize());
		}
		return result;
	}
}
