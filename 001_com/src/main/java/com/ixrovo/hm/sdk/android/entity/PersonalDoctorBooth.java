/*
 * Plain data holder for a personal doctor booth card: an expired flag, titles, doctor details, tag
 * text, and button labels with their jump URLs. It has no behavior.
 */
package com.ixrovo.hm.sdk.android.entity;

public class PersonalDoctorBooth {
    public boolean expired;
    public String title;
    public String subTitle;
    public String position;
    public String positionAlias;
    public String deptName;
    public String doctorName;
    public String doctorAvatar;
    public String tagList;
    public String titleButtonName;
    public String titleJumpUrl;
    public String buttonName;
    public String buttonUrl;
}
