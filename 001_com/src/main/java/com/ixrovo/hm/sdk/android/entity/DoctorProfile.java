package com.ixrovo.hm.sdk.android.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A doctor as the consult and chat screens show him: name, avatar, department, online state and fee.
 */
public class DoctorProfile implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id(column = "doctor_id")
    @NoAutoIncrement
    public long doctorId;
    public String name;
    @Column(column = "img_url")
    public String imgUrl;
    public String doctorType;
    public String deptName;
    public String hospital;
    public String position;
    public int levelCode;
    public String gender;
    public int age;
    public String description;
    public String goodField;
    public String serviceYear;
    public String userOnlineStatusEnums;
    public String welSpeechText;
    public String welSpeechVoiceUrl;
    public String otherAccessory;
    public String imageScale;
    public String ext;
    public int chargeLevel;
    public boolean isCharged;
    public String deptImg;
    public int replyNum;
    public int roomUserNum;
    public long roomId;

    /** Null for a null or empty string. */
    public static DoctorProfile deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static DoctorProfile deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        DoctorProfile obj = new DoctorProfile();
        obj.doctorId = json.optLong("doctorId");
        if (!json.isNull("name")) {
            obj.name = json.optString("name", null);
        }
        if (!json.isNull("imgUrl")) {
            obj.imgUrl = json.optString("imgUrl", null);
        }
        if (!json.isNull("doctorType")) {
            obj.doctorType = json.optString("doctorType", null);
        }
        if (!json.isNull("deptName")) {
            obj.deptName = json.optString("deptName", null);
        }
        if (!json.isNull("hospital")) {
            obj.hospital = json.optString("hospital", null);
        }
        if (!json.isNull("position")) {
            obj.position = json.optString("position", null);
        }
        obj.levelCode = json.optInt("levelCode");
        if (!json.isNull("gender")) {
            obj.gender = json.optString("gender", null);
        }
        obj.age = json.optInt("age");
        if (!json.isNull("description")) {
            obj.description = json.optString("description", null);
        }
        if (!json.isNull("goodField")) {
            obj.goodField = json.optString("goodField", null);
        }
        if (!json.isNull("serviceYear")) {
            obj.serviceYear = json.optString("serviceYear", null);
        }
        if (!json.isNull("userOnlineStatusEnums")) {
            obj.userOnlineStatusEnums = json.optString("userOnlineStatusEnums", null);
        }
        if (!json.isNull("welSpeechText")) {
            obj.welSpeechText = json.optString("welSpeechText", null);
        }
        if (!json.isNull("welSpeechVoiceUrl")) {
            obj.welSpeechVoiceUrl = json.optString("welSpeechVoiceUrl", null);
        }
        if (!json.isNull("otherAccessory")) {
            obj.otherAccessory = json.optString("otherAccessory", null);
        }
        if (!json.isNull("imageScale")) {
            obj.imageScale = json.optString("imageScale", null);
        }
        if (!json.isNull("ext")) {
            obj.ext = json.optString("ext", null);
        }
        obj.chargeLevel = json.optInt("chargeLevel");
        obj.isCharged = json.optBoolean("isCharged");
        if (!json.isNull("deptImg")) {
            obj.deptImg = json.optString("deptImg", null);
        }
        obj.replyNum = json.optInt("replyNum");
        obj.roomUserNum = json.optInt("roomUserNum");
        obj.roomId = json.optLong("roomId");
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("doctorId", doctorId);
        if (name != null) {
            json.put("name", name);
        }
        if (imgUrl != null) {
            json.put("imgUrl", imgUrl);
        }
        if (doctorType != null) {
            json.put("doctorType", doctorType);
        }
        if (deptName != null) {
            json.put("deptName", deptName);
        }
        if (hospital != null) {
            json.put("hospital", hospital);
        }
        if (position != null) {
            json.put("position", position);
        }
        json.put("levelCode", levelCode);
        if (gender != null) {
            json.put("gender", gender);
        }
        json.put("age", age);
        if (description != null) {
            json.put("description", description);
        }
        if (goodField != null) {
            json.put("goodField", goodField);
        }
        if (serviceYear != null) {
            json.put("serviceYear", serviceYear);
        }
        if (userOnlineStatusEnums != null) {
            json.put("userOnlineStatusEnums", userOnlineStatusEnums);
        }
        if (welSpeechText != null) {
            json.put("welSpeechText", welSpeechText);
        }
        if (welSpeechVoiceUrl != null) {
            json.put("welSpeechVoiceUrl", welSpeechVoiceUrl);
        }
        if (otherAccessory != null) {
            json.put("otherAccessory", otherAccessory);
        }
        if (imageScale != null) {
            json.put("imageScale", imageScale);
        }
        if (ext != null) {
            json.put("ext", ext);
        }
        json.put("chargeLevel", chargeLevel);
        json.put("isCharged", isCharged);
        if (deptImg != null) {
            json.put("deptImg", deptImg);
        }
        json.put("replyNum", replyNum);
        json.put("roomUserNum", roomUserNum);
        json.put("roomId", roomId);
        return json;
    }

    /** A doctor of charge level 1 is a charged one. */
    public static void updateDoctorProfileByChargeLevel(DoctorProfile profile) {
        if (profile != null) {
            profile.isCharged = profile.chargeLevel == 1;
        }
    }
}
