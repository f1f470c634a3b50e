/*
 * Pairs a cz object with an optional type string and maps the pair to and from JSON. On read the
 * nested departmentInfo object is handed to cz.a; on write the result of departmentInfo.a() is
 * stored under the same key.
 */
package com.ixrovo.hm.sdk.android.entity;

import com.pingan.e.a.b.cz;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartmentAllInfo {
	public cz departmentInfo;
	public String type;
	
	public DepartmentAllInfo() {
	}
	
	public static DepartmentAllInfo deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DepartmentAllInfo deserialize(JSONObject json) throws org.json.JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DepartmentAllInfo o = new DepartmentAllInfo();
			// optJSONObject gives null when departmentInfo is missing or not an object, and that
			// null is what cz.a receives.
			o.departmentInfo = cz.a(json.optJSONObject("departmentInfo"));
			if(!json.isNull("type")){
				o.type = json.optString("type", null);
			}
			return o;
		}
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject json = new JSONObject();
		if(departmentInfo != null){
			json.put("departmentInfo",departmentInfo.a());
		}
		if(type != null){
			json.put("type", (Object) type);
		}
		return json;
	}
}
