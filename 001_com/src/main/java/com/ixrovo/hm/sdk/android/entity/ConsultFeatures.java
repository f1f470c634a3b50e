/*
 * Holds six consultation settings and moves them between org.json objects and an Android Bundle.
 * deserialize, serialize and getBundles all use the same six key names, so a value read from JSON
 * reaches the Bundle under the name it had in the JSON.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.os.Bundle;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊特征Modle
 */
public class ConsultFeatures implements Serializable {
	
	/**
	 * Fixes the Java serialized form of the class; changing it breaks loading of earlier
	 * serialized instances.
	 */
	private static final long serialVersionUID = 4384438744414127223L;
	
	/**
	 * 用户标签掩码
	 */
	public int userTagMask;
	
	/**
	 * 来源标签掩码
	 */
	public int sourceFromMask;
	
	/**
	 * 服务类型
	 */
	public int serviceType;
	
	/**
	 * 处理掩码
	 */
	public int processMask;
	
	
	/**
	 * 队列优先级
	 */
	public int queuePriority;
	
	/**
	 * 是否免费
	 */
	public boolean isFree;
	

	/**
	 * 从一个JSON文本中反序列化得到一个ConsultFeatures类的实例。
	 * 
	 * @param text		待解析的JSON文本。
	 * 
	 * @return 经过反序列化得到的ConsultFeatures类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConsultFeatures deserialize(String text) throws JSONException {
		if (text == null || text.isEmpty())
			return null;
		else
			return deserialize(new JSONObject(text));
	}
	
	/**
	 * 从一个JSONObject中反序列化得到一个ConsultFeatures类的实例。
	 * 
	 * @param json		待解析的JSONObject。
	 * 
	 * @return 经过反序列化得到的ConsultFeatures类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConsultFeatures deserialize(JSONObject json) throws JSONException {
		// An empty object yields null; any non-empty object yields an instance, even one with none
		// of the six keys, which then holds all zeros and false.
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;
		else {
			ConsultFeatures model = new ConsultFeatures();
			// The mask fields are copied as plain ints; no bit in them is read or checked here.
			model.userTagMask = json.optInt("userTagMask");
			model.sourceFromMask = json.optInt("sourceFromMask");
			model.serviceType = json.optInt("serviceType");
			model.processMask = json.optInt("processMask");
			model.queuePriority = json.optInt("queuePriority");
			model.isFree = json.optBoolean("isFree");
			return model;
		}
	}

	/**
	 * 将ConsultFeatures类的一个实例序列化为一个JSONObject。
	 * 
	 * @return 序列化好的JSONObject。
	 * 
	 * @throws org.json.JSONException 抛出序列化中发生的Exception。
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("userTagMask", this.userTagMask);
		json.put("sourceFromMask", this.sourceFromMask);
		json.put("serviceType", this.serviceType);
		json.put("processMask", this.processMask);
		json.put("queuePriority", this.queuePriority);
		json.put("isFree", this.isFree);
		return json;
	}
	
	
	/**
	 * Returns a new Bundle on each call holding copies of the six values; readers must use getInt
	 * for the five ints and getBoolean for isFree, under the same keys as the JSON.
	 */
	public Bundle getBundles(){
		Bundle bundle = new Bundle();
		bundle.putInt("userTagMask", userTagMask);
		bundle.putInt("sourceFromMask", sourceFromMask);
		bundle.putInt("serviceType", serviceType);
		bundle.putInt("processMask", processMask);
		bundle.putInt("queuePriority", queuePriority);
		bundle.putBoolean("isFree", isFree);
		return bundle;
	
	}
	
}
