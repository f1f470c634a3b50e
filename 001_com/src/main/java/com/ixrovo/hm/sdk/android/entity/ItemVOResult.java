/*
 * Holds one page of ItemVO results with paging counters and moves them between JSON and public
 * fields. The String overload parses text for the JSONObject overload, which reads the counters
 * and builds the list through ItemVO.deserialize; serialize does the reverse through each item's
 * serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemVOResult {

	public boolean isPage;
	public int recordCount;
	public int recordSize;
	public int pageNo;
	public int pageSize;
	public List<ItemVO> list;

	public static ItemVOResult deserialize(String jsonString) throws JSONException {
		if (jsonString == null || jsonString.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonString));
	}

	public static ItemVOResult deserialize(JSONObject json) throws JSONException {
		ItemVOResult model = null;
		if (json != null && json != JSONObject.NULL && json.length() > 0) {
			model = new ItemVOResult();
			model.isPage = json.optBoolean("isPage");
			model.recordCount = json.optInt("recordCount");
			model.recordSize = json.optInt("recordSize");
			model.pageNo = json.optInt("pageNo");
			model.pageSize = json.optInt("pageSize");
			// A missing "list" key leaves list null; serialize then writes the counters but no
			// list key.
			JSONArray array = json.optJSONArray("list");
			if (array != null) {
				int size = array.length();
				model.list = new ArrayList<ItemVO>(size);
				// Entries that are not objects or are {} are skipped, so the list can hold fewer
				// items than the array; [{"id":1},{}] gives one.
				for (int i = 0; i < size; i++)
					if ((json = array.optJSONObject(i)) != null
							&& json != JSONObject.NULL
							&& json.length() > 0)
						model.list.add(ItemVO.deserialize(json));
			}
		}
		return model;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("isPage", isPage);
		json.put("recordCount", recordCount);
		json.put("recordSize", recordSize);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		if (list != null) {
			JSONArray array = new JSONArray();
			for (ItemVO model : list)
				if (list != null)
					array.put(model.serialize());
			json.put("list", array);
		}
		return json;
	}

}
