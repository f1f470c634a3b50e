/*
 * Doctor profile value object exchanged as JSON. deserialize fills every public field from an
 * org.json object under the same key names, and serialize writes them back. Numeric and boolean
 * fields are always written, and on read they fall back to 0 or false. String fields and the three
 * arrays are written only when non-null, and they stay null on read when the key is missing or
 * JSON null. The String overload of deserialize parses the text and passes the result to the
 * JSONObject overload.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询医生信息
 */
public class ConDoctorInfoVO implements Serializable {
    /**
     * A fixed value, so Java serialization keeps accepting stored instances after compatible field
     * changes instead of deriving a new id.
     */
    private static final long serialVersionUID = -2069183523307263149L;

    /**
     * 医生ID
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
     * 简介
     */
    public String introduction;

    /**
     * 签名
     */
    public String signature;

    /**
     * 擅长
     */
    public String expertIn;

    /**
     * 欢迎语音
     */
    public String welSpeechVoiceUrl;

    /**
     * 欢迎语文本
     */
    public String welSpeechText;

    /**
     * 头像
     */
    public String portraitImg;

    /**
     * 正面照片
     */
    public String photograph;

    /**
     * 背面照片
     */
    public String backPhotograph;

    /**
     * 从业年限
     */
    public int serviceYears;

    /**
     * 商品ID
     */
    public long itemId;

    /**
     * 医院科室头像
     */
    public String doctorDeptImg;

    /**
     * 房间ID
     */
    public long roomId;

    /**
     * 科室电话
     */
    public String deptTelephone;

    /**
     * 等级代码
     */
    public String levelCode;

    /**
     * 等级名称
     */
    public String levelName;

    /**
     * 医生code
     */
    public String doctorCode;

    /**
     * 医生类型
     */
    public String doctorType;

    /**
     * 最大服务人次
     */
    public int maxServiceNum;

    /**
     * 最小服务人次
     */
    public int minServiceNum;

    /**
     * 医生来源
     */
    public int doctorSource;

    /**
     * 外标签
     */
    public List<String> outerTag;

    /**
     * 内标签
     */
    public List<String> innerTag;

    /**
     * 是否推荐
     */
    public boolean isRecommend;

    /**
     * 状态
     */
    public String status;

    /**
     * 类型
     */
    public int category;

    /**
     * 医生专业领域
     */
    public String domain;

    /**
     * 权重
     */
    public int weight;

    /**
     * 省份code
     */
    public String provCode;

    /**
     * 省份名称
     */
    public String provName;

    /**
     * 城市code
     */
    public String cityCode;

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 服务的医院
     */
    public String hospital;

    /**
     * 医院名称
     */
    public String hospitalName;

    /**
     * 擅长科室 ID
     */
    public long deptId;

    /**
     * 擅长科室code
     */
    public String deptCode;

    /**
     * 擅长科室名称
     */
    public String deptName;

    /**
     * 科室头像
     */
    public String deptImg;

    /**
     * 头衔
     */
    public String jobTitle;

    /**
     * 头衔描述
     */
    public String jobTitleDesc;

    /**
     * 职称证书图片URL
     */
    public String titleCertificateImg;

    /**
     * 执业证书编码
     */
    public String vocationalCertificate;

    /**
     * 执业证书图片URL
     */
    public String vocationalCertificateImg;

    /**
     * 累计回复数
     */
    public int replyNum;

    /**
     * 好评率
     */
    public float praiseRate;

    /**
     * 总评分
     */
    public int evalTotalScore;

    /**
     * 评价次数
     */
    public int evalNum;

    /**
     * 提供的服务类型
     */
    public int[] serviceTypes;

    /**
     * Handled like the other strings: a missing or JSON null value leaves it null, and serialize
     * omits it when it is null.
     */
    public String userStatus;

    /**
     * Leaves every field at its Java default; deserialize depends on this for the keys it skips,
     * such as a null string.
     */
    public ConDoctorInfoVO() {
    }

