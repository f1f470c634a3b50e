/*
 * Department entry holding two doctor profiles as a Pair, together with department id, name, code,
 * URL and type fields.
 */
package com.pingan.papd.entity;

import android.util.Pair;

import com.ixrovo.hm.sdk.android.entity.DoctorProfile;

public class HallDeParment {


    public Pair<DoctorProfile,DoctorProfile> groupDoctor;
    public long deparmentId;
    public String deparmentName;
    public String deptCode;
    public int doctype;
    public int pdType;
    public String deptURL;

    /**
     * View type codes: 2 and 1 name the number of doctors shown, and 3 is the default type.
     */
    public static final int TWO_DOCTOR_VIEW = 2; //两个医生
    public static final int ONE_DOCTOR_VIEW = 1; //一个医生
    public static final int TYPE_DOCTOR_DEFAULT= 3;
}
