package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Paged result of MainOrder entries, mapped to and from a c_2 object field by field.
 */
public class OrderList {
	/**
	 * result list
	 */
	public List<MainOrder> list;

	/**
	 * totalCount
	 */
	public long totalCount;

	/**
	 * pageIndex
	 */
	public int pageIndex;

	/**
	 * page size
	 */
	public int pageSize;

	/**
	 * A null or empty string gives null without parsing; any other text is handed to the c_2
	 * constructor.
	 */
	public static OrderList deserialize(String jsonStr) throws b_2 {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new c_2(jsonStr)) : null;
	}

	public static OrderList deserialize(c_2 jsonObject) throws b_2 {
		// Returns null when the input is null, is c_2.a, or has b() of zero or less, so callers
		// must handle a null result.
		if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
			return null;
		}

		OrderList entity = new OrderList();
		a_2 jsonArray = null;
		// list
		jsonArray = jsonObject.o("list");
		if (jsonArray != null) {
			int size = jsonArray.length();

			// Capacity is the array size, but skipped elements can leave the list shorter than
			// that.
			entity.list = new ArrayList<MainOrder>(size);
			for (int i = 0; i < size; ++i) {
				c_2 jsonObject2 = jsonArray.o(i);
				// Elements that are null, equal to c_2.a, or have b() of zero or less are dropped,
				// not kept as null entries.
				if (jsonObject2 == null || jsonObject2 == c_2.a || jsonObject2.length() <= 0) {
					continue;
				}
				entity.list.add(MainOrder.deserialize(jsonObject2));
			}
		}

		// totalCount
		entity.totalCount = jsonObject.optLong("totalCount");

		// pageIndex
		entity.pageIndex = jsonObject.optInt("pageIndex");

		// pageSize
		entity.pageSize = jsonObject.optInt("pageSize");

		return entity;
	}

	/**
	 * The "list" key is written only when list is non-null; the numeric fields are always written.
	 */
	public c_2 serialize() throws b_2 {
		c_2 jsonObject = new c_2();
		a_2 jsonArray = null;
		// list
		if (list != null) {
			jsonArray = new a_2();
			for (MainOrder entity : list) {
				if (list != null) {
					jsonArray.a(entity.serialize());
				}
			}
			jsonObject.a("list", jsonArray);
		}
		// totalCount
		jsonObject.b("totalCount", totalCount);

		// pageIndex
		jsonObject.b("pageIndex", pageIndex);

		// pageSize
		jsonObject.b("pageSize", pageSize);

		return jsonObject;
	}
}
