/*
 * Maps a flat record of two longs, two ints and five optional strings to and from a JSON object.
 * Numbers are always written and read as 0 when missing. Strings are written only when non-null
 * and stay null when missing or JSON null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class DiabloGroupDO {
	public long id;
	public String name;
	public long creatorId;
	public String creatorNick;
	public String titleImg;
	public int type;
	public String welcomes;
	public String notification;
	public int bizType;
	
	public DiabloGroupDO() {
	}
	
	public static DiabloGroupDO deserialize(String data) throws JSONException {
		return data == null || data.isEmpty() ? null : deserialize(new JSONObject(data));
	}
	
	public static DiabloGroupDO deserialize(JSONObject json) throws JSONException {
		if(json == null || json == JSONObject.NULL || json.length() <= 0){
			return null;
		}else{
			DiabloGroupDO o = new DiabloGroupDO();
			// optLong and optInt here give 0 for missing or non-numeric keys, and a fractional
			// number such as 3.9 is truncated to 3.
			o.id = json.optLong("id");
			if(!json.isNull("name")){
				// optString turns a non-string value into its text, so a numeric name such as 42
				// is stored as "42".
				o.name = json.optString("name", null);
			}
			o.creatorId = json.optLong("creatorId");
			if(!json.isNull("creatorNick")){
				o.creatorNick = json.optString("creatorNick", null);
			}
			if(!json.isNull("titleImg")){
				o.titleImg = json.optString("titleImg", null);
			}
			o.type = json.optInt("type");
			if(!json.isNull("welcomes")){
				o.welcomes = json.optString("welcomes", null);
			}
			if(!json.isNull("notification")){
				o.notification = json.optString("notification", null);
			}
			o.bizType = json.optInt("bizType");
			return o;
		}
	}
	
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// With every field at its default the output is
		// {"id":0,"creatorId":0,"type":0,"bizType":0}, which deserializes back to an instance with
		// the same zeros and null strings.
		json.put("id", id);
		if(name != null){
			json.put("name", (Object) name);
		}
		json.put("creatorId", creatorId);
		if(creatorNick != null){
			json.put("creatorNick", (Object) creatorNick);
		}
		if(titleImg != null){
			json.put("titleImg", (Object) titleImg);
		}
		json.put("type", type);
		if(welcomes != null){
			json.put("welcomes", (Object) welcomes);
		}
		if(notification != null){
			json.put("notification", (Object) notification);
		}
		json.put("bizType", bizType);
		return json;
	}
}
