/*
 * Null-tolerant getters for push entities: each returns null when the message object itself is
 * null, instead of throwing.
 */
package com.pingan.papd.notfication;

import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PushNotification;

/**
 * Description: Push转换相关的工具类
 */
public class PushUtil {

    public static String getBatchNo(DataFromPush msg) {
        return msg == null ? null : msg.getBatchNo();
    }

    public static String getExtValue1(PushNotification msg) {
        return msg == null ? null : msg.extValue1;
    }
}
