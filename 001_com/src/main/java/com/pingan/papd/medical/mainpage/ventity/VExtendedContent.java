/*
 * Plain data for one extended content entry; extType is compared against the two type constants
 * below.
 */
package com.pingan.papd.medical.mainpage.ventity;

/**
 * 扩展内容
 *
 */
public class VExtendedContent {
    public static final int EXT_TYPE_HEALTHCHECK = 1;//体检服务单
    public static final int EXT_TYPE_CONTROL_SUGAR_HELPER = 2;//专业控糖助手的服务单

    public int extType;
    public int serveId;
    public int rightType;
}
