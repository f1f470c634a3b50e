/*
 * Top-level message type codes 0 through 9, with no gaps. They are compared as plain ints with a
 * message's type field. OffLineMessageMessage returns BOARD or NOTIFICATION from this set as its
 * act type.
 */
package com.ixrovo.consult.im.msg;

/**
 * Description 消息类型
 */

public class MessageType {

    /**
     * 系统消息
     */
    public static final int SYSTEM      = 0;

    /**
     * 状态提示消息
     */
    public static final int NOTIFICATION= 1;

    /**
     * 聊天消息
     */
    public static final int CHAT        = 2;

    /**
     * 群组消息
     */
    public static final int GROUP       = 3;

    /**
     * 看板消息
     */
    public static final int BOARD       = 4;

    /**
     * 后台透传消息
     */
    public static final int CONTROL     = 5;

    /**
     * 6 follows CONTROL at 5 and comes before PRIVATE_MSG at 7.
     */
    public static final int CONTROL_GROUP = 6;

    /**
     * 群私信
     */
    public static final int PRIVATE_MSG = 7;

    /**
     * 机器人自定义消息
     */
    public static final int ROBOT_USER_MSG = 8;

    /**
     * 看板
     */
    public static final int BOARD_CONTROL = 9;
}
