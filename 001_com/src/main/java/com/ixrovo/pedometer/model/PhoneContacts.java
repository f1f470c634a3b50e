/*
 * Represents a contact row stored through the xUtils database annotations in the phone_contacts
 * table and exchanged as JSON. The id column is marked NoAutoIncrement, so the id set on the
 * object is the one stored. deserialize(String) parses the text and delegates to the JSONObject
 * overload, and serialize writes the same keys back.
 */
package com.ixrovo.pedometer.model;

import android.annotation.SuppressLint;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机联系人类
 */
@Table(name = "phone_contacts")
public class PhoneContacts implements Serializable {
	private static final long serialVersionUID = 401310445288648916L;
	/** 本地联系人id */
	@Id(column = "id")
	@NoAutoIncrement
	public long id;
	/** 用户id */
	@Column(column = "userId")
	public long userId;
	/** 昵称 */
	@Column(column = "contactNick")
	public String contactNick;
	/** 电话号码 */
	@Column(column = "mobile")
	public String mobile;
	/** 电话号码的MD5编码  */
	@Column(column = "mobileMD5")
	public String mobileMD5;

	@SuppressLint("NewApi")
	public static PhoneContacts deserialize(String json) throws JSONException {
		// Null or empty text returns null; malformed text makes the JSONObject constructor throw
		// JSONException.
		if (json != null && !json.isEmpty()) {
			return deserialize(new JSONObject(json));
		}
		return null;
	}

	public static PhoneContacts deserialize(JSONObject jsonObj) throws JSONException {
		// An empty object returns null instead of an entry with zero ids.
		if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
			PhoneContacts info = new PhoneContacts();
			// id and userId are read without an isNull check, so a missing, null or non-numeric
			// value becomes 0, while the string fields stay null unless present.
			info.id = jsonObj.optLong("id");
			info.userId = jsonObj.optLong("userId");
			if (!jsonObj.isNull("contactNick")) {
				info.contactNick = jsonObj.optString("contactNick", null);
			}
			if (!jsonObj.isNull("mobile")) {
				info.mobile = jsonObj.optString("mobile", null);	
			}
			if (!jsonObj.isNull("mobileMD5")) {
				info.mobileMD5 = jsonObj.optString("mobileMD5", null);	
			}
			return info;
		}
		return null;
	}

	/**
	 * id and userId are always written, the strings only when non-null, so passing this output to
	 * deserialize restores the same values.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("id", id);
		jsonObj.put("userId", userId);
		if (contactNick != null) {
			jsonObj.put("contactNick", contactNick);			
		}
		
		if (mobile != null) {
			jsonObj.put("mobile", mobile);	
		}
		if (mobileMD5 != null) {
			jsonObj.put("mobileMD5", mobileMD5);	
		}
		
		
		return jsonObj;
	}
}
