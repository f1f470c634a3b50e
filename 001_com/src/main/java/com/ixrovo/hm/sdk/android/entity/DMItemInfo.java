package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Prices, gold and credit are all long values read with q; their unit is not fixed by this class.
 */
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
	public List<DMItemSkuInfo> itemSkuInfoList;
	
	public DMItemInfo() {
	}
	
	public static DMItemInfo deserialize(String data) throws b_2 {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * A null, sentinel or keyless object gives null rather than an empty item.
	 */
	public static DMItemInfo deserialize(c_2 json) throws b_2 {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DMItemInfo o = new DMItemInfo();
			// Numeric fields have no presence check, so an absent key is not distinguishable from
			// the value q returns for it.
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
			// A missing array leaves itemSkuInfoList null; a present one yields a list, possibly
			// empty.
			a_2 jsonArray = json.o("itemSkuInfoList");
			if(jsonArray != null){
				int count = jsonArray.length();
				o.itemSkuInfoList = new ArrayList<DMItemSkuInfo>(count);
				for(int i = 0; i < count; i++){
					c_2 json_item = jsonArray.o(i);
					// Null, sentinel or keyless SKU entries are skipped, shortening the list.
					if(json_item != null && json_item != c_2.a && json_item.length() > 0){
						o.itemSkuInfoList.add(DMItemSkuInfo.deserialize(json_item));
					}
				}
			}
			return o;
		}
	}
	
	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("itemId", itemId);
		if(itemPic != null){
			json.a("itemPic", (Object) itemPic);
		}
		if(title != null){
			json.a("title", (Object) title);
		}
		json.b("preferentialPrice", preferentialPrice);
		json.b("price", price);
		json.b("originalPrice", originalPrice);
		json.b("preferentialGold", preferentialGold);
		json.b("gold", gold);
		json.b("originalGold", originalGold);
		json.b("credit", credit);
		json.b("originalCredit", originalCredit);
		json.b("guidePrice", guidePrice);
		json.b("serviceTime", serviceTime);
		// Null SKU entries are left out of the written array, so serialized order keeps only
		// non-null items.
		if(itemSkuInfoList != null){
			a_2 jsonArray = new a_2();
			for(DMItemSkuInfo item : itemSkuInfoList){
				if(item != null){
					jsonArray.a(item.serialize());
				}
			}
			json.a("itemSkuInfoList", jsonArray);
		}
		return json;
	}
}
