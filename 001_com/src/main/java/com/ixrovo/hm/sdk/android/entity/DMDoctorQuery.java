/*
 * Maps two int fields, pageNo and pageSize, and three optional string filters to and from a flat
 * JSON object. The strings travel only when set, while both ints are always present.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class DMDoctorQuery {
	public int pageNo;
	public int pageSize;
	public String departmentCode;
	public String hospital;
	public String provCode;
	
	public DMDoctorQuery() {
	}
	
	public static DMDoctorQuery deserialize(String data) throws JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	/**
	 * Returns null for null, the sentinel JSONObject.NULL, or an object with no keys.
	 */
	public static DMDoctorQuery deserialize(JSONObject json) throws JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DMDoctorQuery o = new DMDoctorQuery();
			// optInt yields 0 for a missing or non-numeric key, so an absent pageNo or pageSize
			// cannot be told apart from an explicit 0.
			o.pageNo = json.optInt("pageNo");
			o.pageSize = json.optInt("pageSize");
			// isNull is true both for a missing key and for a JSON null, leaving the field null in
			// either case; a non-string value is kept as its text form.
			if(!json.isNull("departmentCode")){
				o.departmentCode = json.optString("departmentCode", null);
			}
			if(!json.isNull("hospital")){
				o.hospital = json.optString("hospital", null);
			}
			if(!json.isNull("provCode")){
				o.provCode = json.optString("provCode", null);
			}
			return o;
		}
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Both ints are written even when 0, so a default instance serializes as
		// {"pageNo":0,"pageSize":0}.
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		if(departmentCode != null){
			json.put("departmentCode", (Object) departmentCode);
		}
		if(hospital != null){
			json.put("hospital", (Object) hospital);
		}
		if(provCode != null){
			json.put("provCode", (Object) provCode);
		}
		return json;
	}
}
