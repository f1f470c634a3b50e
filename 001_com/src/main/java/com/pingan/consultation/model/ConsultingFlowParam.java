/*
 * Builds consulting-flow parameters from JSON. Gson fills the plain fields first. The three SDK
 * entities are then rebuilt by their own deserialize methods from the same JSON object. Each
 * rebuild runs in its own try, so a failure there leaves that field as Gson set it and the
 * remaining steps still run.
 */
package com.pingan.consultation.model;

import com.google.gson.Gson;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintExtendParam;
import com.ixrovo.hm.sdk.android.entity.ChiefComplaintParam;
import com.ixrovo.hm.sdk.android.entity.ConsultFeatures;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊流程参数
 */
public class ConsultingFlowParam {
    public String chooseKey;
    public int chooseFeature;
    public String tagString;
    public String tagsTitle;
    public boolean ignoreNativeChief;
    public ConsultFeatures consultFeatures;
    /**
     * 咨询问题的基本信息，这里对应的是扼要
     */
    public ChiefComplaintParam mChiefComplaintParam;
    /**
     * 咨询问题的补充信息，这里对用的是补充说明
     */
    public ChiefComplaintExtendParam mChiefComplaintExtendParam;

    public static ConsultingFlowParam newInstance() {
        return new ConsultingFlowParam();
    }

    /**
     * 从JSON字符串解析出ConsultingFlowParam
     *
     * @param param
     * @return
     */
    public static ConsultingFlowParam parseFromJson(String param) {
        try {
            JSONObject paramObject = new JSONObject(param);
            // A string that does not parse as a JSON object produces a fresh, empty instance
            // instead of an exception.
            return parseFromJson(paramObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newInstance();
    }

    /**
     * 从json对象解析出ConsultingFlowParam
     *
     * @param param json对象
     * @return
     */
    public static ConsultingFlowParam parseFromJson(JSONObject param) {
        Gson gson = new Gson();
        // Gson matches JSON keys to the declared field names, such as "chooseKey" or "tagString";
        // fields with no matching key keep their defaults.
        ConsultingFlowParam consultingParam = gson.fromJson(param.toString(), ConsultingFlowParam.class);

        try {
            // Each deserialize call is given the same top-level object that Gson read.
            consultingParam.consultFeatures = ConsultFeatures.deserialize(param);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        try {
            // This step catches any Exception. The other two catch only JSONException, so a
            // runtime exception in those steps propagates to the caller.
            consultingParam.mChiefComplaintParam = ChiefComplaintParam.deserialize(param);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            consultingParam.mChiefComplaintExtendParam = ChiefComplaintExtendParam.deserialize(param);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return consultingParam;
    }
}
