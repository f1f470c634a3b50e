/*
 * Builds a consult_doctor_im scheme URI with SchemeUriBuilder, sending the first argument as the
 * doctorId parameter and the second as personId. The long overload only turns both ids into
 * decimal strings before delegating.
 */
package com.pingan.papd.medical.mainpage.utils;

import com.ixrovo.consult.im.util.SchemeUriBuilder;

public class PersionDoctorSchemeBuilder {
    public static String buildDoctorImUri(long doctorId,long personId) {
        return buildDoctorImUri(String.valueOf(doctorId),String.valueOf(personId));
    }
    public static String buildDoctorImUri(String doctorCode,String doctorName) {
        return SchemeUriBuilder.createWithFullScheme("pajk://consult_doctor_im?").
                withContentParam("doctorId", doctorCode).withContentParam("personId", doctorName).builder();
    }
}
