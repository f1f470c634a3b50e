/*
 * Holds one doctor's profile as public fields and converts it to and from org.json objects.
 * deserialize(String) parses the text and passes the object to deserialize(JSONObject), which
 * copies each known key into a new instance. serialize() writes those values back, omitting null
 * strings and a null tag list. Tags are handed element by element to DMTagInfo's own deserialize
 * and serialize. The remaining methods derive display text and flags from the fields: department
 * and position text, online state, and whether the doctor is a robot and charged.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.support.logger.PajkLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorInfo implements Serializable{
	/**
	 * Changing this value makes instances written with Java serialization under the old value fail
	 * to read back.
	 */
	private static final long serialVersionUID = -770832777059565237L;
	
	public long doctorId; //医生id
	public long roomId; //聊天房间id
	public String doctorCode;
	public String name; //医生名称
	public String deptCode; //科室代码
	public String deptName; //科室名:心脏干细胞移植科
	public String deptTelephone; //科室的服务电话
	public int levelCode; //医生级别代码
	public String levelName; //医生级别：主任医师
	public String positionAlias; //职位名称
	public String position; //职位(兼容旧的):"副主任"
	public String hospital; //医院名称
	public String introduction; //医生简介
	public String signature; //签名
	public String goodField; //擅长领域
	public String gender; //性别
	public int replyNum; //回复数
	public double praiseRate; //好评率
	public int evalTotalScore; //评论总分
	public int evalNum; //评论总数
	public String welSpeechVoiceUrl; //欢迎词音频地址
	public String welSpeechText; //欢迎词文本:"您好，欢迎您的咨询！"
	public String imgUrl; //医生照片
	public int serviceYear; //从业年限
	public int maxServiceNum; //最大服务数
	/**
	 * isOnline treats only "OFFLINE" and "LEAVE" as offline, so null or any other status string
	 * counts as online.
	 */
	public String userOnlineStatusEnums; //在线状态
	public boolean isRecommend; //是否推荐
	public int consultingQueueLength; //图文咨询：等待列表长度+对话中的长度
	public int waitingQueueLength; //图文转视频：等待视频列表长度
	public String deptImg;  //科室图片地址
	public int roomUserNum; //房间用户数
	public String status; //医生显示上的状态
	public String provCode;
	public String cityCode;
	public String provName;
	public String cityName;
	/**
	 * Left null when the JSON has no "tags" array, which keeps it distinct from an empty list.
	 */
	public List<DMTagInfo> tags; //所有标签
	public List<String> tagList;
	public int noOfBuyer; //已开单数量
	//来源
	public int doctorSource;
	public String titleCertificateImg; //职称证明
	public String vocationalCertificateImg; //执业证
	public String vocationalCertificate; //就业地址证明
	public boolean isCoach;
	public String originalHospitalName; //原医院名
	/**
	 * hadDoctorRobotFlag reads bits 1 and 2 of this mask; the JSON key has two spellings, handled
	 * in deserialize and serialize.
	 */
	public int consultAbilityMask; //咨询能力掩码
	public boolean isRobot; //是否为机器人医生or非机器人医生
	public long attendCount; //接诊数量
	public int chargeLevel; //收费标记（收费:1；免费:0）
	/**
	 * Kept apart from chargeLevel: deserialize fills each from its own key, and
	 * isChargedRobotDoctor reads only this one.
	 */
	public boolean isCharged; //收费标记（收费:true；免费:false）
	public String backPhotograph; //坐诊证明
	
	public int itemPrice; //预约咨询价格
	
	//传过来的switch值
	public int capSwitchBits; //接口字段：capSwitchBits
	public int capabilities; //接口字段：capabilities
	
	/**
	 * Returns "" rather than null when deptName is null or empty, so callers can set or join the
	 * text without a null check.
	 */
	public String getDeptName(){
		if(!TextUtils.isEmpty(deptName)){
			return deptName;
		}
		return "";
	}
	/**
	 * positionAlias wins over the older position field; e.g. positionAlias "" and position "副主任"
	 * gives "副主任", and both empty gives "". deserialize does not set positionAlias, so a parsed
	 * instance answers from position unless a caller sets the alias.
	 */
	public String getPosition(){
		if(!TextUtils.isEmpty(positionAlias)){
			return positionAlias;
		}else if(!TextUtils.isEmpty(position)){
			return position;
		}
		return "";
	}
	public boolean isOnline() {
		// Calling equals on the literals avoids a NullPointerException when the status is null.
		return !"OFFLINE".equals(userOnlineStatusEnums) && !"LEAVE".equals(userOnlineStatusEnums);
	}
	
	public boolean isCharged(){
		return isCharged;
	}

  public boolean hadDoctorRobotFlag() {
    // True if either of the two low bits is set: mask 3 or 2 gives true, mask 4 gives 4&2=0 and
    // 4&1=0, so false.
    boolean robotMask = (2 == (consultAbilityMask & 2)) || (1 == (consultAbilityMask & 1));

    Log.d("DoctorInfo", "hadDoctorRobotFlag()--->: robotMask=" + robotMask);
    return robotMask;
  }

  /**
   * The robot bits are checked first, so a doctor with isCharged true but neither bit set still
   * returns false, with an info log.
   */
  public boolean isChargedRobotDoctor() {
    if (!hadDoctorRobotFlag()) {
      PajkLogger.info("DoctorInfo", "isChargedRobotDoctor: hadDoctorRobotFlag is false!");
      return false;
    } else {
      return isCharged;
    }
  }

	/**
	 * Null or "" gives null instead of an exception; text that is not a JSON object throws
	 * JSONException from the JSONObject constructor.
	 */
	public static DoctorInfo deserialize(String src) throws JSONException {
		if (src == null || src.isEmpty()) {
			return null;
		}
		return deserialize(new JSONObject(src));
	}
	
	public static DoctorInfo deserialize(JSONObject jsonObject) throws JSONException {
		// An empty object {} also yields null, so callers never get an instance built only from
		// defaults.
		if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
			return null;
		}
		DoctorInfo doctorInfo = new DoctorInfo();
		// optLong, like optInt here, yields 0 when the key is missing or not numeric.
		doctorInfo.doctorId = jsonObject.optLong("doctorId");
		doctorInfo.roomId = jsonObject.optLong("roomId");
		// isNull is true for a missing key or a JSON null, so the field stays null instead of
		// becoming the text "null"; the same guard is used for every string below.
		if (!jsonObject.isNull("name")) {
			doctorInfo.name = jsonObject.optString("name", null);
		}
		if (!jsonObject.isNull("deptCode")) {
			doctorInfo.deptCode = jsonObject.optString("deptCode", null);
		}
		if (!jsonObject.isNull("deptName")) {
			doctorInfo.deptName = jsonObject.optString("deptName", null);
		}
		doctorInfo.levelCode = jsonObject.optInt("levelCode");
		if (!jsonObject.isNull("levelName")) {
			doctorInfo.levelName = jsonObject.optString("levelName", null);
		}
		if (!jsonObject.isNull("hospital")) {
			doctorInfo.hospital = jsonObject.optString("hospital", null);
		}
		if (!jsonObject.isNull("position")) {
			doctorInfo.position = jsonObject.optString("position", null);
		}
		if (!jsonObject.isNull("introduction")) {
			doctorInfo.introduction = jsonObject.optString("introduction", null);
		}
		if (!jsonObject.isNull("signature")) {
			doctorInfo.signature = jsonObject.optString("signature", null);
		}
		if (!jsonObject.isNull("goodField")) {
			doctorInfo.goodField = jsonObject.optString("goodField", null);
		}
		if (!jsonObject.isNull("gender")) {
			doctorInfo.gender = jsonObject.optString("gender", null);
		}
		doctorInfo.replyNum = jsonObject.optInt("replyNum");
		// Like the int fields, an absent praiseRate reads as 0.
		doctorInfo.praiseRate = jsonObject.optDouble("praiseRate", 0);
		doctorInfo.evalTotalScore = jsonObject.optInt("evalTotalScore");
		doctorInfo.evalNum = jsonObject.optInt("evalNum");
		if (!jsonObject.isNull("welSpeechVoiceUrl")) {
			doctorInfo.welSpeechVoiceUrl = jsonObject.optString("welSpeechVoiceUrl", null);
		}
		if (!jsonObject.isNull("welSpeechText")) {
			doctorInfo.welSpeechText = jsonObject.optString("welSpeechText", null);
		}
		if (!jsonObject.isNull("imgUrl")) {
			doctorInfo.imgUrl = jsonObject.optString("imgUrl", null);
		}
		doctorInfo.serviceYear = jsonObject.optInt("serviceYear");
		doctorInfo.maxServiceNum = jsonObject.optInt("maxServiceNum");
		if (!jsonObject.isNull("userOnlineStatusEnums")) {
			doctorInfo.userOnlineStatusEnums = jsonObject.optString("userOnlineStatusEnums", null);
		}
		if (!jsonObject.isNull("deptTelephone")) {
			doctorInfo.deptTelephone = jsonObject.optString("deptTelephone", null);
		}
		if (!jsonObject.isNull("vocationalCertificate")) {
			doctorInfo.vocationalCertificate = jsonObject.optString("vocationalCertificate", null);
		}
		if (!jsonObject.isNull("vocationalCertificateImg")) {
			doctorInfo.vocationalCertificateImg = jsonObject.optString("vocationalCertificateImg", null);
		}
		if (!jsonObject.isNull("titleCertificateImg")) {
			doctorInfo.titleCertificateImg = jsonObject.optString("titleCertificateImg", null);
		}
		// optBoolean gives false when the key is missing and also accepts the strings "true" and
		// "false".
		doctorInfo.isRecommend = jsonObject.optBoolean("isRecommend");
		doctorInfo.consultingQueueLength = jsonObject.optInt("consultingQueueLength");
		doctorInfo.waitingQueueLength = jsonObject.optInt("waitingQueueLength");
		if (!jsonObject.isNull("deptImg")) {
			doctorInfo.deptImg = jsonObject.optString("deptImg", null);
		}
		doctorInfo.roomUserNum = jsonObject.optInt("roomUserNum");
		if (!jsonObject.isNull("status")) {
			doctorInfo.status = jsonObject.optString("status", null);
		}
		if (!jsonObject.isNull("provCode")) {
			doctorInfo.provCode = jsonObject.optString("provCode", null);
		}
		if (!jsonObject.isNull("cityCode")) {
			doctorInfo.cityCode = jsonObject.optString("cityCode", null);
		}
		if (!jsonObject.isNull("provName")) {
			doctorInfo.provName = jsonObject.optString("provName", null);
		}
		if (!jsonObject.isNull("cityName")) {
			doctorInfo.cityName = jsonObject.optString("cityName", null);
		}
		// optJSONArray returns null when the key is missing or is not an array, leaving tags null.
		JSONArray arrayTags = jsonObject.optJSONArray("tags");
		if (arrayTags != null) {
			int numTags = arrayTags.length();
			doctorInfo.tags = new ArrayList<>(numTags);
			for (int i = 0; i < numTags; ++i) {
				JSONObject tagJson = arrayTags.optJSONObject(i);
				// Non-object elements and empty objects are skipped, so tags.size() can be smaller
				// than the array length.
				if (tagJson != null && tagJson != JSONObject.NULL && tagJson.length() > 0) {
					doctorInfo.tags.add(DMTagInfo.deserialize(tagJson));
				}
			}
		}
		doctorInfo.noOfBuyer = jsonObject.optInt("noOfBuyer");
		doctorInfo.doctorSource = jsonObject.optInt("doctorSource");
		if (!jsonObject.isNull("doctorCode")) {
			doctorInfo.doctorCode = jsonObject.optString("doctorCode", null);
		}
		doctorInfo.capSwitchBits = jsonObject.optInt("capSwitchBits");
		doctorInfo.capabilities = jsonObject.optInt("capabilities");
		if (!jsonObject.isNull("originalHospitalName")) {
			doctorInfo.originalHospitalName = jsonObject.optString("originalHospitalName", null);
		}
		doctorInfo.isCoach = jsonObject.optBoolean("isCoach");
		doctorInfo.isRobot = jsonObject.optBoolean("isRobot");
		doctorInfo.attendCount = jsonObject.optLong("attendCount");
		// has() checks presence only, so "consultAbilityMask" wins whenever the key exists, even
		// when its value would read as 0; only when it is absent is the misspelled key read, and
		// with both absent the mask is 0.
		doctorInfo.consultAbilityMask = jsonObject.has("consultAbilityMask") ? jsonObject.optInt("consultAbilityMask") : jsonObject.optInt("consultAblitityMask");
		if (!jsonObject.isNull("backPhotograph")) {
			doctorInfo.backPhotograph = jsonObject.optString("backPhotograph", null);
		}
		// A JSON null leaves chargeLevel at its default 0; optInt also gives 0 for a value that is
		// not numeric.
		if (!jsonObject.isNull("chargeLevel")) {
			doctorInfo.chargeLevel = jsonObject.optInt("chargeLevel", 0);
		}
		doctorInfo.isCharged = jsonObject.optBoolean("isCharged");
		return doctorInfo;
	}
	
	/**
	 * Primitive fields are always written, and string fields only when non-null, so a null string
	 * stays null after a round trip through deserialize.
	 */
	public JSONObject serialize() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("doctorId", doctorId);
		jsonObject.put("roomId", roomId);
		if (name != null) {
			jsonObject.put("name", name);
		}
		if (deptCode != null) {
			jsonObject.put("deptCode", deptCode);
		}
		if (deptName != null) {
			jsonObject.put("deptName", deptName);
		}
		jsonObject.put("levelCode", levelCode);
		if (levelName != null) {
			jsonObject.put("levelName", levelName);
		}
		if (hospital != null) {
			jsonObject.put("hospital", hospital);
		}
		if (position != null) {
			jsonObject.put("position", position);
		}
		if (introduction != null) {
			jsonObject.put("introduction", introduction);
		}
		if (signature != null) {
			jsonObject.put("signature", signature);
		}
		if (goodField != null) {
			jsonObject.put("goodField", goodField);
		}
		if (gender != null) {
			jsonObject.put("gender", gender);
		}
		jsonObject.put("replyNum", replyNum);
		// JSONObject.put throws JSONException for NaN or infinite doubles. praiseRate is 0 after
		// deserialize when the key was absent.
		jsonObject.put("praiseRate", praiseRate);
		jsonObject.put("evalTotalScore", evalTotalScore);
		jsonObject.put("evalNum", evalNum);
		if (welSpeechVoiceUrl != null) {
			jsonObject.put("welSpeechVoiceUrl", welSpeechVoiceUrl);
		}
		if (welSpeechText != null) {
			jsonObject.put("welSpeechText", welSpeechText);
		}
		if (imgUrl != null) {
			jsonObject.put("imgUrl", imgUrl);
		}
		jsonObject.put("serviceYear", serviceYear);
		jsonObject.put("maxServiceNum", maxServiceNum);
		if (userOnlineStatusEnums != null) {
			jsonObject.put("userOnlineStatusEnums", userOnlineStatusEnums);
		}
		if (deptTelephone != null) {
			jsonObject.put("deptTelephone", deptTelephone);
		}
		if (vocationalCertificate != null) {
			jsonObject.put("vocationalCertificate", vocationalCertificate);
		}
		if (vocationalCertificateImg != null) {
			jsonObject.put("vocationalCertificateImg", vocationalCertificateImg);
		}
		if (titleCertificateImg != null) {
			jsonObject.put("titleCertificateImg", titleCertificateImg);
		}
		jsonObject.put("isRecommend", isRecommend);
		jsonObject.put("consultingQueueLength", consultingQueueLength);
		jsonObject.put("waitingQueueLength", waitingQueueLength);
		if (deptImg != null) {
			jsonObject.put("deptImg", deptImg);
		}
		jsonObject.put("roomUserNum", roomUserNum);
		if (status != null) {
			jsonObject.put("status", status);
		}
		if (provCode != null) {
			jsonObject.put("provCode", provCode);
		}
		if (cityCode != null) {
			jsonObject.put("cityCode", cityCode);
		}
		if (provName != null) {
			jsonObject.put("provName", provName);
		}
		if (cityName != null) {
			jsonObject.put("cityName", cityName);
		}
		// Null entries are dropped; an empty list is still written as [].
		if (tags != null) {
			JSONArray array = new JSONArray();
			for (DMTagInfo tag : tags) {
				if (tag != null) {
					array.put(tag.serialize());
				}
			}
			jsonObject.put("tags", array);
		}
		jsonObject.put("noOfBuyer", noOfBuyer);
		jsonObject.put("doctorSource", doctorSource);
		if (doctorCode != null) {
			jsonObject.put("doctorCode", doctorCode);
		}
		jsonObject.put("capSwitchBits", capSwitchBits);
		jsonObject.put("capabilities", capabilities);
		if (originalHospitalName != null) {
			jsonObject.put("originalHospitalName", originalHospitalName);
		}
		jsonObject.put("isCoach", isCoach);
		// Written under the misspelled key, which deserialize falls back to, so the mask survives
		// a serialize-then-deserialize round trip.
		jsonObject.put("consultAblitityMask", consultAbilityMask);
		jsonObject.put("isRobot", isRobot);
		jsonObject.put("attendCount", attendCount);
		if (backPhotograph != null) {
			jsonObject.put("backPhotograph", backPhotograph);
		}
		jsonObject.put("isCharged", isCharged);
		jsonObject.put("chargeLevel", chargeLevel);
		return jsonObject;
	}
}
