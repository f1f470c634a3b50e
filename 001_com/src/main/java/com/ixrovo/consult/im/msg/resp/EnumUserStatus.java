package com.ixrovo.consult.im.msg.resp;

/**
 * Presence states stored per user ID in MServerResponse.UserStatusMap.
 */
public enum  EnumUserStatus {
    ONLINE,  // 在线
    BUSY,    // 忙碌
    LEAVE,   // 离开
    OFFLINE  // 离线
}
