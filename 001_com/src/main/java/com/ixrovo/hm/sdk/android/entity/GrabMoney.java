/*
 * Holds an avatar, a nickname, money, step and day totals and a QR code, all as strings, converted
 * to and from JSON.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabMoney implements Serializable{

    private static final long serialVersionUID = 344590980418282233L;

    /**
     * 头像url
     */
    public String avatar_url = "";

    /**
     * 昵称
     */
    public String nick_name = "";

    /**
     * 金额
     */
    public String total_money = "0";

    /**
     * 步数
     */
    public String total_step = "0";

    /**
     * 天数
     */
    public String total_days = "0";

    /**
     * 二维码
     */
    public String qrCode = "";



	public GrabMoney(){
		super();
	}

	public
	static GrabMoney deserialize(String jsonData) throws JSONException {
		if (jsonData == null || jsonData.isEmpty())
			return null;
		return deserialize(new JSONObject(jsonData));
	}

	public
	static GrabMoney deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;

		GrabMoney data = new GrabMoney();

		// The avatar is read from "avatar_url" or, if that is missing, from "image_url". serialize
		// writes only "image_url", so a round trip still recovers the avatar through the fallback.
		if (!json.isNull("avatar_url"))
			data.avatar_url = json.optString("avatar_url");
		else if (!json.isNull("image_url"))
			data.avatar_url = json.optString("image_url");

		if (!json.isNull("nick_name"))
			data.nick_name = json.optString("nick_name", null);

		// Without a fallback argument, optString returns "" for a missing key, replacing the "0"
		// default. For example, {"total_step":5200} gives total_step "5200" but total_money "" and
		// total_days "".
		data.total_money = json.optString("total_money");

		data.total_step = json.optString("total_step");

		data.total_days =json.optString("total_days");

		if (!json.isNull("qrCode"))
			data.qrCode = json.optString("qrCode", null);

		return data;
	}

	public
	JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();

		// These null checks only matter if a caller sets a field to null, since every field starts
		// non-null and deserialize never assigns null. Such fields are then left out.
		if (this.avatar_url != null)
			json.put("image_url", this.avatar_url);

		if (this.nick_name != null)
			json.put("nick_name", this.nick_name);

		if (this.total_days != null)
			json.put("total_days", this.total_days);

		if (this.total_money != null)
			json.put("total_money", this.total_money);

		if (this.total_step != null)
			json.put("total_step", this.total_step);

        if (this.qrCode != null)
            json.put("qrCode", this.qrCode);

		return json;
	}
}
