/*
 * Models one share entry: text, image and page URLs, a content type and mini-program fields. The
 * class offers a JSON parser, a content-type repair step and a builder for statistics keys.
 * deserialize fills each field on its own. convertContentType can then run on the result to choose
 * a content type that the filled fields support. getKeyMap reads title and shareType to build
 * labelled event parameters.
 */
package com.ixrovo.sharemodule.entity;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareItem extends BaseShareItem {
	private static final long serialVersionUID = 4620672762088959982L;

	/**
	 * Button codes held in shareType; getKeyMap maps each one to a platform label.
	 */
	public static final int WEIXIN_BTN = 1;
	public static final int FRIEND_BTN = 2;
	public static final int WEIBO_BTN = 3;
	public static final int SMS_BTN = 4;

	/** 最大内容类型 */
	public final static int MAX_CONTENT_TYPE = 6;
	
	/** 标题 */
	public String title;
	
	/**
	 * 内容
	 */
	public String content;
	
	/**
	 * 如果有预览图，给出图片的url
	 */
	public String imageUrl;
	
	/**
	 * 内容页地址
	 */
	public String pageUrl;
	
	/**内容类型 */
	public int contentType;

	/** 本地图片地址 */
	public String localImageUrl;
	
	/** 分步分享标识 */
	public final static String STEP_SHARE = "core";
	
    public int miniProgramType;
    public String miniProgramUserName;
    public String miniProgramPath;
    public boolean withShareTicket;

    /**
     * 修正无效的内容类型：有页面地址为 4，仅有图片为 3，否则为 1
     */
    public static ShareItem convertContentType(ShareItem item) {
        if (item == null) {
            return item;
        }
        // An item with no title, content, image or page is returned untouched and keeps whatever
        // type it had.
        if(TextUtils.isEmpty(item.title) && TextUtils.isEmpty(item.content)
                && TextUtils.isEmpty(item.imageUrl) && TextUtils.isEmpty(item.pageUrl)){
            return item;
        }
        if ((item.contentType <= 0 || item.contentType > MAX_CONTENT_TYPE)
                || ((MAX_CONTENT_TYPE == item.contentType) && (1 != item.shareType))) {
            if (!TextUtils.isEmpty(item.pageUrl)) {
                item.contentType = 4;
            } else if (!TextUtils.isEmpty(item.imageUrl)) {
                item.contentType = 3;
            } else {
                item.contentType = 1;
            }
        }

        return item;
    }


    public static ShareItem deserialize(String in) throws JSONException {
		if (in != null && !in.isEmpty()) {
			JSONObject json = new JSONObject(in);			
			return deserialize(json);
		}		
		
		return null;
	}
	
	/**
	 * Unlike the other parsers here, this one declares no JSONException. Numeric fields default to
	 * 0 and withShareTicket defaults to false when absent.
	 */
	public static ShareItem deserialize(JSONObject json) {		
		if (null == json || json == JSONObject.NULL || 0 >= json.length()) {
			return null;
		}
		
		ShareItem obj = new ShareItem();
		
		if (!json.isNull("title")) {
			obj.title = json.optString("title", null);
		}
		if (!json.isNull("content")) {
			obj.content = json.optString("content", null);
		}
		if (!json.isNull("imageUrl")) {
			obj.imageUrl = json.optString("imageUrl", null);
		}
		if (!json.isNull("pageUrl")) {
			obj.pageUrl = json.optString("pageUrl", null);	
		}
		obj.shareType = json.optInt("shareType");
		obj.contentType = json.optInt("contentType");
		if(!json.isNull("iconUrl")) {
			obj.iconUrl = json.optString("iconUrl");
		}
		if(!json.isNull("localImageUrl")) {
			obj.localImageUrl = json.optString("localImageUrl");
		}
        obj.miniProgramType = json.optInt("miniProgramType");
        if (!json.isNull("miniProgramUserName")) {
            obj.miniProgramUserName = json.optString("miniProgramUserName", null);
        }
        if (!json.isNull("miniProgramPath")) {
            obj.miniProgramPath = json.optString("miniProgramPath", null);
        }
        obj.withShareTicket = json.optBoolean("withShareTicket");
		return obj;
	}

	/**
	 * Adds the page and the title when they are non-empty, plus a platform label for share types 1
	 * to 4; other share types add no platform entry. item must not be null because its fields are
	 * read directly.
	 */
	static public Map<String, Object> getKeyMap(ShareItem item, String page) {
		Map<String, Object> selectedMap = new HashMap<>();

		String strShareType = null;

		if(!TextUtils.isEmpty(page)) {
			selectedMap.put("页面", page);
		}

		if(!TextUtils.isEmpty(item.title)) {
			selectedMap.put("内容", item.title);
		}

		switch (item.shareType) {
			case WEIXIN_BTN:
				strShareType = "微信好友";
				break;
			case FRIEND_BTN:
				strShareType = "朋友圈";
				break;
			case WEIBO_BTN:
				strShareType = "微博";
				break;
			case SMS_BTN:
				strShareType = "短信";
				break;
		}
		if(strShareType != null) {
			selectedMap.put("分享站点", strShareType);
		} else {
			return selectedMap;
		}
		return selectedMap;
    }
}
