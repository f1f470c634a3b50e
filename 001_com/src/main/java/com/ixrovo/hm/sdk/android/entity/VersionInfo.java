/*
 * Carries app version and device details and maps them between org.json and fields. It is
 * Serializable, so instances can also go through Java serialization.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo implements Serializable {
	private static final long serialVersionUID = 739940027521772792L;
	public int appId; 
	public int versionCode;  
	public String deviceId; 
	public String channel;
	public String sysBitCode; //系统位码：32 或 64
	/**
	 * Deserialize object from JSON string.
	 */
	public static VersionInfo deserialize(String json) throws JSONException {
		if (json == null || json.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(json));
	}

	/**
	 * Deserialize object from JSON object.
	 */
	public static VersionInfo deserialize(JSONObject json) throws JSONException {
		if (json == null || json == JSONObject.NULL || json.length() <= 0) {
			return null;
		}
		VersionInfo object = new VersionInfo();
		object.appId = json.optInt("appId");
		object.versionCode = json.optInt("versionCode");
		// optString without a fallback returns an empty string for a missing key, so these three
		// fields are never null after deserialize.
		object.deviceId = json.optString("deviceId");
		object.channel = json.optString("channel");
		object.sysBitCode = json.optString("sysBitCode");
		return object;
	}

	/**
	 * Serialize object into JSON object.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appId",this.appId);
		json.put("versionCode",this.versionCode);
		// There is no null check here; put with a null value removes the key, so a null deviceId,
		// channel or sysBitCode is left out of the output.
		json.put("deviceId",this.deviceId);
		json.put("channel",this.channel);
		json.put("sysBitCode",this.sysBitCode);
		return json;
	}
	
	
}
