/*
 * Wraps an action, page id, treasure box and two display flags read from JSON. Parsing follows the
 * same string-then-JSONObject path as the box model, so null, empty or keyless input gives null.
 */
package com.pingan.papd.treasure.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

//需要使用宝藏盒子时使用
public class TreasureBusinessInfo implements Serializable {

	private static final long serialVersionUID = -7673967110637244456L;
	
	public String  action;
	public String  pageId;
	public PromotionBoxModel.Promotion_Box boxInfo;
	//是否不震动
	public boolean novibrate = false;
	public boolean autoOpen = false;   // 界面加载 是否自动开启宝藏盒子
	
	public static TreasureBusinessInfo deserialize(String data) throws JSONException {
		JSONObject jsonData = null;
		if (data != null && !data.isEmpty()) {
			jsonData = new JSONObject(data);				
		}
		TreasureBusinessInfo result = deserialize(jsonData);
		return result;
	}
	
	public static TreasureBusinessInfo deserialize(JSONObject jsonData) throws JSONException {
		TreasureBusinessInfo result = null;
		if (jsonData != null && jsonData != JSONObject.NULL && jsonData.length() > 0) {
			result = new TreasureBusinessInfo();
			
			if(!jsonData.isNull("action")){
				result.action = jsonData.optString("action", null);
			}
			if(!jsonData.isNull("pageId")){
				result.pageId = jsonData.optString("pageId", null);
			}
			if(!jsonData.isNull("boxInfo")){
				// The nested box goes through Promotion_Box's parser, so an empty boxInfo object,
				// or a value that is not an object, leaves boxInfo null.
				result.boxInfo = PromotionBoxModel.Promotion_Box.deserialize(jsonData.optJSONObject("boxInfo"));
			}
			
			// Both flags keep their false default when the key is missing or null.
			if(!jsonData.isNull("novibrate")){
				result.novibrate = jsonData.optBoolean("novibrate", false);
			}
			if(!jsonData.isNull("autoOpen")){
				result.autoOpen = jsonData.optBoolean("autoOpen",false);
			}
		}
		
		return result;
	}
}
