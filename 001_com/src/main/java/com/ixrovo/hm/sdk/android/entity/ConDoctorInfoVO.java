/*
 * Holds a doctor's profile record and converts it to and from org.json objects. A String overload
 * parses text and defers to the JSONObject overload, which maps each key onto the public field of
 * the same name; serialize writes the fields back under those names. Besides scalars it carries
 * two String lists and an int array, each rebuilt element by element. Primitive fields default to
 * 0 or false when absent and are always written; String, list and array fields stay null when
 * absent and are written only when non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生信息Modle
 */
public class ConDoctorInfoVO implements Serializable {
	
	
	/**
	 * Fixes the Java serialized form of the class; changing it makes earlier serialized instances
	 * fail to load.
	 */
	private static final long serialVersionUID = -2069183523307263149L;

	/**
	 * 医生id
	 */
	public long doctorId;
	
	/**
	 * 名称
	 */
	public String name;
	
	/**
	 * 性别
	 */
	public String gender;
	
	/**
	 * 介绍
	 */
	public String introduction;
	
	/**
	 * 签名
	 */
	public String signature;
	
	/**
	 * 专长
	 */
	public String expertIn;
	
	
	/**
	 * 欢迎语音地址
	 */
	public String welSpeechVoiceUrl;
	
	/**
	 * 欢迎语言字符串
	 */
	public String welSpeechText;
	
	/**
	 * 头像地址
	 */
	public String portraitImg;
	
	/**
	 * 正面照
	 */
	public String photograph;
	
	/**
	 * 背面照
	 */
	public String backPhotograph;
	
	/**
	 * 从业年限
	 */
	public int serviceYears;
	
	/**
	 * 所属馆id
	 */
	public long itemId;
	
	/**
	 * 馆照片
	 */
	public String doctorDeptImg;
	
	/**
	 * 房间号
	 */
	public long roomId;
	
	/**
	 * 科室电话
	 */
	public String deptTelephone;
	
	
	/**
	 * 等级编号
	 */
	public String levelCode;
	
	/**
	 * 等级名称
	 */
	public String levelName;
	
	/**
	 * 医生编号
	 */
	public String doctorCode;
	
	/**
	 * 医生类型
	 */
	public String doctorType;
	
	/**
	 * 服务的最多人数
	 */
	public int maxServiceNum;
	
	/**
	 * 服务的最少人数
	 */
	public int minServiceNum;
	
	/**
	 * 医生来源
	 */
	public int doctorSource;

	/**
	 * 外部标签名
	 */
	public List<String> outerTag;
	
	/**
	 * 内部标签
	 */
	public List<String> innerTag;
	
	/**
	 * 是否推荐的医生
	 */
	public boolean isRecommend;
	
	/**
	 * 状态
	 */
	public String status;
	
	/**
	 * 分类
	 */
	public int category;
	
	/**
	 * 主域
	 */
	public String domain;
	
	/**
	 * 权重
	 */
	public int weight;
	
	/**
	 * 所属省编号
	 */
	public String provCode;
	
	/**
	 * 所属省名称
	 */
	public String provName;
	
	/**
	 * 所属市编号
	 */
	public String cityCode;
	
	/**
	 * 所属市名称
	 */
	public String cityName;
	
	/**
	 * 所属医院编号
	 */
	public String hospital;
	
	/**
	 * 所属医院名
	 */
	public String hospitalName;
	
	/**
	 * 科室id
	 */
	public long deptId;
	
	/**
	 * 科室编码
	 */
	public String deptCode;
	
	/**
	 * 科室名称
	 */
	public String deptName;
	
	/**
	 * 科室照片
	 */
	public String deptImg;
	
	/**
	 * 职称
	 */
	public String jobTitle;
	
	/**
	 * 职称描述
	 */
	public String jobTitleDesc;
	
	/**
	 * 职称证书（图片）
	 */
	public String titleCertificateImg;
	
	/**
	 * 执业证书
	 */
	public String vocationalCertificate;
	
	/**
	 * 执业证书（图片）
	 */
	public String vocationalCertificateImg;
	
	/**
	 * 解答数量
	 */
	public int replyNum;
	
	/**
	 * 好评率
	 */
	public float praiseRate;
	
	/**
	 * 总分数
	 */
	public int evalTotalScore;
	
