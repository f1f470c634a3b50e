package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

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

	public static InviteInfo deserialize(String jsonStr) throws b_2
	{
		InviteInfo obj = null;
		if (jsonStr != null && !jsonStr.isEmpty())
			obj = deserialize(new c_2(jsonStr));

		return obj;
	}

	/**
	 * userId is always assigned. The five strings stay null whenever their j(key) check is true.
	 */
	public static InviteInfo deserialize(final c_2 jsonObj) throws b_2
	{
		InviteInfo obj = null;
		if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
		{
			obj = new InviteInfo();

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

	/**
	 * userId is always emitted, and the strings only when they are non-null.
	 */
	public c_2 serialize() throws b_2
	{
		c_2 jsonObj = new c_2();

		jsonObj.b("userId", userId);

		if (inviteCode != null)
			jsonObj.a("inviteCode", (Object) inviteCode);

		if (inviteDesc != null)
			jsonObj.a("inviteDesc", (Object) inviteDesc);

		if (link != null)
			jsonObj.a("link", (Object) link);

		if (QRCodeUrl != null)
			jsonObj.a("QRCodeUrl", (Object) QRCodeUrl);

		if (shareContentUrl != null)
			jsonObj.a("shareContentUrl", (Object) shareContentUrl);

		return jsonObj;
	}

}
