package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * @说明 精神状态标签
 */
public class SnsTagInfo implements Serializable {
	
	private static final long serialVersionUID = 7935505230978542401L;

	public long id; // 标签ID

	public String name; // 标签名称

	public SnsTagInfo() {
		super();
	}

	public static SnsTagInfo deserialize(String jsonString)
			throws b_2 {
		if (jsonString != null && !jsonString.isEmpty()) {
			return deserialize(new c_2(jsonString));
		}
		return null;
	}

	public static SnsTagInfo deserialize(c_2 jsonObject)
			throws b_2 {
		if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
			SnsTagInfo item = new SnsTagInfo();
			item.id = jsonObject.optLong("id");
			if (!jsonObject.isNull("name")) {
				item.name = jsonObject.optString("name", null);
			}
			return item;
		}
		return null;
	}

	public c_2 serialize() throws b_2 {
		c_2 result = new c_2();
		result.b("id", id);
		if (name != null) {
			result.a("name", (Object) name);
		}
		return result;
	}
}
