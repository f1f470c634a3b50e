/*
 * Turns the raw scheme string into page parameters with RNPersonDoctorDetailSchemeJsonParser, then
 * opens the "PrivateDoctorInfo" RN page, returning whatever openPage reports.
 */
package com.pingan.plugin.rn.router.consult.doctor;

import android.content.Context;

import com.pingan.plugin.rn.router.bundle.RNPersonDoctorDetailSchemeJsonParser;
import com.pingan.plugin.rn.router.doctors.PersonDoctorModulePageWrapper;

/**
 * 私人健康管家RN页面的跳转分类
 */

public class RNPersonDetailJumpDispatcher implements IDetailJumpDispatcher<String> {
    public boolean dispatch(Context context, String data) {
        RNPersonDoctorDetailSchemeJsonParser parser = new RNPersonDoctorDetailSchemeJsonParser();
        String params = parser.parse(data);
        PersonDoctorModulePageWrapper wrapper = new PersonDoctorModulePageWrapper();
        return wrapper.openPage(context,"PrivateDoctorInfo", params);
    }
}
