/*
 * Serializable holder parsed from JSON, with an action, a page id, a nested box and two flags for
 * vibration and auto-open.
 */
package com.ixrovo.treasure.moduletreasure.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TreasureBusinessInfo implements Serializable {
	private static final long serialVersionUID = -7673967110637244456L;

	public String action;

	public String pageId;

	//宝箱信息
	public PromotionBoxModel.Promotion_Box boxInfo;
	//是否禁止震动
	public boolean novibrate = false;
	//是否自动打开
	public boolean autoOpen = false;

	public static TreasureBusinessInfo deserialize(String jsonStr) throws JSONException {
		if (jsonStr != null && !jsonStr.isEmpty()) {
			return deserialize(new JSONObject(jsonStr));
		}
		return null;
	}

	public static TreasureBusinessInfo deserialize(JSONObject obj) throws JSONException {
		// Null, JSON null or {} give null instead of an empty object.
		if(null == obj || JSONObject.NULL == obj || obj.length() <= 0){
			return null;
		}
		TreasureBusinessInfo data = new TreasureBusinessInfo();
		if (!obj.isNull("action")) {
			data.action = obj.optString("action", null);
		}
		if (!obj.isNull("pageId")) {
			data.pageId = obj.optString("pageId", null);
		}
		if (!obj.isNull("boxInfo")) {
			// A boxInfo value that is not an object, or is empty, leaves boxInfo null through
			// Promotion_Box.deserialize.
			data.boxInfo = PromotionBoxModel.Promotion_Box.deserialize(obj.optJSONObject("boxInfo"));
		}
		if(!obj.isNull("novibrate")){
			// Both flags stay false when the key is missing or null.
			data.novibrate = obj.optBoolean("novibrate",false);
		}
		if(!obj.isNull("autoOpen")){
			data.autoOpen = obj.optBoolean("autoOpen",false);
		}
		return data;
	}
}
