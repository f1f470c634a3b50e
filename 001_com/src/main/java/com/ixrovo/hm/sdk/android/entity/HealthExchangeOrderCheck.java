package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.JsonException;
import org.b.JsonObject;

/**
 * Exchange order pre-check holding a nested address and item, plus maxNumber, which is required.
 */
public class HealthExchangeOrderCheck implements Serializable {
	private static final long serialVersionUID = -3298255321210295747L;
	public PromotionAddress defaultAddress;
	public PromotionItemInfo itemInfo;
	public int maxNumber;

	public static HealthExchangeOrderCheck deserialize(String json) throws org.json.JSONException {
		if (json == null || json.isEmpty()) return null;
		return deserialize(new JsonObject(json));
	}
	
	public static HealthExchangeOrderCheck deserialize(JsonObject jo) throws org.json.JSONException {
		if (jo == null || jo == JsonObject.NULL || jo.length() <= 0) return null;
		HealthExchangeOrderCheck result = new HealthExchangeOrderCheck();
		// The nested deserialize returns null for null or empty objects, so an empty nested object
		// yields a null field.
		result.defaultAddress = jo.has("defaultAddress") ? PromotionAddress.deserialize(jo.getJsonObject("defaultAddress")) : null;
		result.itemInfo = jo.has("itemInfo") ? PromotionItemInfo.deserialize(jo.getJsonObject("itemInfo")) : null;
		result.maxNumber = jo.getInt("maxNumber");
		return result;
	}
	
	public JsonObject serialize() throws org.json.JSONException {
		JsonObject jo = new JsonObject();
		// Null nested objects are left out, and that round-trips to null.
		if (defaultAddress != null) jo.put("defaultAddress", defaultAddress.serialize());
		if (itemInfo != null) jo.put("itemInfo", itemInfo.serialize());
		jo.put("maxNumber", maxNumber);
		return jo;
	}
}
