package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class DMServiceList {
	public List<DMServiceItem> purchasedServices;
	public List<DMServiceItem> defaultServices;
	
	public DMServiceList() {
	}
	
	public static DMServiceList deserialize(String data) throws b_2 {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Both lists are parsed independently; either may be null when its key is absent.
	 */
	public static DMServiceList deserialize(c_2 json) throws b_2 {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DMServiceList o = new DMServiceList();
			a_2 jsonArray = json.o("purchasedServices");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.purchasedServices = new ArrayList<DMServiceItem>(count);
				for(int i = 0; i < count; i++){
					c_2 json_item = jsonArray.o(i);
					// Null, sentinel or keyless entries are skipped, so list sizes can be smaller
					// than the arrays.
					if(json_item != null && json_item != c_2.a && json_item.length() > 0){
						o.purchasedServices.add(DMServiceItem.deserialize(json_item));
					}
				}
			}
			// The array variable is reused for the second list; its prior value is no longer
			// needed.
			jsonArray = json.o("defaultServices");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.defaultServices = new ArrayList<DMServiceItem>(count);
				for(int i = 0; i < count; i++){
					c_2 json_item = jsonArray.o(i);
					if(json_item != null && json_item != c_2.a && json_item.length() > 0){
						o.defaultServices.add(DMServiceItem.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		// A null list writes no key, an empty list writes an empty array.
		if(purchasedServices != null){
			a_2 jsonArray = new a_2();
			for(DMServiceItem item : purchasedServices){
				if(item != null){
					jsonArray.a(item.serialize());
				}
			}
			json.a("purchasedServices", jsonArray);
		}
		if(defaultServices != null){
			a_2 jsonArray = new a_2();
			for(DMServiceItem item : defaultServices){
				if(item != null){
					jsonArray.a(item.serialize());
				}
			}
			json.a("defaultServices", jsonArray);
		}
		return json;
	}
}
