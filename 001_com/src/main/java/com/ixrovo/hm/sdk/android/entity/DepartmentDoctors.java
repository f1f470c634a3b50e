package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Serializable but with no declared serialVersionUID, so changing the class alters its computed
 * id.
 */
public class DepartmentDoctors implements Serializable{
	
	public DepartmentInfo department;
	public List<DoctorProfile> doctorProfiles;
	
	public DepartmentDoctors() {
	}
	
	public static DepartmentDoctors deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel, or a keyless object.
	 */
	public static DepartmentDoctors deserialize(c_2 json) throws org.json.JSONException {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DepartmentDoctors o = new DepartmentDoctors();
			// A missing department ends up null because DepartmentInfo.deserialize is handed
			// whatever p returns.
			o.department = DepartmentInfo.deserialize(json.p("department"));
			a_2 jsonArray = json.o("doctorProfiles");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.doctorProfiles = new ArrayList<DoctorProfile>(count);
				for(int i = 0; i < count; i++){
					c_2 json_item = jsonArray.o(i);
					// Null, sentinel or keyless profiles are skipped, so the list can be shorter
					// than the array.
					if(json_item != null && json_item != c_2.a && json_item.length() > 0){
						o.doctorProfiles.add(DoctorProfile.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public c_2 serialize() throws org.json.JSONException {
		c_2 json = new c_2();
		// Null department and null list are both omitted rather than written as JSON null.
		if(department != null){
			json.a("department", department.serialize());
		}
		if(doctorProfiles != null){
			a_2 jsonArray = new a_2();
			for(DoctorProfile item : doctorProfiles){
				if(item != null){
					jsonArray.a(item.serialize());
				}
			}
			json.a("doctorProfiles", jsonArray);
		}
		return json;
	}
}
