/*
 * Converts a bind flag and a channel type string to and from JSON, leaving out a null channel type
 * when writing.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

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
	public static UserBindInfoEntity deserialize(String json) throws JSONException {
		// A null or empty string returns null without parsing.
		return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
	} // End method

	public static UserBindInfoEntity deserialize(JSONObject json) throws JSONException {
		UserBindInfoEntity obj = null;

		if (
			(json != null) && (json != JSONObject.NULL)
			&& (json.length() > 0)
		) {
			obj = new UserBindInfoEntity();
			// A missing key gives false.
			obj.isBinded = json.optBoolean("isBinded");

			// A missing or JSON-null key leaves channelType null.
			if (json.isNull("channelType") == false) {
				obj.channelType = json.optString("channelType", (String) null);
			} // End if
		} // End if

		return obj;
	} // End method

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("isBinded", this.isBinded);
		if(this.channelType != null) {
			json.put("channelType", (Object) this.channelType);
		} // End if
		return json;
	} // End method

}
