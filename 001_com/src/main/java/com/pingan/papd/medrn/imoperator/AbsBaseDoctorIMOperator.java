/*
 * Shared base for IM routes that pass the caller's JSON on with extra fields. jump runs
 * prepareParams, which parses the incoming string into jsonParams, nests the requestId under
 * daParams and adds the doctor's id, avatar, name and consult mask. The finished object is
 * serialized and handed to the subclass's doJump. targetResult and jsonParams are per-instance
 * state that each call overwrites, so accepts must run before jump for the doctor's profile fields
 * to be filled.
 */
package com.pingan.papd.medrn.imoperator;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.plugin.rn.util.JSONObjectUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsBaseDoctorIMOperator implements ImOperatorInter{

    protected TargetImDoctorResult targetResult;

    protected JSONObject jsonParams;

    @Override
    public boolean accepts(TargetImDoctorResult result) {
        // The result is stored for putDoctorInfo, and false is returned so each subclass makes its
        // own accept decision after calling this.
        targetResult = result;
        return false;
    }

    @Override
    public void jump(Context context, String param, long doctorId) {
        // doJump reads jsonParams, so it must be fully built first.
        prepareParams(param, doctorId);
        doJump(context, jsonParams.toString());
    }

    protected void prepareParams(String param, long doctorId) {
        // Order matters: parseParams replaces jsonParams, so the later steps must add to the new
        // object.
        parseParams(param);
        addDaParams();
        putDoctorInfo(doctorId);
    }

    /**
     * 解析传入参数
     */
    protected void parseParams(String param) {
        try {
            jsonParams = new JSONObject(param);
        }catch (JSONException e){
                e.printStackTrace();
                // A malformed string falls back to an empty object, so the later puts still have a
                // target.
                jsonParams = new JSONObject();
        }
    }

    /**
     * 组装打点的参数
     */
    protected void addDaParams() {
        try {
            JSONObject daParams = new JSONObject();
            // daParams holds whatever JSONObjectUtil.getValue returns for requestId, and the
            // top-level requestId is left in place.
            daParams.put(JsonKey.REQUEST_ID, JSONObjectUtil.getValue(jsonParams, JsonKey.REQUEST_ID));
            jsonParams.put(JsonKey.DA_PARAMS, daParams);
        } catch (JSONException e) {
            PajkLogger.logError("OldImDoctorImpl", "json =" + jsonParams.toString());
            PajkLogger.logException("OldImDoctorImpl", null, e);
        }
    }

    private void putDoctorInfo(long doctorId) {
        try {
            jsonParams.put(JsonKey.DOCTOR_ID, doctorId);
            // Without a prior accepts call, only doctorId is added.
            if (targetResult != null) {
                jsonParams.put(JsonKey.DOCTOR_AVATAR, targetResult.imgUrl);
                jsonParams.put(JsonKey.DOCTOR_NAME, targetResult.name);
                jsonParams.put(JsonKey.CONSULT_ABILITY_MASK, targetResult.consultAbilityMask);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void doJump(Context context, String paramStr);


    protected interface JsonKey {
        String REQUEST_ID = "requestId";
        String DA_PARAMS = "daParams";
        String DOCTOR_ID = "doctorId";
        String DOCTOR_AVATAR = "doctorAvatar";
        String DOCTOR_NAME = "doctorName";
        String CONSULT_ABILITY_MASK = "consultAbilityMask";
    }
}
