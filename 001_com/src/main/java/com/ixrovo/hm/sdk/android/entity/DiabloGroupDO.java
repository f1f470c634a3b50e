package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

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
	
	public static DiabloGroupDO deserialize(String data) throws b_2 {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel, or a keyless object.
	 */
	public static DiabloGroupDO deserialize(c_2 json) throws b_2 {
		if(json == null || json == c_2.a || json.length() <= 0){
			return null;
		}else{
			DiabloGroupDO o = new DiabloGroupDO();
			// id and creatorId are read as long, type and bizType as int, all without presence
			// checks.
			o.id = json.optLong("id");
			if(!json.isNull("name")){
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
	
	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		// Numeric fields are always written; null strings are omitted, so a round trip keeps them
		// null.
		json.b("id", id);
		if(name != null){
			json.a("name", (Object) name);
		}
		json.b("creatorId", creatorId);
		if(creatorNick != null){
			json.a("creatorNick", (Object) creatorNick);
		}
		if(titleImg != null){
			json.a("titleImg", (Object) titleImg);
		}
		json.b("type", type);
		if(welcomes != null){
			json.a("welcomes", (Object) welcomes);
		}
		if(notification != null){
			json.a("notification", (Object) notification);
		}
		json.b("bizType", bizType);
		return json;
	}
}
