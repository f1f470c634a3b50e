/*
 * Integer action codes for XMPP messages; code 2 is deprecated and private.
 */
package com.ixrovo.consult.im.msg;

/**
 * 用于区分 XMPP 消息的处理逻辑
 */
public class MessageActType {
    public static final int ACT_IM = 1;
    @Deprecated
    private static final int ACT_DD = 2;
    public static final int ACT_NOTIFY = 3;
    public static final int ACT_SERVICE = 4;

}