	/**
	 * 评价数量
	 */
	public int evalNum;
	
	/**
	 * 服务类型列表
	 */
	public int[] serviceTypes;
	
	/**
	 * 医生状态
	 */
	public String userStatus;
	
	/**
	 * 从一个JSON文本中反序列化得到一个ConDoctorInfoVO类的实例。
	 * 
	 * @param text		待解析的JSON文本。
	 * 
	 * @return 经过反序列化得到的ConDoctorInfoVO类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConDoctorInfoVO deserialize(String text) throws JSONException {
		// Null or empty text gives null; text that is not a JSON object makes the constructor
		// throw JSONException.
		if (text == null || text.isEmpty())
			return null;
		else
			return deserialize(new JSONObject(text));
	}
	
	/**
	 * 从一个JSONObject中反序列化得到一个ConDoctorInfoVO类的实例。
	 * 
	 * @param json		待解析的JSONObject。
	 * 
	 * @return 经过反序列化得到的ConDoctorInfoVO类的一个实例。
	 * 
	 * @throws org.json.JSONException 抛出反序列化中发生的Exception。
	 */
	public static ConDoctorInfoVO deserialize(JSONObject json) throws JSONException {
		// "{}" yields null, so any non-null result came from an object with at least one key.
		if (json == null || json == JSONObject.NULL || json.length() <= 0)
			return null;
		else {
			ConDoctorInfoVO model = new ConDoctorInfoVO();
			// optLong, optInt and optBoolean fall back to 0 or false when a key is missing or not
			// convertible, so a zero doctorId may only mean the key was absent.
			model.doctorId = json.optLong("doctorId");
			// Each String field is set only when the key is present and not JSON null, otherwise
			// it stays null; a non-string value such as 5 is read as its text, "5".
			if (!json.isNull("name"))
				model.name = json.optString("name", null);
			if (!json.isNull("gender"))
				model.gender = json.optString("gender", null);
			if (!json.isNull("introduction"))
				model.introduction = json.optString("introduction", null);
			if (!json.isNull("signature"))
				model.signature = json.optString("signature", null);
			if (!json.isNull("expertIn"))
				model.expertIn = json.optString("expertIn", null);
			if (!json.isNull("welSpeechVoiceUrl"))
				model.welSpeechVoiceUrl = json.optString("welSpeechVoiceUrl", null);
			if (!json.isNull("welSpeechText"))
				model.welSpeechText = json.optString("welSpeechText", null);
			if (!json.isNull("portraitImg"))
				model.portraitImg = json.optString("portraitImg", null);
			if (!json.isNull("photograph"))
				model.photograph = json.optString("photograph", null);
			if (!json.isNull("backPhotograph"))
				model.backPhotograph = json.optString("backPhotograph", null);
			model.serviceYears = json.optInt("serviceYears");
			model.itemId = json.optLong("itemId");
			if (!json.isNull("doctorDeptImg"))
				model.doctorDeptImg = json.optString("doctorDeptImg", null);
			model.roomId = json.optLong("roomId");
			if (!json.isNull("deptTelephone"))
				model.deptTelephone = json.optString("deptTelephone", null);
			if (!json.isNull("levelCode"))
				model.levelCode = json.optString("levelCode", null);
			if (!json.isNull("levelName"))
				model.levelName = json.optString("levelName", null);
			if (!json.isNull("doctorCode"))
				model.doctorCode = json.optString("doctorCode", null);
			if (!json.isNull("doctorType"))
				model.doctorType = json.optString("doctorType", null);
			model.maxServiceNum = json.optInt("maxServiceNum");
			model.minServiceNum = json.optInt("minServiceNum");
			model.doctorSource = json.optInt("doctorSource");
			
			// outerTag stays null when the key is missing or not an array; an empty array gives an
			// empty list.
			JSONArray outerTagarray = json.optJSONArray("outerTag");
			if(outerTagarray != null){
				int leng = outerTagarray.length();
				model.outerTag = new ArrayList<String>(leng);
				for(int i = 0;i<leng;i++){
					// Each iteration appends exactly one element, so when add(i, null) runs the
					// list size equals i and the null lands at the end, as add(null) would;
					// positions match the array, e.g. ["a", null, "b"] becomes [a, null, b].
					if(!outerTagarray.isNull(i))
						model.outerTag.add(outerTagarray.optString(i, null));
					else
						model.outerTag.add(i, null);
				}
			}
			
			// innerTag is rebuilt the same way as outerTag, keeping array positions and null
			// entries.
			JSONArray innerTagarray = json.optJSONArray("innerTag");
			if(innerTagarray != null){
				int leng = innerTagarray.length();
				model.innerTag = new ArrayList<String>(leng);
				for(int i = 0;i<leng;i++){
					if(!innerTagarray.isNull(i))
						model.innerTag.add(innerTagarray.optString(i, null));
					else
						model.innerTag.add(i, null);
				}
			}
			
			// optBoolean gives false when the key is missing or not a boolean.
			model.isRecommend = json.optBoolean("isRecommend");
			if (!json.isNull("status"))
				model.status = json.optString("status", null);
			model.category = json.optInt("category");
			if (!json.isNull("domain"))
				model.domain = json.optString("domain", null);
			model.weight = json.optInt("weight");
			if (!json.isNull("provCode"))
				model.provCode = json.optString("provCode", null);
			if (!json.isNull("provName"))
				model.provName = json.optString("provName", null);
			if (!json.isNull("cityCode"))
				model.cityCode = json.optString("cityCode", null);
			if (!json.isNull("cityName"))
				model.cityName = json.optString("cityName", null);
			if (!json.isNull("hospital"))
				model.hospital = json.optString("hospital", null);
			if (!json.isNull("hospitalName"))
				model.hospitalName = json.optString("hospitalName", null);
			model.deptId = json.optLong("deptId");
			if (!json.isNull("deptCode"))
				model.deptCode = json.optString("deptCode", null);
			if (!json.isNull("deptName"))
				model.deptName = json.optString("deptName", null);
			if (!json.isNull("deptImg"))
				model.deptImg = json.optString("deptImg", null);
			if (!json.isNull("jobTitle"))
				model.jobTitle = json.optString("jobTitle", null);
			if (!json.isNull("jobTitleDesc"))
				model.jobTitleDesc = json.optString("jobTitleDesc", null);
			if (!json.isNull("titleCertificateImg"))
				model.titleCertificateImg = json.optString("titleCertificateImg", null);
			if (!json.isNull("vocationalCertificate"))
				model.vocationalCertificate = json.optString("vocationalCertificate", null);
			if (!json.isNull("vocationalCertificateImg"))
				model.vocationalCertificateImg = json.optString("vocationalCertificateImg", null);
			model.replyNum = json.optInt("replyNum");
			// praiseRate defaults to 0 when it is missing or not a number. The float cast also
			// loses precision: 0.95 is stored as roughly 0.9499999881.
			model.praiseRate = (float) json.optDouble("praiseRate", 0);
			model.evalTotalScore = json.optInt("evalTotalScore");
			model.evalNum = json.optInt("evalNum");
			
			// serviceTypes stays null when the key is missing or not an array; otherwise its
			// length equals the array's length.
			JSONArray serviceTypesarray = json.optJSONArray("serviceTypes");
			if(serviceTypesarray != null){
				int leng = serviceTypesarray.length();
				model.serviceTypes = new int[leng];
				for(int i = 0;i<leng;i++){
					// optInt gives 0 for any element that is null or can't be read as a number, so
					// [1, null, 3] becomes {1, 0, 3} and a 0 can't be told apart from a bad entry.
					model.serviceTypes[i] = serviceTypesarray.optInt(i);
				}
			}
			
			if (!json.isNull("userStatus"))
				model.userStatus = json.optString("userStatus", null);
			return model;
		}
	}

