package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class ProvinceInfoList {
	public List<ProvinceInfo> value;

	/**
	 * A null or empty string gives null without parsing.
	 */
	public static ProvinceInfoList deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static ProvinceInfoList deserialize(c_2 jsonObject) throws b_2 {
		// Null, c_2.a, or an object whose b() is not positive all give null.
		if (jsonObject == null || jsonObject == c_2.a  || jsonObject.length() <= 0) {
			return null;
		}

		ProvinceInfoList entity = new ProvinceInfoList();
		a_2 jsonArray = null;

		// value
		jsonArray = jsonObject.o("value");
		if (jsonArray != null) {
			int size = jsonArray.length();

			// Capacity follows the array size, but skipped elements make the list shorter.
			entity.value = new ArrayList<ProvinceInfo>(size);
			for (int i = 0; i < size; ++i) {
				c_2 jsonObject2 = jsonArray.o(i);
				// Null, c_2.a, or empty elements are dropped rather than stored as null.
				if (jsonObject2 == null || jsonObject2 == c_2.a || jsonObject2.length() <= 0) {
					continue;
				}
				entity.value.add(ProvinceInfo.deserialize(jsonObject2));
			}
		}

		return entity;
	}

	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();
		a_2 jsonArray = null;

		// value
		if (value != null) {
			jsonArray = new a_2();
			for (ProvinceInfo entity : value) {
				if (entity != null) {
					jsonArray.a(entity.serialize());
				}
			}
			jsonObject.a("value", jsonArray);
		}

		return jsonObject;
	}
}
