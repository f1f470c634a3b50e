/*
 * Holds a doctor's avatar path, gender and id in private fields; the id-only constructor leaves
 * path and doctorGender null.
 */
package com.ixrovo.hm.sdk.android.entity;

/**
 * 医生头像，性别，id
 */

public class AvatarDoctorInfo {

    private String path;
    private String doctorGender;
    private Long doctorId;

    public AvatarDoctorInfo(String path, String doctorGender, long doctorId) {
        this.path = path;
        this.doctorGender = doctorGender;
        this.doctorId = doctorId;
    }

    public AvatarDoctorInfo(long doctorId) {
        this.doctorId = doctorId;
    }
}
