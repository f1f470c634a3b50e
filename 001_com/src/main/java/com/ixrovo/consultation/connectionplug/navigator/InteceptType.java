/*
 * Enumerates interceptor types, each pairing an integer code (1000 for the default, 1001 to 1003
 * for chat-page entry variants, 2001 for quick consultation) with a description.
 */
package com.ixrovo.consultation.connectionplug.navigator;

/**
 * @description: 拦截器类型,默认/业务自定义
 **/
public enum InteceptType {
    DEFAULT(1000, "拦截处理符合条件的跳转人机,其他走自定义类型"),
    PARMAS_DOCTORINFO(1001, "跳转问诊页,入参为doctorInfo"),
    PARAMS_NULL(1002, "跳转问诊页,入参为NULL"),
    PARAMS_DOCTORID(1003, "跳转问诊页,入参doctorId非空"),
    QUESTION_QUICK(2001, "跳转快速问诊页面");

    /**
     * 拦截器枚举
     *
     * @param index
     * @param desc
     */
    InteceptType(int index, String desc) {
        this.index = index;
        this.desc = desc;
    }

    private int index;
    private String desc;
}
