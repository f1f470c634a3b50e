/*
 * Converts a person record to and from JSON and supports Java serialization. Absent numbers read
 * as 0 and absent strings as null, and null strings are left out when written.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案
 */
public class UserArchive implements Serializable{
	
	/**
	 * 用户Id
	 */ 
	public long userId;

	/**
	 * 昵称
	 */ 
	public String nick;

	/**
	 * 头像URL
	 */ 
	public String imageUrl;

	/**
	 * 性别
	 */ 
	public String gender;

	/**
	 * 与本人关系
	 */ 
	public String relationship;

	/**
	 * 生日，日期类型
	 */ 
	public long birthday;

	/**
	 * 身高
	 */ 
	public float height;

	/**
	 * 体重
	 */ 
	public float weight;

	/**
	 * Instances serialized under this value stay readable only while it is unchanged.
	 */
	private static final long serialVersionUID = 8724053856711581099L;

	// JSON serialize/deserialize
	public static UserArchive deserialize(String json) throws JSONException {
		return (json != null && !json.isEmpty())? deserialize(new JSONObject(json)) : null;
	} // End method

	/**
	 * Null, JSONObject.NULL or an empty object gives null.
	 */
	public static UserArchive deserialize(JSONObject json) throws JSONException {
		UserArchive obj = null;

		if (
				(json != null) && (json != JSONObject.NULL)
						&& (json.length() > 0)
				) {
			obj = new UserArchive();

			obj.userId = json.optLong("userId");

			if (json.isNull("nick") == false) {
				obj.nick = json.optString("nick", null);
			} // End if

			if (json.isNull("imageUrl") == false) {
				obj.imageUrl = json.optString("imageUrl", null);
			} // End if

			if (json.isNull("gender") == false) {
				obj.gender = json.optString("gender", null);
			} // End if

			if (json.isNull("relationship") == false) {
				obj.relationship = json.optString("relationship", null);
			} // End if

			obj.birthday = json.optLong("birthday");

			// optDouble gives NaN for a missing or unreadable value, and the float cast keeps NaN.
			// serialize then throws JSONException, because JSONObject.put rejects NaN. The same
			// holds for weight.
			obj.height = (float)json.optDouble("height");

			obj.weight = (float)json.optDouble("weight");
		} // End if

		return obj;
	} // End method

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userId", this.userId);
		if(this.nick != null) {
			json.put("nick", (Object) this.nick);
		} // End if
		if(this.imageUrl != null) {
			json.put("imageUrl", (Object) this.imageUrl);
		} // End if
		if(this.gender != null) {
			json.put("gender", (Object) this.gender);
		} // End if
		if(this.relationship != null) {
			json.put("relationship", (Object) this.relationship);
		} // End if
		json.put("birthday", this.birthday);
		// The float widens to double, so 1.7f is written as 1.7000000476837158.
		json.put("height", this.height);
		json.put("weight", this.weight);
		return json;
	} // End method

}
