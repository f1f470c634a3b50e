/*
 * Carries a count and a list of DoctorInfo entries, converting both to and from JSON. Each list
 * element is parsed and written through DoctorInfo's own deserialize and serialize. The count is
 * copied as given and never recomputed from the list.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorInfoList implements Serializable {
	public int count; //数量
	public List<DoctorInfo> doctorProfiles; //医生信息列表
	
	public static DoctorInfoList deserialize(String src) throws JSONException {
		if (src == null || src.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(src));
	}
	
	public static DoctorInfoList deserialize(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
			return null;
		}
		DoctorInfoList doctorInfoList = new DoctorInfoList();
		// Taken from the JSON as is; it can differ from doctorProfiles.size() because empty or
		// non-object elements are skipped below.
		doctorInfoList.count = jsonObject.optInt("count");
		JSONArray arrayDoctorProfile = jsonObject.optJSONArray("doctorProfiles");
		if (arrayDoctorProfile != null) {
			int numDoctorProfile = arrayDoctorProfile.length();
			doctorInfoList.doctorProfiles = new ArrayList<DoctorInfo>(numDoctorProfile);
			for (int i = 0; i < numDoctorProfile; ++i) {
				JSONObject doctorProfileJson = arrayDoctorProfile.optJSONObject(i);
				// Only non-empty objects are parsed, so each added entry is non-null.
				if (doctorProfileJson != null && doctorProfileJson != JSONObject.NULL && doctorProfileJson.length() > 0) {
					doctorInfoList.doctorProfiles.add(DoctorInfo.deserialize(doctorProfileJson));
				}
			}
		}
		return doctorInfoList;
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("count", count);
		// A null list omits the key; null entries in the list are left out of the array.
		if (doctorProfiles != null) {
			JSONArray array = new JSONArray();
			for (DoctorInfo doctorProfile : doctorProfiles) {
				if (doctorProfile != null) {
					array.put(doctorProfile.serialize());
				}
			}
			jsonObject.put("doctorProfiles", array);
		}
		return jsonObject;
	}
}
