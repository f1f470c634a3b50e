package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

public class DetailOrder {
	public BizOrder bizOrder;
	public long itemId;
	public String itemTitle;
	public String itemSubTitle;
	public String itemPic;
	public long itemPrice;
	public long parentId;
	public long rechargeGoldNum;
	public DoctorAppointmentInfo doctorAppointmentInfo;
	
	public DetailOrder() {
	}
	
	public static DetailOrder deserialize(String data) throws b_2 {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel, or a keyless object.
	 */
	public static DetailOrder deserialize(c_2 json) throws b_2 {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DetailOrder o = new DetailOrder();
			// Nested objects are delegated, so each nested deserialize decides what a missing
			// value yields.
			o.bizOrder = BizOrder.deserialize(json.p("bizOrder"));
			o.itemId = json.optLong("itemId");
			if(!json.isNull("itemTitle")){
				o.itemTitle = json.optString("itemTitle", null);
			}
			if(!json.isNull("itemSubTitle")){
				o.itemSubTitle = json.optString("itemSubTitle", null);
			}
			if(!json.isNull("itemPic")){
				o.itemPic = json.optString("itemPic", null);
			}
			// Numeric fields have no presence check and take whatever q returns for an absent key.
			o.itemPrice = json.optLong("itemPrice");
			o.parentId = json.optLong("parentId");
			o.rechargeGoldNum = json.optLong("rechargeGoldNum");
			o.doctorAppointmentInfo = DoctorAppointmentInfo.deserialize(json.p("doctorAppointmentInfo"));
			return o;
		}
	}
	
	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		// Nested objects and strings are written only when non-null; numeric fields are always
		// written.
		if(bizOrder != null){
			json.a("bizOrder", bizOrder.serialize());
		}
		json.b("itemId", itemId);
		if(itemTitle != null){
			json.a("itemTitle", (Object) itemTitle);
		}
		if(itemSubTitle != null){
			json.a("itemSubTitle", (Object) itemSubTitle);
		}
		if(itemPic != null){
			json.a("itemPic", (Object) itemPic);
		}
		json.b("itemPrice", itemPrice);
		json.b("parentId", parentId);
		json.b("rechargeGoldNum", rechargeGoldNum);
		if(doctorAppointmentInfo != null){
			json.a("doctorAppointmentInfo", doctorAppointmentInfo.serialize());
		}
		return json;
	}
}
