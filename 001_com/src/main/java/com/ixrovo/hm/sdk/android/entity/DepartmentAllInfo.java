package com.ixrovo.hm.sdk.android.entity;

import com.pingan.e.a.b.cz;

import org.b.b_2;
import org.b.c_2;

public class DepartmentAllInfo {
	public cz departmentInfo;
	public String type;
	
	public DepartmentAllInfo() {
	}
	
	public static DepartmentAllInfo deserialize(String data) throws org.json.JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel, or a keyless object.
	 */
	public static DepartmentAllInfo deserialize(c_2 json) throws org.json.JSONException {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DepartmentAllInfo o = new DepartmentAllInfo();
			// The nested object is passed straight to cz.a, which decides how a missing value is
			// handled.
			o.departmentInfo = cz.a(json.p("departmentInfo"));
			if(!json.isNull("type")){
				o.type = json.optString("type", null);
			}
			return o;
		}
	}
	
	public c_2 serialize() throws org.json.JSONException {
		c_2 json = new c_2();
		// departmentInfo is written through its own a() output only when non-null.
		if(departmentInfo != null){
			json.a("departmentInfo",departmentInfo.a());
		}
		if(type != null){
			json.a("type", (Object) type);
		}
		return json;
	}
}
