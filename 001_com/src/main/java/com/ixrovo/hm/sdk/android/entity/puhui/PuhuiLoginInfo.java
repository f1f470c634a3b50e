/*
 * Builds a login record from JSON, mapping latitude and longitude to lat and lon and keeping them
 * as strings; there is no serialize counterpart.
 */
package com.ixrovo.hm.sdk.android.entity.puhui;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PuhuiLoginInfo implements Serializable {

	public String id;
	public String mobile;
	public String channel;
	public String lat;
	public String lon;
	public String address;
	public String city;
    public String custname;

	public static PuhuiLoginInfo deserialize(JSONObject obj) throws JSONException {
		if (obj == null || obj == JSONObject.NULL || obj.length() <= 0) {
			return null;
		}

		PuhuiLoginInfo data = new PuhuiLoginInfo();
		// Missing keys become empty strings, so every field of a returned instance is non-null.
		data.mobile = obj.optString("mobile");
		data.channel = obj.optString("channel");
		data.lat = obj.optString("latitude");
		data.lon = obj.optString("longitude");
		data.city = obj.optString("city"); 
		data.address = obj.optString("address");
        data.custname = obj.optString("custname");
        data.id = obj.optString("id");
		return data;
	}

	public static PuhuiLoginInfo deserialize(String json) throws JSONException {
		// Null or empty text returns null without parsing, and malformed text throws
		// JSONException.
		if (json != null && !json.isEmpty()) {
			JSONObject obj = new JSONObject(json);
			return deserialize(obj);
		}
		return null;
	}
}
