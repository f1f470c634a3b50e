/*
 * Parameter-map keys that PushMsgEventHelper attaches to the notification analytics events it
 * sends.
 */
package com.ixrovo.modulemessage.common;

public class MsgConstant {
    public static final String COMMON_EVENT_PARAM_DOT = "dotSpecialPara";
    public static final String COMMON_EVENT_PARAM_MSG_TYPE = "msgType";
    public static final String COMMON_EVENT_PARAM_ABSTRACT = "abstract";
    public static final String COMMON_EVENT_PARAM_BATCH_NO = "batchNo";
}
