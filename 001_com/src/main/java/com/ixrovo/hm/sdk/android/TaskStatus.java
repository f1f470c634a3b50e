/*
 * Task online states and binding states as strings; NOT_BIND and BIND equal Status's, but COMPLETE
 * never equals Status's COMPLATE.
 */
package com.ixrovo.hm.sdk.android;

public class TaskStatus {

    //活动上线
    public static final String TASK_ONLINE = "TASK_ONLINE";
    //活动下线
    public static final String TASK_OUTLINE = "TASK_OUTLINE";


    //现在的用户状态，用户对应的是具体的挪用闭环状态
    public final static String NOT_BIND = "NOT_BIND";
    public final static String BIND = "BIND";

    //COMPLETE:以提交闭环insight，完成本阶段流程
    public final static String COMPLETE = "COMPLETE";
}
