/*
 * Lists the channels through which a doctor gets bound, each pairing a numeric code from 0 to 3
 * with a Chinese description.
 */
package com.pingan.consultation.common;

import java.io.Serializable;

/**
 * 绑定医生来源
 */
public enum SourceCodeForExternalBind implements Serializable {

    HIS(0, "老版本渠道"),

    SEARCH(1, "搜索渠道"),

    DECODE(2, "扫码渠道"),

    DOCTOR_CODE(3, "医生号添加");


    public int code;
    public String description;


    /**
     * 构造函数
     *
     * @param value 选项对应的id
     * @param tip   渠道描述
     */
    SourceCodeForExternalBind(int value, String tip) {
        this.code = value;
        this.description = tip;
    }
}