    /**
     * Null or empty text returns null without parsing; malformed text or a top-level JSON array
     * throws JSONException.
     */
    public static ConDoctorInfoVO deserialize(String str) throws JSONException {
        return str == null || str.isEmpty() ? null : deserialize(new JSONObject(str));
    }

    public static ConDoctorInfoVO deserialize(JSONObject json) throws JSONException {
        // An object with no keys yields null rather than a profile of defaults, so valid JSON can
        // still produce null.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ConDoctorInfoVO model = new ConDoctorInfoVO();

        // optLong returns 0 for a missing key, so a doctorId of 0 cannot be told apart from an
        // absent one.
        model.doctorId = json.optLong("doctorId");

        // isNull covers both an absent key and an explicit null. A present value that is not a
        // string is turned into its text, so "gender": 1 becomes "1".
        if (!json.isNull("name")) {
            model.name = json.optString("name", null);
        }

        if (!json.isNull("gender")) {
            model.gender = json.optString("gender", null);
        }

        if (!json.isNull("introduction")) {
            model.introduction = json.optString("introduction", null);
        }

        if (!json.isNull("signature")) {
            model.signature = json.optString("signature", null);
        }

        if (!json.isNull("expertIn")) {
            model.expertIn = json.optString("expertIn", null);
        }

        if (!json.isNull("welSpeechVoiceUrl")) {
            model.welSpeechVoiceUrl = json.optString("welSpeechVoiceUrl", null);
        }

        if (!json.isNull("welSpeechText")) {
            model.welSpeechText = json.optString("welSpeechText", null);
        }

        if (!json.isNull("portraitImg")) {
            model.portraitImg = json.optString("portraitImg", null);
        }

        if (!json.isNull("photograph")) {
            model.photograph = json.optString("photograph", null);
        }

        if (!json.isNull("backPhotograph")) {
            model.backPhotograph = json.optString("backPhotograph", null);
        }

        // optInt parses numeric strings and drops any fraction, so "3.7" reads as 3; missing or
        // unparseable values read as 0.
        model.serviceYears = json.optInt("serviceYears");

        model.itemId = json.optLong("itemId");

        if (!json.isNull("doctorDeptImg")) {
            model.doctorDeptImg = json.optString("doctorDeptImg", null);
        }

        model.roomId = json.optLong("roomId");

        if (!json.isNull("deptTelephone")) {
            model.deptTelephone = json.optString("deptTelephone", null);
        }

        if (!json.isNull("levelCode")) {
            model.levelCode = json.optString("levelCode", null);
        }

        if (!json.isNull("levelName")) {
            model.levelName = json.optString("levelName", null);
        }

        if (!json.isNull("doctorCode")) {
            model.doctorCode = json.optString("doctorCode", null);
        }

        if (!json.isNull("doctorType")) {
            model.doctorType = json.optString("doctorType", null);
        }

        model.maxServiceNum = json.optInt("maxServiceNum");

        model.minServiceNum = json.optInt("minServiceNum");

        model.doctorSource = json.optInt("doctorSource");


        {
            // A missing key or a non-array value leaves outerTag null, while an empty array gives
            // an empty list, so the two cases stay distinct.
            JSONArray array = json.optJSONArray("outerTag");
            if (array != null) {
                int len = array.length();
                // Sized to len up front; the loop then adds exactly len entries.
                model.outerTag = new ArrayList<String>(len);
                for (int n = 0; n < len; ++n) {
                    if (!array.isNull(n)) {
                        model.outerTag.add(array.optString(n, null));
                    } else {
                        // The list size equals n at this point, so add(n, null) appends and keeps
                        // each null at its original index. Non-null elements of any JSON type are
                        // stored as their string form.
                        model.outerTag.add(n, null);
                    }
                }
            }
        }


        {
            // Follows the same rules as outerTag: the field is null when the key is missing, and
            // each JSON null stays as a null entry at its index.
            JSONArray array = json.optJSONArray("innerTag");
            if (array != null) {
                int len = array.length();
                model.innerTag = new ArrayList<String>(len);
                for (int n = 0; n < len; ++n) {
                    if (!array.isNull(n)) {
                        model.innerTag.add(array.optString(n, null));
                    } else {
                        model.innerTag.add(n, null);
                    }
                }
            }
        }

        // An absent key reads as false.
        model.isRecommend = json.optBoolean("isRecommend");

        if (!json.isNull("status")) {
            model.status = json.optString("status", null);
        }

        model.category = json.optInt("category");

        if (!json.isNull("domain")) {
            model.domain = json.optString("domain", null);
        }

        model.weight = json.optInt("weight");

        if (!json.isNull("provCode")) {
            model.provCode = json.optString("provCode", null);
        }

        if (!json.isNull("provName")) {
            model.provName = json.optString("provName", null);
        }

        if (!json.isNull("cityCode")) {
            model.cityCode = json.optString("cityCode", null);
        }

        if (!json.isNull("cityName")) {
            model.cityName = json.optString("cityName", null);
        }

        if (!json.isNull("hospital")) {
            model.hospital = json.optString("hospital", null);
        }

        if (!json.isNull("hospitalName")) {
            model.hospitalName = json.optString("hospitalName", null);
        }

        // Like doctorId, a missing deptId reads as 0.
        model.deptId = json.optLong("deptId");

        if (!json.isNull("deptCode")) {
            model.deptCode = json.optString("deptCode", null);
        }

        if (!json.isNull("deptName")) {
            model.deptName = json.optString("deptName", null);
        }

        if (!json.isNull("deptImg")) {
            model.deptImg = json.optString("deptImg", null);
        }

        if (!json.isNull("jobTitle")) {
            model.jobTitle = json.optString("jobTitle", null);
        }

        if (!json.isNull("jobTitleDesc")) {
            model.jobTitleDesc = json.optString("jobTitleDesc", null);
        }

        if (!json.isNull("titleCertificateImg")) {
            model.titleCertificateImg = json.optString("titleCertificateImg", null);
        }

        if (!json.isNull("vocationalCertificate")) {
            model.vocationalCertificate = json.optString("vocationalCertificate", null);
        }

        if (!json.isNull("vocationalCertificateImg")) {
            model.vocationalCertificateImg = json.optString("vocationalCertificateImg", null);
        }

        model.replyNum = json.optInt("replyNum");

        // An absent or non-numeric value reads as 0, like the other numeric keys.
        model.praiseRate = (float) json.optDouble("praiseRate", 0);

        model.evalTotalScore = json.optInt("evalTotalScore");

        model.evalNum = json.optInt("evalNum");


        {
            // A missing or non-array value leaves serviceTypes null, while an empty array gives a
            // zero-length int array.
            JSONArray array = json.optJSONArray("serviceTypes");
            if (array != null) {
                int len = array.length();
                model.serviceTypes = new int[len];
                for (int n = 0; n < len; ++n) {
                    // Unlike the tag lists, a JSON null or non-numeric element becomes 0, so this
                    // array cannot mark a missing entry. A numeric string such as "2" still reads
                    // as 2.
                    model.serviceTypes[n] = array.optInt(n);
                }
            }
        }

        if (!json.isNull("userStatus")) {
            model.userStatus = json.optString("userStatus", null);
        }

        return model;
    }

