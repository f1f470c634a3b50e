/*
 * Plain data for a websocket notification whose type holds one of the TYPE_ constants: system,
 * notification, chat, group or board. It also carries a sub-type, sender and receiver user ids, a
 * group id and the message id.
 */
package com.pingan.im.core.internal.websocket.msg;

public class WsNotifyMsg {
    // 系统消息
    public static final int TYPE_SYSTEM = 0;
    // 通知
    public static final int TYPE_NOTIFICATION = 1;
    // 聊天
    public static final int TYPE_CHAT = 2;
    // 群
    public static final int TYPE_GROUP = 3;
    // 通知告示栏
    public static final int TYPE_BOARD = 4;

    public int subType;

    public int type;
    public String fromUserId;
    public long groupId;
    public String toUserId;
    public long id;
}
