package com.pingan.im.core.model;

/**
 * 用户状态
 */
public enum EnumUserStatus {
    //上线
    ONLINE,
    //忙碌
    BUSY,
    //离开
    LEAVE,
    //下线
    OFFLINE
}