    /**
     * Builds a new object on each call. Numbers and booleans are written every time, and strings
     * and arrays only when non-null, so deserializing the result gives back the same null fields.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("doctorId", doctorId);

        // Each string key is skipped when its field is null, so the key is missing from the output
        // rather than holding JSON null; deserialize reads both forms the same way.
        if (name != null) {
            json.put("name", name);
        }

        if (gender != null) {
            json.put("gender", gender);
        }

        if (introduction != null) {
            json.put("introduction", introduction);
        }

        if (signature != null) {
            json.put("signature", signature);
        }

        if (expertIn != null) {
            json.put("expertIn", expertIn);
        }

        if (welSpeechVoiceUrl != null) {
            json.put("welSpeechVoiceUrl", welSpeechVoiceUrl);
        }

        if (welSpeechText != null) {
            json.put("welSpeechText", welSpeechText);
        }

        if (portraitImg != null) {
            json.put("portraitImg", portraitImg);
        }

        if (photograph != null) {
            json.put("photograph", photograph);
        }

        if (backPhotograph != null) {
            json.put("backPhotograph", backPhotograph);
        }

        // ints and longs are written as JSON numbers even when they are 0, so a round trip turns
        // an absent key into an explicit 0.
        json.put("serviceYears", serviceYears);

        json.put("itemId", itemId);

        if (doctorDeptImg != null) {
            json.put("doctorDeptImg", doctorDeptImg);
        }

        json.put("roomId", roomId);

        if (deptTelephone != null) {
            json.put("deptTelephone", deptTelephone);
        }

        if (levelCode != null) {
            json.put("levelCode", levelCode);
        }

        if (levelName != null) {
            json.put("levelName", levelName);
        }

        if (doctorCode != null) {
            json.put("doctorCode", doctorCode);
        }

        if (doctorType != null) {
            json.put("doctorType", doctorType);
        }

        json.put("maxServiceNum", maxServiceNum);

        json.put("minServiceNum", minServiceNum);

        json.put("doctorSource", doctorSource);


        // Copied element by element in list order, so the JSON array has the same length and order
        // as outerTag.
        if (outerTag != null) {
            JSONArray arr = new JSONArray();
            for (String item : outerTag) {
                arr.put(item);
            }
            json.put("outerTag", arr);
        }


        // Copied the same way as outerTag.
        if (innerTag != null) {
            JSONArray arr = new JSONArray();
            for (String item : innerTag) {
                arr.put(item);
            }
            json.put("innerTag", arr);
        }

        // Always written, so a false value appears explicitly in the output.
        json.put("isRecommend", isRecommend);

        if (status != null) {
            json.put("status", status);
        }

        json.put("category", category);

        if (domain != null) {
            json.put("domain", domain);
        }

        json.put("weight", weight);

        if (provCode != null) {
            json.put("provCode", provCode);
        }

        if (provName != null) {
            json.put("provName", provName);
        }

        if (cityCode != null) {
            json.put("cityCode", cityCode);
        }

        if (cityName != null) {
            json.put("cityName", cityName);
        }

        if (hospital != null) {
            json.put("hospital", hospital);
        }

        if (hospitalName != null) {
            json.put("hospitalName", hospitalName);
        }

        json.put("deptId", deptId);

        if (deptCode != null) {
            json.put("deptCode", deptCode);
        }

        if (deptName != null) {
            json.put("deptName", deptName);
        }

        if (deptImg != null) {
            json.put("deptImg", deptImg);
        }

        if (jobTitle != null) {
            json.put("jobTitle", jobTitle);
        }

        if (jobTitleDesc != null) {
            json.put("jobTitleDesc", jobTitleDesc);
        }

        if (titleCertificateImg != null) {
            json.put("titleCertificateImg", titleCertificateImg);
        }

        if (vocationalCertificate != null) {
            json.put("vocationalCertificate", vocationalCertificate);
        }

        if (vocationalCertificateImg != null) {
            json.put("vocationalCertificateImg", vocationalCertificateImg);
        }

        json.put("replyNum", replyNum);

        // The float is widened to double before it is stored, so 0.95f is written as
        // 0.949999988079071. A NaN or infinite value makes put throw JSONException.
        json.put("praiseRate", praiseRate);

        json.put("evalTotalScore", evalTotalScore);

        json.put("evalNum", evalNum);


        // Each int is copied in order, and an empty array is still written as [].
        if (serviceTypes != null) {
            JSONArray arr = new JSONArray();
            for (int item : serviceTypes) {
                arr.put(item);
            }
            json.put("serviceTypes", arr);
        }

        if (userStatus != null) {
            json.put("userStatus", userStatus);
        }

        return json;
    }
}
