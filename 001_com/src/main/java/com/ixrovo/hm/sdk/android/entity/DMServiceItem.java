/*
 * Maps five optional strings, a long, an int and a boolean to and from a flat JSON object, and is
 * also Java-serializable. It is the element type of both lists in DMServiceList, whose deserialize
 * and serialize call into this class for every entry.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DMServiceItem implements Serializable{
	/**
	 * Java serialization compares this value when an instance is read back, and a mismatch makes
	 * the read fail with InvalidClassException, so changing it invalidates previously serialized
	 * copies.
	 */
	private static final long serialVersionUID = 3823772356129386016L;
	public String title;
	public String subTitle;
	public String icon;
	public String serviceItemType;
	public String url;
	public long targetId;
	public int sort;
	public boolean isAvailable;
	
	public DMServiceItem() {
	}
	
	public static DMServiceItem deserialize(String data) throws JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DMServiceItem deserialize(JSONObject json) throws JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DMServiceItem o = new DMServiceItem();
			// Each string stays null when its key is missing or JSON null; serialize omits null
			// strings, so absence round-trips.
			if(!json.isNull("title")){
				o.title = json.optString("title", null);
			}
			if(!json.isNull("subTitle")){
				o.subTitle = json.optString("subTitle", null);
			}
			if(!json.isNull("icon")){
				o.icon = json.optString("icon", null);
			}
			if(!json.isNull("serviceItemType")){
				o.serviceItemType = json.optString("serviceItemType", null);
			}
			if(!json.isNull("url")){
				o.url = json.optString("url", null);
			}
			o.targetId = json.optLong("targetId");
			o.sort = json.optInt("sort");
			// optBoolean gives false for a missing key and also accepts the strings "true" and
			// "false" in any case; other values read as false.
			o.isAvailable = json.optBoolean("isAvailable");
			return o;
		}
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		if(title != null){
			json.put("title", (Object) title);
		}
		if(subTitle != null){
			json.put("subTitle", (Object) subTitle);
		}
		if(icon != null){
			json.put("icon", (Object) icon);
		}
		if(serviceItemType != null){
			json.put("serviceItemType", (Object) serviceItemType);
		}
		if(url != null){
			json.put("url", (Object) url);
		}
		// targetId, sort and isAvailable are always written, so a default instance serializes as
		// {"targetId":0,"sort":0,"isAvailable":false}.
		json.put("targetId", targetId);
		json.put("sort", sort);
		json.put("isAvailable", isAvailable);
		return json;
	}
}
