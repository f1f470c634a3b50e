package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged result of MainOrder entries, mapped to and from a JSONObject object field by field.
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
	 * A null or empty string gives null without parsing; any other text is handed to the JSONObject
	 * constructor.
	 */
	public static OrderList deserialize(String jsonStr) throws JSONException {
		return jsonStr != null && !jsonStr.isEmpty() ? deserialize(new JSONObject(jsonStr)) : null;
	}

	public static OrderList deserialize(JSONObject jsonObject) throws JSONException {
		// Returns null when the input is null, is JSONObject.NULL, or has length() of zero or less, so callers
		// must handle a null result.
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
			return null;
		}

		OrderList entity = new OrderList();
		JSONArray jsonArray = null;
		// list
		jsonArray = jsonObject.optJSONArray("list");
		if (jsonArray != null) {
			int size = jsonArray.length();

			// Capacity is the array size, but skipped elements can leave the list shorter than
			// that.
			entity.list = new ArrayList<MainOrder>(size);
			for (int i = 0; i < size; ++i) {
				JSONObject jsonObject2 = jsonArray.optJSONObject(i);
				// Elements that are null, equal to JSONObject.NULL, or have length() of zero or less are dropped,
				// not kept as null entries.
				if (jsonObject2 == null || jsonObject2 == JSONObject.NULL || jsonObject2.length() <= 0) {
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
	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray = null;
		// list
		if (list != null) {
			jsonArray = new JSONArray();
			for (MainOrder entity : list) {
				if (list != null) {
					jsonArray.put(entity.serialize());
				}
			}
			jsonObject.put("list", jsonArray);
		}
		// totalCount
		jsonObject.put("totalCount", totalCount);

		// pageIndex
		jsonObject.put("pageIndex", pageIndex);

		// pageSize
		jsonObject.put("pageSize", pageSize);

		return jsonObject;
	}
}
