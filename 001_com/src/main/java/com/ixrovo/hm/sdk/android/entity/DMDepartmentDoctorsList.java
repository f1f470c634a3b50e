package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class DMDepartmentDoctorsList {
	public List<DMDepartmentDoctors> value;
	
	public DMDepartmentDoctorsList() {
	}
	
	/**
	 * A null or empty string yields null without parsing; any other text is parsed and may throw
	 * b_2.
	 */
	public static DMDepartmentDoctorsList deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for a missing, sentinel or keyless object, so callers must null-check even
	 * valid JSON.
	 */
	public static DMDepartmentDoctorsList deserialize(c_2 json) throws org.json.JSONException {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DMDepartmentDoctorsList o = new DMDepartmentDoctorsList();
			a_2 jsonArray = json.o("value");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.value = new ArrayList<DMDepartmentDoctors>(count);
				for(int i = 0; i < count; i++){
					c_2 json_item = jsonArray.o(i);
					// Skipped entries are dropped, so list indexes need not match the source
					// array's indexes.
					if(json_item != null && json_item != c_2.a && json_item.length() > 0){
						o.value.add(DMDepartmentDoctors.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public c_2 serialize() throws org.json.JSONException {
		c_2 json = new c_2();
		// A null list writes no key at all, while an empty list writes an empty array.
		if(value != null){
			a_2 jsonArray = new a_2();
			for(DMDepartmentDoctors item : value){
				if(item != null){
					jsonArray.a(item.serialize());
				}
			}
			json.a("value", jsonArray);
		}
		return json;
	}
}
