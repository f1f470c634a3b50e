/*
 * Builds a consult_doctor_im scheme URI carrying doctorId and personId as content parameters; the
 * long overload only converts both ids to decimal strings first.
 */
package com.pingan.papd.mpd.utils;

import com.ixrovo.consult.im.util.SchemeUriBuilder;

/**
 * Desc 生成医生 IM 会话的 scheme
 */

public class PersionDoctorSchemeBuilder {

    public static String buildDoctorImSchemeFromIds(long doctorId, long personId) {
        return buildDoctorImScheme(String.valueOf(doctorId), String.valueOf(personId));
    }

    public static String buildDoctorImScheme(String doctorId, String personId) {
        String scheme = SchemeUriBuilder.createWithFullScheme("pajk://consult_doctor_im?")
                .withContentParam("doctorId", doctorId)
                .withContentParam("personId", personId)
                .builder();
        return scheme;
    }

}
