/*
 * Integer codes for service message types, 1 to 9. The first six are built by adding 1 to the
 * previous one, and the last three are literals.
 */
package com.pingan.papd.entity;

public class ServeMsgType {

    public static final int EXAM_SERVICE_DETAIL = 1;  // 检查服务详情页
    public static final int EXAM_REPORT = EXAM_SERVICE_DETAIL + 1;  // 检测报告
    public static final int DNA_SERVICE_DETAIL = EXAM_REPORT + 1;  // 基因服务详情页
    public static final int DNA_REPORT = DNA_SERVICE_DETAIL + 1;  // 基因报告
    public static final int APPOINT_SERVICE_DETAIL = DNA_REPORT + 1; // 预约服务详情页
    public static final int HEALTH_WALLET = APPOINT_SERVICE_DETAIL + 1; // 健康钱包
    /**
     * The 7 continues right after HEALTH_WALLET (6), which keeps all nine codes distinct.
     */
    public static final int DEFAULT_LINK_URL = 7; // 顶部提示栏链接页面链接
    public static final int DRUG_MSG_PUSH = 8; // 我的用药信息
    public static final int JUMP_TO_MYSERVICE = 9; // 跳转到我的服务

}
