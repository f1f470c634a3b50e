/*
 * Maps two longs and one optional string to and from a flat JSON object, and is the element type
 * that DMItemInfo reads and writes in its itemSkuInfoList array.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class DMItemSkuInfo {
	public long itemSkuId;
	public String reserveTime;
	public long price;
	
	public DMItemSkuInfo() {
	}
	
	public static DMItemSkuInfo deserialize(String data) throws JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DMItemSkuInfo deserialize(JSONObject json) throws JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DMItemSkuInfo o = new DMItemSkuInfo();
			o.itemSkuId = json.optLong("itemSkuId");
			// A missing or JSON-null reserveTime leaves the field null, and serialize then omits
			// the key, so absence survives a round trip.
			if(!json.isNull("reserveTime")){
				o.reserveTime = json.optString("reserveTime", null);
			}
			o.price = json.optLong("price");
			return o;
		}
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("itemSkuId", itemSkuId);
		if(reserveTime != null){
			json.put("reserveTime", (Object) reserveTime);
		}
		json.put("price", price);
		return json;
	}
}
