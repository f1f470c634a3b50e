/*
 * Holds a user's invite code with its description and share targets, and converts it to and from
 * org.json. deserialize reads exactly the keys that serialize writes, including the capitalised
 * "QRCodeUrl". JSON keys match case-sensitively, so a key spelled differently on either side is
 * silently not read.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码信息
 */
public class InviteInfo
{

	public long userId;
	public String inviteCode;
	public String inviteDesc;
	public String link;
	public String QRCodeUrl;
	public String shareContentUrl;

	public static InviteInfo deserialize(String jsonStr) throws JSONException
	{
		InviteInfo obj = null;
		if (jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new JSONObject(jsonStr));

		return obj;
	}

	/**
	 * userId is always assigned. The five strings stay null whenever their isNull(key) check is true.
	 */
	public static InviteInfo deserialize(final JSONObject jsonObj) throws JSONException
	{
		InviteInfo obj = null;
		if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
		{
			obj = new InviteInfo();

			// optLong gives 0 when "userId" is absent, and serialize writes that 0 back, so an
			// absent id and an id of 0 cannot be told apart.
			obj.userId = jsonObj.optLong("userId");

			if (!jsonObj.isNull("inviteCode"))
				obj.inviteCode = jsonObj.optString("inviteCode", null);

			if (!jsonObj.isNull("inviteDesc"))
				obj.inviteDesc = jsonObj.optString("inviteDesc", null);

			if (!jsonObj.isNull("link"))
				obj.link = jsonObj.optString("link", null);

			if (!jsonObj.isNull("QRCodeUrl"))
				obj.QRCodeUrl = jsonObj.optString("QRCodeUrl", null);

			if (!jsonObj.isNull("shareContentUrl"))
				obj.shareContentUrl = jsonObj.optString("shareContentUrl", null);

		}
		return obj;
	}

	public JSONObject serialize() throws JSONException
	{
		JSONObject jsonObj = new JSONObject();

		jsonObj.put("userId", userId);

		// Null strings are left out, so their keys stay absent after a round trip.
		if (inviteCode != null)
			jsonObj.put("inviteCode", (Object) inviteCode);

		if (inviteDesc != null)
			jsonObj.put("inviteDesc", (Object) inviteDesc);

		if (link != null)
			jsonObj.put("link", (Object) link);

		if (QRCodeUrl != null)
			jsonObj.put("QRCodeUrl", (Object) QRCodeUrl);

		if (shareContentUrl != null)
			jsonObj.put("shareContentUrl", (Object) shareContentUrl);

		return jsonObj;
	}

}
