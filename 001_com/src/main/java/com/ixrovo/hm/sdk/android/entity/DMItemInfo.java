/*
 * Maps a record of long amounts, two optional strings and an optional list of DMItemSkuInfo
 * entries to and from JSON. deserialize reads each long with optLong and hands every non-empty
 * array element to DMItemSkuInfo.deserialize. serialize writes every long, skips null strings and
 * rebuilds the array from each non-null entry's serialize. The two methods share only the key
 * names, so renaming a key on one side breaks round-tripping.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMItemInfo {
	
	public long itemId;
	public String itemPic;
	public String title;
	public long preferentialPrice;
	public long price;
	public long originalPrice;
	public long preferentialGold;
	public long gold;
	public long originalGold;
	public long credit;
	public long originalCredit;
	public long guidePrice;
	public long serviceTime;
	/**
	 * Stays null when the JSON has no itemSkuInfoList array; an empty array gives an empty list.
	 */
	public List<DMItemSkuInfo> itemSkuInfoList;
	
	public DMItemInfo() {
	}
	
	public static DMItemInfo deserialize(String data) throws JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DMItemInfo deserialize(JSONObject json) throws JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DMItemInfo o = new DMItemInfo();
			// optLong returns 0 when the key is missing or cannot be read as a number, so after
			// parsing a missing amount and a zero amount look the same.
			o.itemId = json.optLong("itemId");
			if(!json.isNull("itemPic")){
				o.itemPic = json.optString("itemPic", null);
			}
			if(!json.isNull("title")){
				o.title = json.optString("title", null);
			}
			o.preferentialPrice = json.optLong("preferentialPrice");
			o.price = json.optLong("price");
			o.originalPrice = json.optLong("originalPrice");
			o.preferentialGold = json.optLong("preferentialGold");
			o.gold = json.optLong("gold");
			o.originalGold = json.optLong("originalGold");
			o.credit = json.optLong("credit");
			o.originalCredit = json.optLong("originalCredit");
			o.guidePrice = json.optLong("guidePrice");
			o.serviceTime = json.optLong("serviceTime");
			// Entries that are not objects or have no keys are skipped, so [{"price":5}, {}]
			// produces one DMItemSkuInfo with price 5 and itemSkuId 0.
			JSONArray jsonArray = json.optJSONArray("itemSkuInfoList");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.itemSkuInfoList = new ArrayList<DMItemSkuInfo>(count);
				for(int i = 0; i < count; i++){
					JSONObject json_item = jsonArray.optJSONObject(i);
					if(json_item != null && json_item != JSONObject.NULL && json_item.length() > 0){
						o.itemSkuInfoList.add(DMItemSkuInfo.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// All eleven long fields are written unconditionally, so the output is never empty and
		// always deserializes to a non-null DMItemInfo.
		json.put("itemId", itemId);
		if(itemPic != null){
			json.put("itemPic", (Object) itemPic);
		}
		if(title != null){
			json.put("title", (Object) title);
		}
		json.put("preferentialPrice", preferentialPrice);
		json.put("price", price);
		json.put("originalPrice", originalPrice);
		json.put("preferentialGold", preferentialGold);
		json.put("gold", gold);
		json.put("originalGold", originalGold);
		json.put("credit", credit);
		json.put("originalCredit", originalCredit);
		json.put("guidePrice", guidePrice);
		json.put("serviceTime", serviceTime);
		// Null elements are left out of the array, so a list [a, null, b] is written with two
		// entries.
		if(itemSkuInfoList != null){
			JSONArray jsonArray = new JSONArray();
			for(DMItemSkuInfo item : itemSkuInfoList){
				if(item != null){
					jsonArray.put(item.serialize());
				}
			}
			json.put("itemSkuInfoList", jsonArray);
		}
		return json;
	}
}
