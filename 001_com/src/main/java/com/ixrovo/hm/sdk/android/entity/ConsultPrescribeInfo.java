/*
 * Holds a prescription tied to a consultation order, with a nested BaseResult and a list of
 * PrescribeItem entries, and converts it to and from org.json objects. deserialize hands the
 * nested object to BaseResult.deserialize and each list element to PrescribeItem.deserialize;
 * serialize calls each one's serialize. This class handles only its own scalar fields and the
 * list.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊处方详情Modle
 */
public class ConsultPrescribeInfo {
	
	
	/**
	 * 操作信息
	 */
	public BaseResult baseResult;
	
	
	/**
	 * 处方id
	 */
	public long id;
	
	/**
	 * 问诊订单id
	 */
	public long consultOrderId;
	
	/**
	 * 患者姓名
	 */
	public String patientName;
	
	/**
	 * 医生姓名
	 */
	public String doctorName;
	
	/**
	 * 部门名称
	 */
	public String deptName;
	
	/**
	 * 诊断内容
	 */
	public String diagnosis;
	
	/**
	 * 医生建议
	 */
	public String advice;
	
	/**
	 * 处方列表
	 */
	public List<PrescribeItem> prescribeItems;
	
	/**
	 * 是否失效
	 */
	public boolean isInvalid;
	
	/**
	 * 主诉
	 */
	public String mainSuit;
	
	/**
	 * 从一个JSON文本中反序列化得到一个ConsultPrescribeInfo类的实例。
	 * 
	 * @param text		待解析的JSON文本。
	 * 
	 * @return 经过反序列化得到的ConsultPrescribeInfo类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConsultPrescribeInfo deserialize(String text) throws JSONException {
		// Null or empty text gives null; text that is not a JSON object throws JSONException.
		if (text == null || text.isEmpty())
			return null;
		else
			return deserialize(new JSONObject(text));
	}
	
	/**
	 * 从一个JSONObject中反序列化得到一个ConsultPrescribeInfo类的实例。
	 * 
	 * @param json		待解析的JSONObject。
	 * 
	 * @return 经过反序列化得到的ConsultPrescribeInfo类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConsultPrescribeInfo deserialize(JSONObject json) throws JSONException {
		// An empty object gives null instead of an instance.
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;
		else {
			ConsultPrescribeInfo model = new ConsultPrescribeInfo();
			// optJSONObject yields null when baseResult is missing or not an object, and that null
			// goes straight to BaseResult.deserialize.
			model.baseResult = BaseResult.deserialize(json.optJSONObject("baseResult"));
			model.id = json.optLong("id");
			model.consultOrderId = json.optLong("consultOrderId");
			if (!json.isNull("patientName"))
				model.patientName = json.optString("patientName", null);
			if (!json.isNull("doctorName"))
				model.doctorName = json.optString("doctorName", null);
			if (!json.isNull("deptName"))
				model.deptName = json.optString("deptName", null);
			if (!json.isNull("diagnosis"))
				model.diagnosis = json.optString("diagnosis", null);
			if (!json.isNull("advice"))
				model.advice = json.optString("advice", null);
			// prescribeItems stays null when missing or not an array; elements that are not
			// objects, or are empty objects, are skipped, so [{...}, {}, 7] yields one item.
			JSONArray array = json.optJSONArray("prescribeItems");
			if (array != null) {
				int length = array.length();
				model.prescribeItems = new ArrayList<PrescribeItem>(length);
				for (int index = 0; index < length; ++index) {
					JSONObject jsonchild = array.optJSONObject(index);
					if (jsonchild != null && jsonchild != JSONObject.NULL && jsonchild.length() > 0)
						model.prescribeItems.add(PrescribeItem.deserialize(jsonchild));
				}
			}
			// Defaults to false when the key is missing or not a boolean.
			model.isInvalid = json.optBoolean("isInvalid");
			if (!json.isNull("mainSuit"))
				model.mainSuit = json.optString("mainSuit", null);
			return model;
		}
	}

	/**
	 * 将ConsultPrescribeInfo类的一个实例序列化为一个JSONObject。
	 * 
	 * @return 序列化好的JSONObject。
	 * 
	 * @throws org.json.JSONException 抛出序列化中发生的Exception。
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject json = new JSONObject();
		// baseResult and prescribeItems are written only when non-null; null list items are
		// dropped, so the written array can be shorter than the list.
		if (this.baseResult != null)
			json.put("baseResult", this.baseResult.serialize());
		json.put("id", this.id);
		json.put("consultOrderId", this.consultOrderId);
		if (this.patientName != null)
			json.put("patientName", this.patientName);
		if (this.doctorName != null)
			json.put("doctorName", this.doctorName);
		if (this.deptName != null)
			json.put("deptName", this.deptName);
		if (this.diagnosis != null)
			json.put("diagnosis", this.diagnosis);
		if (this.advice != null)
			json.put("advice", this.advice);
		if (this.prescribeItems != null) {
			JSONArray array = new JSONArray();
			for (PrescribeItem item : prescribeItems) {
				if (item != null)
					array.put(item.serialize());
			}
			json.put("prescribeItems", array);
		}
		json.put("isInvalid", this.isInvalid);
		if (this.mainSuit != null)
			json.put("mainSuit", this.mainSuit);
		return json;
	}
	
}
