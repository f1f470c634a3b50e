package com.pingan.papd.ui.activities.main.medical;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类功能描述：如何确定(明确)一个Tab0Fragment.
 */
public interface IMedicalHomeAction {
    /**
     *
     * 医疗首页Tab0Fragment具备什么行为(类型).
     *
     * 一个Tab0Fragment可以具有多种行为，其中各个行为是互斥的。
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Action{
    }
}
