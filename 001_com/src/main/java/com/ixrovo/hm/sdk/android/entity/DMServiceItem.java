package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Implements Serializable with a fixed serialVersionUID, so renaming or retyping fields breaks
 * stored instances.
 */
public class DMServiceItem implements Serializable{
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
	
	public static DMServiceItem deserialize(String data) throws b_2 {
		return data == null || data.isEmpty() ? null : deserialize(new c_2(data));
	}
	
	/**
	 * Returns null for null, the sentinel, or a keyless object.
	 */
	public static DMServiceItem deserialize(c_2 json) throws b_2 {
		if(json == null || json == c_2.a || json.b() <= 0){
			return null;
		}else{
			DMServiceItem o = new DMServiceItem();
			// Each string is copied only when present and not null; otherwise the field keeps its
			// null default.
			if(!json.j("title")){
				o.title = json.a("title", null);
			}
			if(!json.j("subTitle")){
				o.subTitle = json.a("subTitle", null);
			}
			if(!json.j("icon")){
				o.icon = json.a("icon", null);
			}
			if(!json.j("serviceItemType")){
				o.serviceItemType = json.a("serviceItemType", null);
			}
			if(!json.j("url")){
				o.url = json.a("url", null);
			}
			o.targetId = json.q("targetId");
			o.sort = json.n("sort");
			// isAvailable is read with l without a presence check, so absence maps to whatever l
			// returns.
			o.isAvailable = json.l("isAvailable");
			return o;
		}
	}
	
	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		// Null strings are skipped, but targetId, sort and isAvailable are always written.
		if(title != null){
			json.a("title", (Object) title);
		}
		if(subTitle != null){
			json.a("subTitle", (Object) subTitle);
		}
		if(icon != null){
			json.a("icon", (Object) icon);
		}
		if(serviceItemType != null){
			json.a("serviceItemType", (Object) serviceItemType);
		}
		if(url != null){
			json.a("url", (Object) url);
		}
		json.b("targetId", targetId);
		json.b("sort", sort);
		json.b("isAvailable", isAvailable);
		return json;
	}
}
