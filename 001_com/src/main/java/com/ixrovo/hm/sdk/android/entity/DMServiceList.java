/*
 * Holds two independent lists of DMServiceItem, purchasedServices and defaultServices, and
 * converts them to and from JSON. Both directions treat the two arrays the same way but
 * separately, so either one can be present, empty or absent without affecting the other. Each
 * element goes through DMServiceItem.deserialize or DMServiceItem.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMServiceList {
	public List<DMServiceItem> purchasedServices;
	public List<DMServiceItem> defaultServices;
	
	public DMServiceList() {
	}
	
	public static DMServiceList deserialize(String data) throws JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DMServiceList deserialize(JSONObject json) throws JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DMServiceList o = new DMServiceList();
			// A missing or non-array key leaves that list null, while an empty array gives an
			// empty list, so callers must null-check each list on its own.
			JSONArray jsonArray = json.optJSONArray("purchasedServices");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.purchasedServices = new ArrayList<DMServiceItem>(count);
				for(int i = 0; i < count; i++){
					JSONObject json_item = jsonArray.optJSONObject(i);
					// Non-object and key-less entries are skipped, so [null, {}, {"title":"A"}]
					// yields a one-item list.
					if(json_item != null && json_item != JSONObject.NULL && json_item.length() > 0){
						o.purchasedServices.add(DMServiceItem.deserialize(json_item));
					}
				}
			}
			// jsonArray is reassigned here before use, so nothing from the first array carries
			// over into defaultServices.
			jsonArray = json.optJSONArray("defaultServices");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.defaultServices = new ArrayList<DMServiceItem>(count);
				for(int i = 0; i < count; i++){
					JSONObject json_item = jsonArray.optJSONObject(i);
					if(json_item != null && json_item != JSONObject.NULL && json_item.length() > 0){
						o.defaultServices.add(DMServiceItem.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null list omits its key entirely; with both lists null the result is {}, which
		// deserialize maps to null rather than to an empty DMServiceList.
		if(purchasedServices != null){
			JSONArray jsonArray = new JSONArray();
			for(DMServiceItem item : purchasedServices){
				if(item != null){
					jsonArray.put(item.serialize());
				}
			}
			json.put("purchasedServices", jsonArray);
		}
		if(defaultServices != null){
			JSONArray jsonArray = new JSONArray();
			for(DMServiceItem item : defaultServices){
				if(item != null){
					jsonArray.put(item.serialize());
				}
			}
			json.put("defaultServices", jsonArray);
		}
		return json;
	}
}
