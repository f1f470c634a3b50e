/*
 * Adds display data for a doctor card on top of DeptDoctorInfo, with no behavior of its own.
 */
package com.ixrovo.hm.sdk.android.entity;

public class TemplateDoctorInfo extends DeptDoctorInfo{
    public String imgUrl;

    public String introduction;

    public int queueLength;

    public float praiseRate;

    public String jumpUrl;

    public String name;

    public String userOnlineStatusEnums;
}
