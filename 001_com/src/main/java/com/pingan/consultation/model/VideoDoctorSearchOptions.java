package com.pingan.consultation.model;

/**
 * 医生列表搜索条件
 */
public class VideoDoctorSearchOptions {
    /**
     * 副主任
     */
    public static final int DEPUTY_DIRECTOR = 3000;

    /**
     * 主任医师 教授
     */
    public static final int DIRECTOR = 4000;
}
