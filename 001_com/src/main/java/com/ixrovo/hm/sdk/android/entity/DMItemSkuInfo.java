package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class DMItemSkuInfo {
	public long itemSkuId;
	public String reserveTime;
	public long price;
	
	public DMItemSkuInfo() {
	}
	
	public static DMItemSkuInfo deserialize(String data) throws b_2 {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel, or an object with no keys.
	 */
	public static DMItemSkuInfo deserialize(c_2 json) throws b_2 {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DMItemSkuInfo o = new DMItemSkuInfo();
			o.itemSkuId = json.optLong("itemSkuId");
			// reserveTime is a string kept as given; it is not parsed here.
			if(!json.isNull("reserveTime")){
				o.reserveTime = json.optString("reserveTime", null);
			}
			o.price = json.optLong("price");
			return o;
		}
	}
	
	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("itemSkuId", itemSkuId);
		// Null reserveTime is omitted from output instead of written as a JSON null.
		if(reserveTime != null){
			json.a("reserveTime", (Object) reserveTime);
		}
		json.b("price", price);
		return json;
	}
}
