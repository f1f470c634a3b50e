package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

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
	 * Serializable id; changing it breaks reading back instances saved with the current value.
	 */
	private static final long serialVersionUID = 8724053856711581099L;

	// JSON serialize/deserialize
	public static UserArchive deserialize(String json) throws b_2 {
		// A null or empty string returns null rather than throwing.
		return (json != null && !json.isEmpty())? deserialize(new c_2(json)) : null;
	} // End method

	public static UserArchive deserialize(c_2 json) throws b_2 {
		UserArchive obj = null;

		if (
				(json != null) && (json != c_2.a)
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

			// The value read is narrowed to float, so extra precision in the JSON number is lost.
			obj.height = (float)json.optDouble("height");

			obj.weight = (float)json.optDouble("weight");
		} // End if

		return obj;
	} // End method

	public c_2 serialize() throws b_2 {
		c_2 json = new c_2();
		json.b("userId", this.userId);
		if(this.nick != null) {
			json.a("nick", (Object) this.nick);
		} // End if
		if(this.imageUrl != null) {
			json.a("imageUrl", (Object) this.imageUrl);
		} // End if
		if(this.gender != null) {
			json.a("gender", (Object) this.gender);
		} // End if
		if(this.relationship != null) {
			json.a("relationship", (Object) this.relationship);
		} // End if
		// Birthday goes out as a raw long, with the same value and units that deserialize read in.
		json.b("birthday", this.birthday);
		json.b("height", this.height);
		json.b("weight", this.weight);
		return json;
	} // End method

}
