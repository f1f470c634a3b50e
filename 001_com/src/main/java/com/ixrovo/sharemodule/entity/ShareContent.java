/*
 * Describes one share request read from JSON: the item to share, the items for each platform,
 * statistics fields, actions, extra data and panel style. The JSONObject deserialize reads each
 * key in turn and hands nested objects to the ShareItem, ShareExtData and ShareUIStyle parsers.
 * When one of those parsers returns null, that null is stored here as the field's value.
 */
package com.ixrovo.sharemodule.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareContent implements Serializable {
	private static final long serialVersionUID = -4934542460978087756L;
	/**
	 * 当前分享的具体内容
	 */
	public ShareItem content;
	
	/**
	 * 当前分享的素材/功能来源，主要用于统计
	 */
	public String source;

	/** 数据打点参数 */
	public HashMap<String, String> eventParams;
	
	/**
	 * 声明需要的分享平台分组
	 */
	public List<ShareItem> itemList;
	
	/**
	 * 点击share按钮后执行的预动作
	 */
	public int action;
	
	/**
	 * 附加action动作；若无则可置空
	 */
	public String appendAction;
	
	/**
	 * 附加的信息
	 */
	public ShareExtData ext;

	/**
	 * 分享后返回给H5的信息
	 */
	public ShareExtData resultAction;
	
	/**
	 * 描述当前分享界面的展示效果
	 */
	public ShareUIStyle style;
	
	/**
	 * Null or empty input yields null, and invalid JSON text throws JSONException.
	 */
	public static ShareContent deserialize(String in) throws JSONException {
		if (in != null && !in.isEmpty()) {
			JSONObject json = new JSONObject(in);
			return deserialize(json);
		}
		
		return null;
	}
	
	
	/**
	 * 从json格式串解析数据
	 * 
	 * @param json 为空则返回 null
	 * @throws JSONException
	 */
	public static ShareContent deserialize(JSONObject json) throws JSONException{		
		if (null == json || json == JSONObject.NULL || 0 >= json.length()) {
			return null;
		}
		
		ShareContent obj = new ShareContent();  
		JSONObject jtmp = null;
		int i=0;
		
		if(!json.isNull("content")) {
			jtmp = json.optJSONObject("content");
			obj.content = ShareItem.deserialize(jtmp);
		}

		if (!json.isNull("source")) {
			obj.source = json.optString("source", null);
		}

		if (!json.isNull("eventParams")) {
			jtmp = json.optJSONObject("eventParams");			
			obj.eventParams = new HashMap<String,String>();			
			
			// Keys are trimmed before they are stored, so " a" and "a" collide and whichever comes
			// later in the iteration wins.
			Iterator<?> it = jtmp.keys();
			while(it.hasNext()){
				String key = (String) it.next();
				obj.eventParams.put(key.trim(), jtmp.getString(key));
			}
		}

		
		if(!json.isNull("itemList")){
			JSONArray data = json.optJSONArray("itemList");
			if (null != data) {
				int size = data.length();
				// An empty array leaves itemList null rather than an empty list.
				if (0 < size) { //数据解析
					obj.itemList = new ArrayList<ShareItem>();
					for (i = 0; i < size; ++ i) {
						// Each index adds exactly one entry, so list positions match the JSON
						// array. JSON nulls stay as null entries, and add(i, null) appends because
						// the list size equals i at that point.
						if(!data.isNull(i)) {
							jtmp = data.optJSONObject(i);
							obj.itemList.add(ShareItem.deserialize(jtmp));
						}
						else {
							obj.itemList.add(i, null);
						}
					}
				}
			}	
		}
		
		// A missing or non-numeric action defaults to 0.
		obj.action = json.optInt("action", 0);
		
		if (!json.isNull("appendAction")) {
			obj.appendAction = json.optString("appendAction", null);
		}
		
		if(!json.isNull("ext")) {
			// getJSONObject throws JSONException when ext is present but is not an object, and
			// that ends the whole parse; resultAction behaves the same way.
			jtmp = json.getJSONObject("ext");
			obj.ext = ShareExtData.deserialize(jtmp);
		}
		
		if(!json.isNull("resultAction")) {	
			jtmp = json.getJSONObject("resultAction");
			obj.resultAction = ShareExtData.deserialize(jtmp);
		}
		
		if(!json.isNull("style")) {
			jtmp = json.optJSONObject("style");
			obj.style = ShareUIStyle.deserialize(jtmp);
		}
		
		return obj;
	}
}
