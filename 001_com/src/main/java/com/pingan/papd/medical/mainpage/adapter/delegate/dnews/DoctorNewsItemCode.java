package com.pingan.papd.medical.mainpage.adapter.delegate.dnews;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ItemType 定义，用于区分 Item
 */
public interface DoctorNewsItemCode {
    /**
     * 定义注解
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {
    }
}
