package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 保存地址数据对象。
 *
 */
public class AddressList {

	/**
	 * 地址列表，可能为空。
	 */
	public List<Address> value;
	
	/**
	 * Returns null for a null or empty string; otherwise parses it and applies the object checks
	 * of the overload below.
	 */
	public static AddressList deserialize(String jsonObjectStr) throws b_2 {
		if (jsonObjectStr == null || jsonObjectStr.isEmpty())
			return null;
		return deserialize(new c_2(jsonObjectStr));
	}
	
	/**
	 * Returns null when jsonObject fails the checks on its first line, so callers must handle a
	 * null result.
	 */
	public static AddressList deserialize(c_2 jsonObject) throws b_2 {
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
			return null;
		AddressList addressList = new AddressList();
		a_2 tmp_1;
		c_2 tmp_2;
		// value stays null when o("value") yields null. Elements failing the same checks are
		// skipped, so the list can be shorter than the source array.
		tmp_1 = jsonObject.o("value");
		if (tmp_1 != null) {
			int count = tmp_1.length();
			addressList.value = new ArrayList<Address>(count);
			for (int i = 0; i < count; i++) {
				tmp_2 = tmp_1.o(i);
				if (tmp_2 != null && tmp_2 != c_2.a && tmp_2.length() > 0)
					addressList.value.add(Address.deserialize(tmp_2));
			}
		}
		return addressList;
	}

	public c_2 serialize() throws b_2 {
		final c_2 jsonObject = new c_2();
		a_2 tmp_1;
		c_2 tmp_2;
		// A null list writes no "value" key, so it reads back as null. Null elements are dropped.
		if (value != null) {
			tmp_1 = new a_2();
			for (final Address tmp_3 : value) {
				if (tmp_3 != null) {
					tmp_2 = tmp_3.serialize();
					tmp_1.a(tmp_2);
				}
			}
			jsonObject.a("value", tmp_1);
		}
		return jsonObject;
	}
}
