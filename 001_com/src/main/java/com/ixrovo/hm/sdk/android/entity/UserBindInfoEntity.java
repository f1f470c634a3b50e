package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Binding state for a channel; channelType stays null when the JSON omits it.
 */
public class UserBindInfoEntity implements Serializable{

	/**
	 * 是否已经绑定
	 */ 
	public boolean isBinded;

	/**
	 * 渠道类型
	 */ 
	public String channelType;

	private static final long serialVersionUID = -141449159606613188L;

	// JSON serialize/deserialize
	public static UserBindInfoEntity deserialize(String json) throws b_2 {
		// A null or empty string returns null rather than throwing.
		return (json != null && !json.isEmpty())? deserialize(new c_2(json)) : null;
	} // End method

	public static UserBindInfoEntity deserialize(c_2 json) throws b_2 {
		UserBindInfoEntity obj = null;

		if (
			(json != null) && (json != c_2.a)
			&& (json.length() > 0)
		) {
			obj = new UserBindInfoEntity();
			obj.isBinded = json.optBoolean("isBinded");

			if (json.isNull("channelType") == false) {
				// The cast to String picks the String overload of a for the null default.
				obj.channelType = json.optString("channelType", (String) null);
			} // End if
		} // End if

		return obj;
	} // End method

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("isBinded", this.isBinded);
		// A null channelType is left out of the output, so it reads back as null.
		if(this.channelType != null) {
			json.a("channelType", (Object) this.channelType);
		} // End if
		return json;
	} // End method

}
