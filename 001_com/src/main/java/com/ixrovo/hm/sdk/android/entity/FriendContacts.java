/*
 * Describes one contact of a user: the friend's user id with nickname, contact name, avatar,
 * mobile number and an operation type. It is both a JSON model and a row of the friend_contacts
 * table through xUtils annotations. deserialize fills every field from keys named like the
 * columns, and serialize writes them back under the same names.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.annotation.SuppressLint;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "friend_contacts")
public class FriendContacts implements Serializable {
	private static final long serialVersionUID = -1428016159226962438L;

	/**
	 * id
	 */
	@Id(column = "id")
	@NoAutoIncrement
	public long id;

	/**
	 * 用户id
	 */
	@Column(column = "userId")
	public long userId;

	/**
	 * 好友用户id
	 */
	@Column(column = "friendUserId")
	public long friendUserId;

	/**
	 * 昵称
	 */
	@Column(column = "nick")
	public String nick;

	/**
	 * 联系人昵称
	 */
	@Column(column = "contactNick")
	public String contactNick;

	/**
	 * 联系人头像
	 */
	@Column(column = "avator")
	public String avator;

	/**
	 * 联系人手机号
	 */
	@Column(column = "mobile")
	public String mobile;

	/**
	 * 操作类型
	 */
	@Column(column = "opType")
	public int opType;

	@SuppressLint("NewApi")
	public static FriendContacts deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public static FriendContacts deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		FriendContacts data = new FriendContacts();

		// id comes straight from the JSON. Because the id column is marked @NoAutoIncrement, this
		// value is stored as the primary key, and a missing key reads as 0.
		data.id = json.optLong("id");

		data.userId = json.optLong("userId");

		data.friendUserId = json.optLong("friendUserId");

		if (!json.isNull("nick")) {
			data.nick = json.optString("nick", null);
		}

		if (!json.isNull("contactNick")) {
			data.contactNick = json.optString("contactNick", null);
		}

		if (!json.isNull("avator")) {
			data.avator = json.optString("avator", null);
		}

		if (!json.isNull("mobile")) {
			data.mobile = json.optString("mobile", null);
		}

		// opType is read as a plain int and is 0 when missing. Its values are not interpreted
		// here.
		data.opType = json.optInt("opType");

		return data;
	}

	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("id", this.id);

		json.put("userId", this.userId);

		json.put("friendUserId", this.friendUserId);

		// String fields that are null are left out, and deserialize reads them back as null.
		if (this.nick != null) {
			json.put("nick", this.nick);
		}

		if (this.contactNick != null) {
			json.put("contactNick", this.contactNick);
		}

		if (this.avator != null) {
			json.put("avator", this.avator);
		}

		if (this.mobile != null) {
			json.put("mobile", this.mobile);
		}

		json.put("opType", this.opType);

		return json;
	}
}
