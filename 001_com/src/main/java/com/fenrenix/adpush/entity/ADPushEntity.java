package com.fenrenix.adpush.entity;

/**
 * 消息实体
 */
public interface ADPushEntity {
}
