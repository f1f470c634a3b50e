package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * @说明 精神状态标签列表
 */
public class SnsTagInfoList implements Serializable {
	
	private static final long serialVersionUID = 5141290609525763942L;
	public boolean hasNext; // 是否有下一页－true or false
	public int pageNo; // 当前页
	public List<SnsTagInfo> tagInfoList; // 标签列表

	public SnsTagInfoList() {
		super();
	}

	public static SnsTagInfoList deserialize(String jsonString)
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsTagInfoList deserialize(c_2 jsonObject)
			throws b_2 {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsTagInfoList item = new SnsTagInfoList();
			item.pageNo = jsonObject.optInt("pageNo");
			item.hasNext = jsonObject.optBoolean("hasNext");
			a_2 itemArray = jsonObject.o("tagInfoList");
			if (itemArray != null) {
				int size = itemArray.length();
				item.tagInfoList = new ArrayList<SnsTagInfo>(size);
				for (int i = 0; i < size; i++) {
					c_2 jobject = itemArray.o(i);
					if (jobject != null && jobject != c_2.a
							&& jobject.length() > 0) {
						SnsTagInfo temp = SnsTagInfo.deserialize(jobject);
						item.tagInfoList.add(temp);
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
		if (tagInfoList != null) {
			a_2 array = new a_2();
			for (SnsTagInfo tagInfo : tagInfoList) {
				if (tagInfo != null) {
					array.a(tagInfo.serialize());
				}
			}
			result.a("tagInfoList", array);
		}
		return result;
	}
}
