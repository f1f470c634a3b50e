/*
 * Wraps a single BaseResult for a consultation result and converts it to and from org.json objects
 * by delegating to BaseResult's own deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊结果信息Modle
 */
public class ConsultResultInfo {
	
	
	/**
	 * 操作信息
	 */
	public BaseResult baseResult;
	
	
	/**
	 * 从一个JSON文本中反序列化得到一个ConsultResultInfo类的实例。
	 * 
	 * @param text		待解析的JSON文本。
	 * 
	 * @return 经过反序列化得到的ConsultResultInfo类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConsultResultInfo deserialize(String text) throws JSONException {
		if (text == null || text.isEmpty())
			return null;
		else
			return deserialize(new JSONObject(text));
	}
	
	/**
	 * 从一个JSONObject中反序列化得到一个ConsultResultInfo类的实例。
	 * 
	 * @param json		待解析的JSONObject。
	 * 
	 * @return 经过反序列化得到的ConsultResultInfo类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConsultResultInfo deserialize(JSONObject json) throws JSONException {
		// Only an empty object yields null; any other object, even one without a baseResult key,
		// yields an instance whose baseResult comes from BaseResult.deserialize(null).
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;
		else {
			ConsultResultInfo model = new ConsultResultInfo();
			model.baseResult = BaseResult.deserialize(json.optJSONObject("baseResult"));
			return model;
		}
	}

	/**
	 * 将ConsultResultInfo类的一个实例序列化为一个JSONObject。
	 * 
	 * @return 序列化好的JSONObject。
	 * 
	 * @throws org.json.JSONException 抛出序列化中发生的Exception。
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// A null baseResult writes {}, which deserialize turns back into null rather than an
		// instance.
		if (this.baseResult != null)
			json.put("baseResult", this.baseResult.serialize());
		return json;
	}
	
}
