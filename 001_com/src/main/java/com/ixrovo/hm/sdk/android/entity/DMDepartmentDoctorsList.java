/*
 * Wraps a single JSON array under the key "value" as a list of DMDepartmentDoctors and converts it
 * in both directions with org.json. Reading hands each array element to
 * DMDepartmentDoctors.deserialize, and writing rebuilds the array from each element's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMDepartmentDoctorsList {
	public List<DMDepartmentDoctors> value;
	
	public DMDepartmentDoctorsList() {
	}
	
	/**
	 * A null or empty string yields null without parsing; any other text is parsed and may throw
	 * JSONException.
	 */
	public static DMDepartmentDoctorsList deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DMDepartmentDoctorsList deserialize(JSONObject json) throws org.json.JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DMDepartmentDoctorsList o = new DMDepartmentDoctorsList();
			// optJSONArray gives null when "value" is absent or not an array, so the list then
			// stays null; an empty array yields an empty list, not null.
			JSONArray jsonArray = json.optJSONArray("value");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.value = new ArrayList<DMDepartmentDoctors>(count);
				for(int i = 0; i < count; i++){
					JSONObject json_item = jsonArray.optJSONObject(i);
					// Null, non-object and key-less entries are dropped, so [{}, {"a":1}] becomes
					// a one-element list and later indexes shift down by one.
					if(json_item != null && json_item != JSONObject.NULL && json_item.length() > 0){
						o.value.add(DMDepartmentDoctors.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		// With value null the result is {}, which deserialize turns back into null rather than
		// into an empty instance.
		JSONObject json = new JSONObject();
		if(value != null){
			JSONArray jsonArray = new JSONArray();
			for(DMDepartmentDoctors item : value){
				if(item != null){
					jsonArray.put(item.serialize());
				}
			}
			json.put("value", jsonArray);
		}
		return json;
	}
}
