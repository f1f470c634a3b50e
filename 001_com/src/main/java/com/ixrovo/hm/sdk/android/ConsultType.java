/*
 * Numbers each doctor consultation type with an int code from 4 to 15. EXTERNAL_DOCTOR and
 * OUTER_LEAVE share the value 12, so a comparison cannot tell them apart, and codes 8 and 9 are
 * not used.
 */
package com.ixrovo.hm.sdk.android;

/**
 * Every field except EXPERT_DOCTOR_GROUP is non-final, so it is not a constant expression and
 * cannot serve as a switch case label.
 */
public class ConsultType {

    /**
     * 名医资源
     */
    public static int FAMOUS_DOCTOR = 4;

    /**
     * 健康管家
     */
    public static int FAMILY_DOCTOR = 5;

    /**
     * 专科医生
     */
    public static int SPECIALIST = 6;

    /**
     * 引导医生
     */
    public static int GUIDING_DOCTOR = 7;

    /**
     * 慢病宝免费图文咨询医生
     */
    public static int SPECIALIST_FREE_CONSULT = 10;

    /**
     * 慢病宝图文咨询医生
     */
    public static int CHRONIC_DOCTOR = 11;

    /**
     * 商城外部接诊医生
     */
    public static int EXTERNAL_DOCTOR = 12;

    /**
     * 外部医生离线咨询 (the external doctor's leave-message consult, ConsultServiceType.EXTERNAL_DOCTOR)
     */
    public static int OUTER_LEAVE = 12;

    /**
     * 平台内部离线咨询
     */
    public static int INNER_LEAVE = 13;

    /**
     * 视频专家
     */
    public static int VIDEO_DOCTOR = 14;
    
    /**
     * 专家门诊咨询
     */
    public static final int EXPERT_DOCTOR_GROUP = 15;
}
