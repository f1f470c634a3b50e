/*
 * Maps a record that nests a BizOrder and a DoctorAppointmentInfo alongside item text and long
 * fields to and from JSON. Nested objects go through their own deserialize and serialize, the long
 * fields are always written, and the three item strings appear only when set.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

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
	
	public static DetailOrder deserialize(String data) throws JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DetailOrder deserialize(JSONObject json) throws JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DetailOrder o = new DetailOrder();
			// optJSONObject yields null when bizOrder is missing or not an object, and that null
			// is what BizOrder.deserialize receives; the same holds for doctorAppointmentInfo
			// below.
			o.bizOrder = BizOrder.deserialize(json.optJSONObject("bizOrder"));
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
			// optLong reads a missing or non-numeric key as 0, so itemPrice, parentId and
			// rechargeGoldNum cannot tell absent from zero.
			o.itemPrice = json.optLong("itemPrice");
			o.parentId = json.optLong("parentId");
			o.rechargeGoldNum = json.optLong("rechargeGoldNum");
			o.doctorAppointmentInfo = DoctorAppointmentInfo.deserialize(json.optJSONObject("doctorAppointmentInfo"));
			return o;
		}
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// Nested objects are written only when non-null, while the four longs are always present,
		// so a default instance becomes
		// {"itemId":0,"itemPrice":0,"parentId":0,"rechargeGoldNum":0}.
		if(bizOrder != null){
			json.put("bizOrder", bizOrder.serialize());
		}
		json.put("itemId", itemId);
		if(itemTitle != null){
			json.put("itemTitle", (Object) itemTitle);
		}
		if(itemSubTitle != null){
			json.put("itemSubTitle", (Object) itemSubTitle);
		}
		if(itemPic != null){
			json.put("itemPic", (Object) itemPic);
		}
		json.put("itemPrice", itemPrice);
		json.put("parentId", parentId);
		json.put("rechargeGoldNum", rechargeGoldNum);
		if(doctorAppointmentInfo != null){
			json.put("doctorAppointmentInfo", doctorAppointmentInfo.serialize());
		}
		return json;
	}
}
