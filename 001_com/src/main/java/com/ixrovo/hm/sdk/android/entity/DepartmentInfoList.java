/*
 * Wraps the "value" array of a department list response as DepartmentInfo objects and writes it
 * back under the same key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentInfoList {
	public List<DepartmentInfo> value;
	
	public static DepartmentInfoList deserialize(String text) throws JSONException {
		// There is no null or empty check here, so empty text fails in the JSONObject constructor
		// with JSONException.
		JSONObject json = new JSONObject(text);
		return deserialize(json);
	}

	public static DepartmentInfoList deserialize(JSONObject json) throws JSONException {
		if (json == null) return null;
		if (json == JSONObject.NULL) return null;
		
		DepartmentInfoList m = new DepartmentInfoList();
		
		JSONArray elements = json.optJSONArray("value");
		if (null != elements) {
			int len = elements.length();
			m.value = new ArrayList<DepartmentInfo>(len);
			for (int i = 0; i < len; i++) {
				JSONObject element = elements.optJSONObject(i);
				if (element == null) continue;
				if (element == JSONObject.NULL) continue;
				// DepartmentInfo.deserialize returns null for an empty object and that null is
				// still added, so the list can hold nulls. serialize skips them.
				m.value.add(DepartmentInfo.deserialize(element));
			}
		}
		
		return m;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject result = new JSONObject();
		
		if (null != this.value) {
			JSONArray elements = new JSONArray();
			for (DepartmentInfo departmentInfo : this.value) {
				if (departmentInfo == null) continue;
				elements.put(departmentInfo.serialize());
			}
			result.put("value", elements);
		}
		
		return result;
	}
}
