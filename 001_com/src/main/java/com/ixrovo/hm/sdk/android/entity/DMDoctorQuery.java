package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class DMDoctorQuery {
	public int pageNo;
	public int pageSize;
	public String departmentCode;
	public String hospital;
	public String provCode;
	
	public DMDoctorQuery() {
	}
	
	public static DMDoctorQuery deserialize(String data) throws b_2 {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel c_2.a, or an object with no keys.
	 */
	public static DMDoctorQuery deserialize(c_2 json) throws b_2 {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DMDoctorQuery o = new DMDoctorQuery();
			// Paging fields are read without a presence check, so what a missing key gives depends
			// on n.
			o.pageNo = json.optInt("pageNo");
			o.pageSize = json.optInt("pageSize");
			// String fields are read only when j reports them absent-or-null is false; otherwise
			// they stay null.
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
	
	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("pageNo", pageNo);
		json.b("pageSize", pageSize);
		// Null strings are omitted rather than written, so a round trip keeps them null.
		if(departmentCode != null){
			json.a("departmentCode", (Object) departmentCode);
		}
		if(hospital != null){
			json.a("hospital", (Object) hospital);
		}
		if(provCode != null){
			json.a("provCode", (Object) provCode);
		}
		return json;
	}
}
