/*
 * Wraps a JSON array under the key "value" as a list of DepartmentAllInfo. Each element is built
 * with DepartmentAllInfo.deserialize and written back with its serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentAllInfoList {
	public List<DepartmentAllInfo> value;
	
	public DepartmentAllInfoList() {
	}
	
	public static DepartmentAllInfoList deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DepartmentAllInfoList deserialize(JSONObject json) throws org.json.JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DepartmentAllInfoList o = new DepartmentAllInfoList();
			JSONArray jsonArray = json.optJSONArray("value");
			if(jsonArray != null){
				int count = jsonArray.length();
				// The list is sized to the array length, but entries that are not objects or have
				// no keys are skipped, so the final size can be smaller; an absent value key
				// leaves the field null.
				o.value = new ArrayList<DepartmentAllInfo>(count);
				for(int i = 0; i < count; i++){
					JSONObject json_item = jsonArray.optJSONObject(i);
					if(json_item != null && json_item != JSONObject.NULL && json_item.length() > 0){
						o.value.add(DepartmentAllInfo.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject json = new JSONObject();
		// Null elements are dropped, and a null list omits the key, producing {}, which
		// deserializes back to null.
		if(value != null){
			JSONArray jsonArray = new JSONArray();
			for(DepartmentAllInfo item : value){
				if(item != null){
					jsonArray.put(item.serialize());
				}
			}
			json.put("value", jsonArray);
		}
		return json;
	}
}
