/*
 * Describes how the share panel looks: a styled title, a flag for the cancel button, and top and
 * bottom banners. Its parser passes the title to ShareTitle and each banner to BannerImage, and
 * leaves a field null when its key is absent or null.
 */
package com.ixrovo.sharemodule.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUIStyle implements Serializable {
	private static final long serialVersionUID = 6127809978344475795L;
	/**
	 * 分享界面标题的样式描述
	 */
	public ShareTitle title;
	
	/**
	 * 是否隐藏取消按钮
	 */
	public int hideCancel;
	
	/**
	 * 分享面板顶部的 banner
	 */
	public BannerImage topImage;
	
	/**
	 * 分享面板最底部的 banner
	 */
	public BannerImage bottomImage;
	
	public static ShareUIStyle deserialize(String in) throws JSONException {
		if (TextUtils.isEmpty(in)) {
			return null;
		}
		
		JSONObject json = new JSONObject(in);
		return deserialize(json);
	}
	
	public static ShareUIStyle deserialize(JSONObject json) throws JSONException{		
		if (null == json || json == JSONObject.NULL || 0 >= json.length()) {
			return null;
		}
		
		ShareUIStyle obj = new ShareUIStyle();
		
		if (!json.isNull("title")) {
			// getJSONObject throws JSONException when title is present but is not an object, while
			// the banners use optJSONObject and simply become null.
			obj.title = ShareTitle.deserialize(json.getJSONObject("title"));
		}
		
		obj.hideCancel = json.optInt("hideCancel");
		
		if (!json.isNull("topImage")) {
			obj.topImage = BannerImage.deserialize(json.optJSONObject("topImage"));
		}
		
		if (!json.isNull("bottomImage")) {
			obj.bottomImage = BannerImage.deserialize(json.optJSONObject("bottomImage"));
		}
		
		return obj;
	}

}
