/*
 * Parses a banner's image URL and scheme URL from JSON. The string overload parses the text and
 * passes it to the JSONObject overload, which returns null for a null input, JSON null or an empty
 * object.
 */
package com.ixrovo.sharemodule.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerImage implements Serializable {
	private static final long serialVersionUID = 4700222497090248249L;
	/**
	 * url链接
	 */
	public String imageUrl;
	
	/**
	 * scheme链接
	 */
	public String schemeUrl;
	
	/**
	 * Null or empty text returns null without parsing, and malformed text throws JSONException.
	 */
	public static BannerImage deserialize(String in) throws JSONException {
		if (TextUtils.isEmpty(in)) {
			return null;
		}
		
		JSONObject json = new JSONObject(in);
		return deserialize(json);
	}
	
	/**
	 * 从json格式串解析出对象
	 */
	public static BannerImage deserialize(JSONObject json){		
		if (null == json || json == JSONObject.NULL || 0 >= json.length()) {
			return null;
		}
		
		BannerImage obj = new BannerImage();
		
		// An absent or JSON-null key leaves the field null instead of holding the text "null".
		if (!json.isNull("imageUrl")) {
			obj.imageUrl = json.optString("imageUrl");
		}
		
		if (!json.isNull("schemeUrl")) {
			obj.schemeUrl = json.optString("schemeUrl");
		}
		
		return obj;
	}
}
