/*
 * Defines user presence both as int codes (0x10 to 0x40 in steps of 0x10) and as matching strings,
 * along with binding-flow and activity status strings.
 */
package com.ixrovo.hm.sdk.android;

public class Status {

    public final static int ONLINE = 0x10;
    public final static int OFFLINE = 0x20;
    public final static int LEAVE = 0X30;
    public final static int BUSY = 0x40;

    public final static String S_ONLINE = "ONLINE";
    public final static String S_OFFLINE = "OFFLINE";
    public final static String S_LEAVE = "LEAVE";
    public final static String S_BUSY = "BUSY";

    //用户当前的用户状态，用户对应的是具体的挪用闭环状态
    public final static String NOT_BIND_STATUS = "NOT_BIND";
    /**
     * NOT_BIND and BIND equal TaskStatus's NOT_BIND and BIND, and ACTIVITY_STATUS_ONLINE below is
     * the same text as S_ONLINE, so a string alone does not show which set it came from.
     */
    public final static String BIND_STATUS = "BIND";

    //初始化未绑定
    public final static String USER_STATUS_INIT_NOT_BIND = "INIT_NOT_BIND";
    //已经绑定
    public final static String USER_STATUS_BIND_NO_DATA = "BIND_NO_DATA";
    //已经采集数据
    public final static String USER_STATUS_DATA_CELLECTED = "DATA_CELLECTED";
    //以提交闭环insight，完成本阶段流程
    public final static String USER_STATUS_COMPLATE = "COMPLATE";


    //活动状态
    //活动草稿
    public static final String ACTIVITY_STATUS_DRAFT = "DRAFT";
    //活动上线
    public static final String ACTIVITY_STATUS_ONLINE = "ONLINE";
    //活动关闭
    public static final String ACTIVITY_STATUS_CLOSED = "CLOSED";
}
