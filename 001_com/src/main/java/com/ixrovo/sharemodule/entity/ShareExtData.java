/*
 * Holds a typed extension payload whose data is kept as JSON text. The parser returns an object
 * only when both a non-empty type and a data object are present.
 */
package com.ixrovo.sharemodule.entity;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ShareExtData implements Serializable {
	private static final long serialVersionUID = -1114906443748944648L;
	/** 数据类型 */
	public String type;
	/**
	 * 拓展的内容，以json串存储
	 */
	public String data;
	
	public static ShareExtData deserialize(String in) throws JSONException {
		if (in != null && !in.isEmpty()) {
			JSONObject json = new JSONObject(in);
			return deserialize(json);
		}
		
		return null;
	}
	
	/**
	 * 从json格式串解析出对象，缺少 type 或 data 时返回 null
	 * 
	 * @param json 不合法则返回null
	 * @throws JSONException 解析失败 
	 */
	public static ShareExtData deserialize(JSONObject json) throws JSONException{		
		if (null == json || json == JSONObject.NULL || 0 >= json.length()) {
			return null;
		}
		
		ShareExtData obj = new ShareExtData();
		Object tmp = null;
		
		if (!json.isNull("type")) {
			obj.type = json.optString("type", null);
		}

		// Data is read only after type is known, so without a type the method returns null even
		// when data exists.
		if (!json.isNull("data") && !TextUtils.isEmpty(obj.type)) {
			tmp = json.getJSONObject("data");
			// The nested object is turned back into its JSON string form; for example, the object
			// {"k":1} is stored as the text {"k":1}.
			obj.data = !(tmp instanceof JSONObject) ? tmp.toString() : JSONObjectInstrumentation.toString((JSONObject) tmp);
			if(null == obj.data){
				return null;
			}
			return obj;
		}
		
		return null;
	}
}
