/*
 * Fallback route that opens the consult IM page. accepts records the result, and jump merges the
 * caller's JSON with daParams and the doctor's fields, then serializes it for
 * MedicalSchemeWrapper.openConsultIM.
 */
package com.pingan.papd.medrn.imoperator;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;
import com.pingan.plugin.rn.util.JSONObjectUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装部分im会话
 */
public class OldImDoctorImpl implements ImOperatorInter {

    /**
     * Set by accepts and read by jump, so the profile fields are added only when accepts ran
     * first.
     */
    private TargetImDoctorResult targetResult;

    @Override
    public boolean accepts(TargetImDoctorResult object) {
        this.targetResult = object;
        // Accepts every non-null result except society doctors.
        return object != null && !object.isSocietyDoctory();
    }

    @Override
    public void jump(Context context, String param, long doctorId) {
        JSONObject object = buildParams(param);
        // buildParams returns null for an empty or unparsable param, so the page then gets only
        // the fields added below.
        if (object == null) {
            object = new JSONObject();
        }
        try {
            // doctorId is always set, replacing any doctorId already in the caller's JSON.
            object.put(JsonKey.DOCTOR_ID, doctorId);
            if (targetResult != null) {
                object.put(JsonKey.DOCTOR_AVATAR, targetResult.imgUrl);
                object.put(JsonKey.DOCTOR_NAME, targetResult.name);
                object.put(JsonKey.CONSULT_ABILITY_MASK, targetResult.consultAbilityMask);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MedicalSchemeWrapper.openConsultIM(context, object.toString());
    }

    private JSONObject buildParams(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(param);
            JSONObject daParams = new JSONObject();
            // Example: {"requestId":"r1"} becomes that object plus a nested daParams carrying
            // whatever JSONObjectUtil.getValue returns for requestId.
            daParams.put(JsonKey.REQUEST_ID, JSONObjectUtil.getValue(json, JsonKey.REQUEST_ID));
            json.put(JsonKey.DA_PARAMS, daParams);
            return json;
        } catch (JSONException e) {
            PajkLogger.logError("OldImDoctorImpl", "json ="+param);
            PajkLogger.logError("OldImDoctorImpl", e.getMessage());
            return null;
        }
    }

    private interface JsonKey {
        String REQUEST_ID = "requestId";
        String DA_PARAMS = "daParams";
        String DOCTOR_ID = "doctorId";
        String DOCTOR_AVATAR = "doctorAvatar";
        String DOCTOR_NAME = "doctorName";
        String CONSULT_ABILITY_MASK = "consultAbilityMask";
    }
}
