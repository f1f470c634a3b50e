package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * @说明 话题圈子列表实体类
 */
public class SnsTopicInfoList implements Serializable {

	private static final long serialVersionUID = 390872263119579691L;
	public boolean hasNext; // hasNext 是否有下一页－true or false
	public int pageNo; // pageNo 当前页
	public List<SnsTopicInfo> topicInfoList; // topicInfoList 获取的话题列表

	public SnsTopicInfoList() {
		super();
	}

	public static SnsTopicInfoList deserialize(String jsonString)
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsTopicInfoList deserialize(c_2 jsonObject)
			throws b_2 {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsTopicInfoList item = new SnsTopicInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");
			a_2 itemArray = jsonObject.o("topicInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.topicInfoList = new ArrayList<SnsTopicInfo>(size);
				for (int i = 0; i < size; i++) {
					c_2 jobject = itemArray.o(i);
					if (jobject != null && jobject != c_2.a
							&& jobject.length() > 0) {
						SnsTopicInfo temp = SnsTopicInfo.deserialize(jobject);
						item.topicInfoList.add(temp);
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
		if (topicInfoList != null) {
			a_2 array = new a_2();
			for (SnsTopicInfo subjectInfo : topicInfoList) {
				if (subjectInfo != null) {
					array.a(subjectInfo.serialize());
				}
			}
			result.a("topicInfoList", array);
		}
		return result;
	}
}
