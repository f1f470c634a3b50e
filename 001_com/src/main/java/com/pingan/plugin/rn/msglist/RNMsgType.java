/*
 * Maps the JS message type key to a known message type. fromKey returns MedicalServiceMsg only for
 * its exact key, and null for an empty key or any other key.
 */
package com.pingan.plugin.rn.msglist;

import android.text.TextUtils;

/**
 *
 * 每增加一个消息类型就在这里定义一个枚举类型
 */
public enum RNMsgType {

    /**
     * 将内容-消息类型映射起来
     */
    MedicalServiceMsg("appPushTypeMedicalServiceMsg", 1052);

    private String typeKey;
    private int typeCode;

    RNMsgType(String typeKey, int typeCode) {
        this.typeKey = typeKey;
        this.typeCode = typeCode;
    }

    public static RNMsgType fromKey(String typeKey) {
        if (TextUtils.isEmpty(typeKey))
            return null;
        if (MedicalServiceMsg.typeKey.equals(typeKey))
            return MedicalServiceMsg;
        return null;
    }

}
