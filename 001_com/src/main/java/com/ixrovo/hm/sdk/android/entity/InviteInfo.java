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
		if (jsonObj != null && jsonObj != c_2.a && jsonObj.b() > 0)
		{
			obj = new InviteInfo();

			obj.userId = jsonObj.q("userId");

			if (!jsonObj.j("inviteCode"))
				obj.inviteCode = jsonObj.a("inviteCode", null);

			if (!jsonObj.j("inviteDesc"))
				obj.inviteDesc = jsonObj.a("inviteDesc", null);

			if (!jsonObj.j("link"))
				obj.link = jsonObj.a("link", null);

			if (!jsonObj.j("QRCodeUrl"))
				obj.QRCodeUrl = jsonObj.a("QRCodeUrl", null);

			if (!jsonObj.j("shareContentUrl"))
				obj.shareContentUrl = jsonObj.a("shareContentUrl", null);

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
