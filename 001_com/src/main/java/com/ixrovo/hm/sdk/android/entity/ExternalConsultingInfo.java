/*
 * Maps a consultation's price, payment and binding state to and from a flat JSON object. The
 * string deserialize parses the text and passes it to the JSONObject overload. serialize writes
 * the same keys back, so a round trip keeps every field.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalConsultingInfo implements Serializable {
	
	private static final long serialVersionUID = -7516006628427566851L;
	
	/**
	 * 价格
	 */
	public long price;
	
	/**
	 * 上次是否已支付
	 */
	public boolean isLastPayed;
	
	/**
	 * 咨询单id
	 */
	public String consultOrderId;
	
	/**
	 * 支付url
	 */
	public String payUrl;
	
	/**
	 * 是否已绑定
	 */
	public boolean isBound;
	
	/**
	 * 是否可以领取奖券
	 */
	public boolean hasSysRewardTicket;

	public static ExternalConsultingInfo deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public static ExternalConsultingInfo deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		ExternalConsultingInfo data = new ExternalConsultingInfo();
		// A missing or non-numeric price reads as 0, and the three boolean flags below default to
		// false the same way, so an absent key can't be told apart from an explicit 0 or false.
		data.price = json.optLong("price");
		
		data.isLastPayed = json.optBoolean("isLastPayed");
		
		if (!json.isNull("consultOrderId"))
			data.consultOrderId = json.optString("consultOrderId", null);
		
		if (!json.isNull("payUrl"))
			data.payUrl = json.optString("payUrl", null);
		
		data.isBound = json.optBoolean("isBound");
		
		data.hasSysRewardTicket = json.optBoolean("hasSysRewardTicket");

		return data;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		
		json.put("price", this.price);
		
		json.put("isLastPayed", this.isLastPayed);
		
		// Null strings are left out rather than written as JSON null. deserialize then finds the
		// key missing and keeps the field null.
		if (this.consultOrderId != null)
			json.put("consultOrderId", this.consultOrderId);
		
		if (this.payUrl != null)
			json.put("payUrl", this.payUrl);
		
		json.put("isBound", this.isBound);
		json.put("hasSysRewardTicket", this.hasSysRewardTicket);
		
		return json;
	}

}
