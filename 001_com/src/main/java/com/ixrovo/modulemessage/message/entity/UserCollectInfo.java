/*
 * Plain data holder with an integer type, an integer plane and a string status.
 */
package com.ixrovo.modulemessage.message.entity;

public class UserCollectInfo {
    public int type;
    public int appPlanes; //应用平面
    public String sysPushAuth; // 系统通知状态

}
