/*
 * String keys naming the pages that a banner or operation slot can open. They are matched by text,
 * so a renamed value no longer equals any key that still carries the old text. DOC_LIVE_PRE's
 * value is DOCTOR_LIVE_PRE rather than its field name, the same text as
 * ServiceType.DOCTOR_LIVE_PRE.
 */
package com.ixrovo.hm.sdk.android;

public class ContentType {

    // 我的frag
    public static final String USER_PAGE = "USER_PAGE";

    public static final String PLAN_LIST = "PLAN_LIST";

    public static final String PLAN_DETAIL = "PLAN_DETAIL";

    public static final String BANNER_COACH = "BANNER_COACH";

    public static final String HEALTH_TASK_DETAIL = "HEALTH_TASK_DETAIL";

    /**
     * The health-circle keys keep the spelling CIRLE in both name and value; a changed value would
     * stop equaling keys that use the old text.
     */
    public static final String HEALTH_CIRLE_HOME = "HEALTH_CIRLE_HOME";// 线热话帖子
    public static final String HEALTH_CIRLE_DETAIL = "HEALTH_CIRLE_DETAIL";// 线帖子详情
    public static final String HEALTH_CIRLE_SEND_SUBJECT = "HEALTH_CIRLE_SEND_SUBJECT";// 发帖

    public static final String HEALTH_CIRLE_HOME_HOT_SUBJECT = "HEALTH_CIRLE_HOME_HOT_SUBJECT";//健康圈主界面热帖
    public static final String HEALTH_CIRLE_HOME_HOT_BBS = "HEALTH_CIRLE_HOME_HOT_BBS";//健康圈主界面热圈
    public static final String HEALTH_CIRLE_HOT_SUBJECT_DETAIL = "HEALTH_CIRLE_HOT_SUBJECT_DETAIL";//健康圈热帖详情

    //问诊运营位下发提前预览入口
    public static final String DOC_LIVE_PRE = "DOCTOR_LIVE_PRE";

    /**
     * 新运营位入口
     */
    public final static  String HLS_LIST="HLS_LIST";//小视频列表入口
    public final static  String HL_SHORTVIDEO="HL_SHORTVIDEO";//小视频

    /**
     * Each BANNER_ value matches its field name, so a key can be compared against either one.
     */
    public final static  String BANNER_VIDEO="BANNER_VIDEO";//视频
    public final static  String BANNER_CON_POST="BANNER_CON_POST";//帖子聊天（帖子专用）
    public final static  String BANNER_CON_LINK="BANNER_CON_LINK";//跳转外链
    public final static  String BANNER_CON_DOCTOR="BANNER_CON_DOCTOR";//引导童帖子咨询在线和电话（帖子)
    public final static  String BANNER_CON_GROUP_CHAT="BANNER_CON_GROUP_CHAT";//"BANNER_CON_GROUP_CHAT"=群聊（帖子）
    public final static  String BANNER_CON_JKGROUP_MAIN="BANNER_CON_JKGROUP_MAIN";//跳转到3j小组的首页
    public final static  String BANNER_CON_JKGROUP_DETAIL="BANNER_CON_JKGROUP_DETAIL";//跳转到3j小组的帖子详情
    public final static  String BANNER_CON_JKGROUP_SUBJECT_LIST="BANNER_CON_JKGROUP_SUBJECT_LIST";//话题列表

    public static final String HLS_LIVEHOME = "HLS_LIVEHOME"; //主播家
    
    /**
     * Same text as ServiceType.DOCTOR_LIVEHOME, while HLS_LIVEHOME above is a different key.
     */
    public static final String DOCTOR_LIVEHOME = "DOCTOR_LIVEHOME";  //自己的直播间

    public static final String BANNER_FULL_SCREEN = "BANNER_FULL_SCREEN";
}
