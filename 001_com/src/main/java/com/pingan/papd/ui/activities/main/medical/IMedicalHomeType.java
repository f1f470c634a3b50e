package com.pingan.papd.ui.activities.main.medical;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 类功能描述：如何确定(明确)一个Tab0Fragment.
 */
public interface IMedicalHomeType {
    /**
     *
     * 医疗首页Tab0Fragment的类型.
     * 0：未确定
     * 1：在线就诊首页
     * 2：企业首页
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ProviderType{
    }
}
