package com.ixrovo.modulemessage.im.consult.entity;

/**
 * Answer of getDoctorInfo: the doctor's profile.
 */
public class DoctorInfoResponse {
    private DoctorInfo doctorInfo;

    public DoctorInfo getDoctorInfo() {
        return doctorInfo;
    }
}
