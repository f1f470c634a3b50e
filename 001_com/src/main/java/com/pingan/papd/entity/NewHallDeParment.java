/*
 * Carries one department row with id, name, code, URL, two int type fields and a pair of doctors;
 * the three constants give view type values 1 to 3.
 */
package com.pingan.papd.entity;

import android.util.Pair;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;

public class NewHallDeParment {
    public long deparmentId;
    public int pdType;
    public String deparmentName;
    public static final int ONE_DOCTOR_VIEW = 1;
    public static final int TWO_DOCTOR_VIEW = 2;
    public static final int TYPE_DOCTOR_DEFAULT = 3;
    public Pair<DoctorInfo, DoctorInfo> groupDoctor;
    public String deptCode;
    public String deptURL;
    public int doctype;
}
