/*
 * Bundles a default address, item information and a maximum number, converting the nested objects
 * through PromotionAddress and PromotionItemInfo and writing the number directly.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthExchangeOrderCheck implements Serializable {
	private static final long serialVersionUID = -3298255321210295747L;
	public PromotionAddress defaultAddress;
	public PromotionItemInfo itemInfo;
	public int maxNumber;

	public static HealthExchangeOrderCheck deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JSONObject(json));
	}
	
	public static HealthExchangeOrderCheck deserialize(JSONObject jo) throws org.json.JSONException {
		if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) return null;
		HealthExchangeOrderCheck result = new HealthExchangeOrderCheck();
		// has only checks that the key exists, so a defaultAddress or itemInfo key holding JSON
		// null or a non-object makes getJSONObject throw JSONException. An absent key leaves the
		// field null.
		result.defaultAddress = jo.has("defaultAddress") ? PromotionAddress.deserialize(jo.getJSONObject("defaultAddress")) : null;
		result.itemInfo = jo.has("itemInfo") ? PromotionItemInfo.deserialize(jo.getJSONObject("itemInfo")) : null;
		result.maxNumber = jo.getInt("maxNumber");
		return result;
	}
	
	public JSONObject serialize() throws org.json.JSONException {
		JSONObject jo = new JSONObject();
		// Nested objects are written only when set, while maxNumber is always written.
		if (defaultAddress != null) jo.put("defaultAddress", defaultAddress.serialize());
		if (itemInfo != null) jo.put("itemInfo", itemInfo.serialize());
		jo.put("maxNumber", maxNumber);
		return jo;
	}
}
