/*
 * Maps one DepartmentInfo together with a list of DoctorProfile entries to and from JSON. The
 * nested object goes through DepartmentInfo's deserialize and serialize, and each list entry
 * through DoctorProfile's. DepartmentDoctorsList reads and writes instances of this class, one per
 * array entry.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentDoctors implements Serializable{
	
	public DepartmentInfo department;
	public List<DoctorProfile> doctorProfiles;
	
	public DepartmentDoctors() {
	}
	
	public static DepartmentDoctors deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DepartmentDoctors deserialize(JSONObject json) throws org.json.JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DepartmentDoctors o = new DepartmentDoctors();
			// optJSONObject gives null for a missing or non-object department, and that null is
			// passed straight to DepartmentInfo.deserialize.
			o.department = DepartmentInfo.deserialize(json.optJSONObject("department"));
			JSONArray jsonArray = json.optJSONArray("doctorProfiles");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.doctorProfiles = new ArrayList<DoctorProfile>(count);
				for(int i = 0; i < count; i++){
					JSONObject json_item = jsonArray.optJSONObject(i);
					// Entries that are null, not objects, or empty are skipped, so the
					// doctorProfiles list can be shorter than the source array.
					if(json_item != null && json_item != JSONObject.NULL && json_item.length() > 0){
						o.doctorProfiles.add(DoctorProfile.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject json = new JSONObject();
		// A null department or a null list leaves its key out, so a default instance serializes as
		// {}.
		if(department != null){
			json.put("department", department.serialize());
		}
		if(doctorProfiles != null){
			JSONArray jsonArray = new JSONArray();
			for(DoctorProfile item : doctorProfiles){
				if(item != null){
					jsonArray.put(item.serialize());
				}
			}
			json.put("doctorProfiles", jsonArray);
		}
		return json;
	}
}
