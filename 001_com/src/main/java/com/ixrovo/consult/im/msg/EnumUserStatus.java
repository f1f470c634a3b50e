package com.ixrovo.consult.im.msg;

/**
 * Declaration order fixes ordinal() values, so reordering changes them.
 */
public enum EnumUserStatus {
    ONLINE, // 在线
    BUSY, // 忙碌
    LEAVE, // 离开
    OFFLINE, // 离线
}