	/**
	 * 将ConDoctorInfoVO类的一个实例序列化为一个JSONObject。
	 * 
	 * @return 序列化好的JSONObject。
	 * 
	 * @throws org.json.JSONException 抛出序列化中发生的Exception。
	 */
	public JSONObject serialize() throws JSONException {
		// Keys match the names deserialize reads, so reading this output back restores the same
		// field values; doctorId is written unconditionally, so the result is never "{}" and
		// deserialize never returns null for it.
		JSONObject json = new JSONObject();
		json.put("doctorId", this.doctorId);
		if (this.name != null)
			json.put("name", this.name);
		if (this.gender != null)
			json.put("gender", this.gender);
		if (this.introduction != null)
			json.put("introduction", this.introduction);
		if (this.signature != null)
			json.put("signature", this.signature);
		if (this.expertIn != null)
			json.put("expertIn", this.expertIn);
		if (this.welSpeechVoiceUrl != null)
			json.put("welSpeechVoiceUrl", this.welSpeechVoiceUrl);
		if (this.welSpeechText != null)
			json.put("welSpeechText", this.welSpeechText);
		if (this.portraitImg != null)
			json.put("portraitImg", this.portraitImg);
		if (this.photograph != null)
			json.put("photograph", this.photograph);
		if (this.backPhotograph != null)
			json.put("backPhotograph", this.backPhotograph);
		json.put("serviceYears", this.serviceYears);
		json.put("itemId", this.itemId);
		if (this.doctorDeptImg != null)
			json.put("doctorDeptImg", this.doctorDeptImg);
		json.put("roomId", this.roomId);
		if (this.deptTelephone != null)
			json.put("deptTelephone", this.deptTelephone);
		if (this.levelCode != null)
			json.put("levelCode", this.levelCode);
		if (this.levelName != null)
			json.put("levelName", this.levelName);
		if (this.doctorCode != null)
			json.put("doctorCode", this.doctorCode);
		if (this.doctorType != null)
			json.put("doctorType", this.doctorType);
		json.put("maxServiceNum", this.maxServiceNum);
		json.put("minServiceNum", this.minServiceNum);
		json.put("doctorSource", this.doctorSource);
		
		// List entries are put as they are, so null tags are written at their own positions and an
		// empty list writes [].
		if(this.outerTag != null){
			JSONArray outerTagarray = new JSONArray();
			for(String str : this.outerTag){
				outerTagarray.put(str);
			}
			json.put("outerTag", outerTagarray);
		}
		
		// innerTag is written the same way, keeping order and null entries.
		if(this.innerTag != null){
			JSONArray innerTagarray = new JSONArray();
			for(String str : this.innerTag){
				innerTagarray.put(str);
			}
			json.put("innerTag", innerTagarray);
		}
		
		// isRecommend is always written, so a false that came from a missing key goes out as an
		// explicit false.
		json.put("isRecommend", this.isRecommend);
		if (this.status != null)
			json.put("status", this.status);
		json.put("category", this.category);
		if (this.domain != null)
			json.put("domain", this.domain);
		json.put("weight", this.weight);
		if (this.provCode != null)
			json.put("provCode", this.provCode);
		if (this.provName != null)
			json.put("provName", this.provName);
		if (this.cityCode != null)
			json.put("cityCode", this.cityCode);
		if (this.cityName != null)
			json.put("cityName", this.cityName);
		if (this.hospital != null)
			json.put("hospital", this.hospital);
		if (this.hospitalName != null)
			json.put("hospitalName", this.hospitalName);
		json.put("deptId", this.deptId);
		if (this.deptCode != null)
			json.put("deptCode", this.deptCode);
		if (this.deptName != null)
			json.put("deptName", this.deptName);
		if (this.deptImg != null)
			json.put("deptImg", this.deptImg);
		if (this.jobTitle != null)
			json.put("jobTitle", this.jobTitle);
		if (this.jobTitleDesc != null)
			json.put("jobTitleDesc", this.jobTitleDesc);
		if (this.titleCertificateImg != null)
			json.put("titleCertificateImg", this.titleCertificateImg);
		if (this.vocationalCertificate != null)
			json.put("vocationalCertificate", this.vocationalCertificate);
		if (this.vocationalCertificateImg != null)
			json.put("vocationalCertificateImg", this.vocationalCertificateImg);
		json.put("replyNum", this.replyNum);
		// The float is widened to double, so 0.95f goes out as a value just under 0.95; a NaN or
		// infinite value makes put throw JSONException.
		json.put("praiseRate", this.praiseRate);
		json.put("evalTotalScore", this.evalTotalScore);
		json.put("evalNum", this.evalNum);
		
		// The ints are put one by one in array order; a null array omits the key while a
		// zero-length one writes [].
		if(this.serviceTypes != null){
			JSONArray serviceTypesarray = new JSONArray();
			for(int type : this.serviceTypes){
				serviceTypesarray.put(type);
			}
			json.put("serviceTypes", serviceTypesarray);
		}
		
		if (this.userStatus != null)
			json.put("userStatus", this.userStatus);
		return json;
	}
	
}
