/*
 * Abstract base for entities; fastjson leaves funcId out when serializing.
 */
package com.pingan.views.compat.doctor.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 实体抽象类
 */
public abstract class JKModel {
    @JSONField(serialize = false)
    public String funcId;
}
