package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class DepartmentDoctorsList {
	public List<DepartmentDoctors> value;
	
	public DepartmentDoctorsList() {
	}
	
	public static DepartmentDoctorsList deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel, or a keyless object.
	 */
	public static DepartmentDoctorsList deserialize(c_2 json) throws org.json.JSONException {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DepartmentDoctorsList o = new DepartmentDoctorsList();
			a_2 jsonArray = json.o("value");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.value = new ArrayList<DepartmentDoctors>(count);
				for(int i = 0; i < count; i++){
					c_2 json_item = jsonArray.o(i);
					// Null, sentinel or keyless entries are skipped, so indexes may shift against
					// the source.
					if(json_item != null && json_item != c_2.a && json_item.length() > 0){
						o.value.add(DepartmentDoctors.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public c_2 serialize() throws org.json.JSONException {
		c_2 json = new c_2();
		// A null list writes no key, an empty list writes an empty array.
		if(value != null){
			a_2 jsonArray = new a_2();
			for(DepartmentDoctors item : value){
				if(item != null){
					jsonArray.a(item.serialize());
				}
			}
			json.a("value", jsonArray);
		}
		return json;
	}
}
