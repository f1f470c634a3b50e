/*
 * Turns the raw scheme string into page parameters with DoctorDetailSchemeJsonParser, then opens
 * the "DoctorInfo" RN page with them, returning openPage's result.
 */
package com.pingan.plugin.rn.router.consult.doctor;

import android.content.Context;

import com.pingan.plugin.rn.router.bundle.DoctorDetailSchemeJsonParser;
import com.pingan.plugin.rn.router.doctors.DoctorsModulePageWrapper;

/**
 * 跳转到rn容器核心动力医生
 */
public class RNDetailJumpDispatcher implements IDetailJumpDispatcher<String> {
    public boolean dispatch(Context context, String data) {
        DoctorDetailSchemeJsonParser parser = new DoctorDetailSchemeJsonParser();
        String params = parser.parse(data);
        DoctorsModulePageWrapper wrapper = new DoctorsModulePageWrapper();
        return wrapper.openPage(context,"DoctorInfo", params);
    }
}
