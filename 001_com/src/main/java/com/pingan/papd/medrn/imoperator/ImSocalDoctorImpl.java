/*
 * Opens the society-doctor IM page for results flagged as society doctors, passing only the doctor
 * id.
 */
package com.pingan.papd.medrn.imoperator;

import android.content.Context;

import com.ixrovo.hm.sdk.android.entity.TargetImDoctorResult;
import com.pingan.plugin.rn.router.MedicalSchemeWrapper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区im交互层
 */
public class ImSocalDoctorImpl implements ImOperatorInter {
    @Override
    public boolean accepts(TargetImDoctorResult object) {
        return (object != null && object.isSocietyDoctory());
    }

    @Override
    public void jump(Context context,  String param, long doctorId) {
        // The incoming param is dropped: for doctorId 7 the page gets exactly {"doctorId":7}.
        JSONObject object = new JSONObject();
        try {
            object.put(JsonKey.DOCTOR_ID, doctorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MedicalSchemeWrapper.openSocialDoctorIM(context, object.toString());
    }

    private interface JsonKey {
        String DOCTOR_ID = "doctorId";
    }
}
