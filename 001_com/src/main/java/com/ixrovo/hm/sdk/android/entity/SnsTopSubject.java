package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * @说明 置顶贴子
 */
public class SnsTopSubject implements Serializable {

	private static final long serialVersionUID = 5409817152393422161L;

	public String content; // 置顶贴文章内容
	public long subjectId; // 贴子ID

	public SnsTopSubject() {
		super();
	}

	public static SnsTopSubject deserialize(String jsonString)
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsTopSubject deserialize(c_2 jsonObject)
			throws b_2 {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsTopSubject item = new SnsTopSubject();
			item.subjectId = jsonObject.optLong("subjectId");
			if (!jsonObject.isNull("content")) {
				item.content = jsonObject.optString("content", null);
			}
			return item;
		}
		return null;
	}

	public c_2 serialize() throws b_2 {
		c_2 result = new c_2();
		result.b("subjectId", subjectId);
		if (content != null) {
			result.a("content", (Object) content);
		}
		return result;
	}
}
