/*
 * Build-wide log and feature switches as static final booleans; as constants, any branch guarded
 * by them is fixed when each caller is compiled.
 */
package com.ixrovo.hm.sdk.android;

public class AppDebug {
    public static final boolean NET_LOG = true; // 开启网络日志
    public static final boolean DB_LOG = true ;// 打开数据库日志
    public static final boolean DB_SHARE_SWITCH = true ;// 数据库备份开关
    public static final boolean DB_SDCARD = false ;// 数据库sdcard开关
    public static final boolean DNA_H5_SWITCH = true;  //仅仅影响基因相关H5开关
    public static final boolean TONOMETER_H5_SWITCH = true; //仅仅影响血压计相关H5开关
}
