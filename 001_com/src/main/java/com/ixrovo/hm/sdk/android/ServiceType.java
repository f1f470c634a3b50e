/*
 * String keys, plus one int code, naming the feature or page a service entry opens, such as the
 * health circle, orders, live rooms, webcast lists and fitness pages. Values are matched as text,
 * and several equal constants in other classes: STR_LINK and ActionType.LINK_URL are both
 * LINK_URL, the two webcast list keys match ActionType's, DOCTOR_LIVEHOME matches ContentType's,
 * and FAMILY_DOCTOR is the int 5 that ConsultType also uses. STR_NO_OPERATION is the numeric text
 * 10 rather than a name like the rest.
 */
package com.ixrovo.hm.sdk.android;

/**
 * STR_POST is POST while ActionType.POSTS is POSTS, so the two do not match each other.
 */
public class ServiceType {

    /**
     * 健康圈
     */
    public static final String STR_HEALTH_CIRCLE = "SNS_CENTER";

    /**
     * 健康圈发现Tab页
     */
    public static final String STR_HEALTH_CIRCLE_FOUND_TAB = "SNS_FOUND_TAB";

    /**
     * 健康圈关注Tab页
     */
    public static final String STR_HEALTH_CIRCLE_ATTENTION_TAB = "SNS_ATTENTION_TAB";

    /**
     * 健康圈关注Tab页具体圈子
     */
    public static final String STR_HEALTH_CIRCLE_CIRCLE_TAB = "SNS_CIRCLE_TAB";

    /**
     * 健康圈主界面打开具体圈子
     */
    public static final String STR_HEALTH_CIRCLE_DETAIL = "CIRCLE_DETAIL";

    /**
     * 健康圈我的页面
     */
    public static final String STR_HEALTH_CIRCLE_USER_HOME = "SNS_SOMEONE";


    /**
     * 健康圈话题列表页
     */
    public static final String STR_TOPIC_LIST = "SNS_CENTER_TOPIC_LIST";

    /**
     * A separate key from STR_TOPIC_LIST; the values differ, SNS_HOT_TOPIC_LIST versus
     * SNS_CENTER_TOPIC_LIST.
     */
    public static final String STR_HOT_TOPIC_LIST = "SNS_HOT_TOPIC_LIST";
    /**
     *  活动功能
     */
    public static final String STR_HEADLINE = "HEADLINE";
    /**
     * 订单提醒功能
     */
    public static final String STR_MY_ORDERS = "MY_ORDERS"; // 我的订单
    /**
     * MY_WALLET sits under the order-reminder heading but is a key of its own, distinct from
     * MY_ORDERS.
     */
    public static final String STR_MY_WALLET = "MY_WALLET"; // 我的钱包
    /**
     * 一次性就诊功能
     */
    public static final String STR_VOUCHER_RECHARGE = "VOUCHER_RECHARGE"; // 一次性就诊介绍

    /**
     * 跳转到链接的功能
     */
    public static final String STR_LINK = "LINK_URL";
    /**
     * 无跳转填充行为
     */
    public static final String STR_NO_OPERATION = "10";

    /**
     * 帖子
     */
    public static final String STR_POST = "POST";
    /**
     * 帖子详情
     */
    public static final String STR_POST_DETAIL = "SNS_POST_DETAIL";


    /**
     * 帖子
     */
    public static final String STR_POSTS_CHANNEL = "POSTS_CHANNEL";


    /**
     * 商超
     * */
    public static final String STR_SHOP_MALL = "MALL";
    /**
     * The goods-detail key is ITEM_DETAIL, without the MALL prefix. DOCTOR_LIVE_HOME below differs
     * from DOCTOR_LIVEHOME only by an underscore, so the two are different keys.
     */
    public static final String STR_GOODS_ITEM = "ITEM_DETAIL";
    // 进入主页直播某个页面
    public final static String DOCTOR_LIVE_HOME = "DOCTOR_LIVE_HOME";
    // 跳转到某个分类直播
    public final static String DOCTOR_LIVE_CATEGORY = "DOCTOR_LIVE_CATEGORY";

    // 问诊
    public static final int FAMILY_DOCTOR = 5;
    // 问诊运营位下发的直播间界面
    public final static String DOCTOR_LIVEHOME = "DOCTOR_LIVEHOME";
    // 提前预览列表
    public final static String DOCTOR_LIVE_PREVIEW_LIST = "DOCTOR_LIVE_PREVIEW_LIST";
    // 跳转到预告并且提醒
    public final static  String DOCTOR_LIVE_PRE="DOCTOR_LIVE_PRE";

    //进入健康档案页面
    public static final String STR_HEALTH_ARCHIVE = "HEALTH_ARCHIVE";
    //进入健康计划
    public static final String STR_HEALTH_PLAN = "HEALTH_PLAN";

    //进入问诊直播间
    public static final String DOCTOR_LIVE_ROOM = "DOCTOR_LIVE_ROOM";

    //跳转私信的链接
    public static final String STR_SCHEMA_URL = "SCHEMA_URL";

    //进入到直播自己的首页
    public static final String DOCTOR_LIVE_SELFHOME="DOCTOR_LIVE_SELFHOME";


    /**
     *专家门诊组消息接口
     * **/
    public static final String SERVICE_EXPERT_DOCTORS_GROUP = "SERVICE_EXPERT_DOCTORS_GROUP";
    /**
     * 药店
     */
    public static final String STR_PHARMACY = "PHARMACY";

    /**
     * 订单检查
     */
    public static final String STR_EXAMINATION = "SERVICE_EXAMINATION";

    /**
     * 专业评估
     */
    public static final String STR_EVALUATION = "EVALUATION";

    /**
     * 健康档案-我的家医
     */
    public static final String STR_FAMILY_DOCTOR = "SERVICE_FAMILY_DOCTOR";

    /**
     * 我的问诊-群聊列表
     */
    public static final String STR_GROUP_CHAT_LIST = "CHAT_GROUP_LIST";
    /**
     * 计步
     */
    public final static String STR_PEDOMETER = "PEDOMETER";
    /**
     * webcast
     */
    //留言预告列表
    public static final String STR_WEBCAST_TRAILER = "WEBCAST_TRAILER";
    //留言推荐列表
    public static final String STR_WEBCAST_RECOMMEND = "WEBCAST_RECOMMEND";

    /**
     * Unlike the two webcast list keys above, the column keys have no counterpart in ActionType.
     */
    public static final String STR_WEBCAST_COLUMN_TAB = "WEBCAST_COLUMN_TAB";//栏目内标签页'

    public static final String STR_WEBCAST_COLUMN_DETAIL = "WEBCAST_COLUMN_DETAIL";//栏目内作者详情页


    public static final String STR_WEBCAST_ROOM_JSON = "WEBCAST_ROOM_JSON";//进入通用留言房间页面（url/json方式）

    public static final String STR_WEBCAST_HOT_TAB = "WEBCAST_HOT_TAB"; //热门标签页

    /**
     * 运动相关
     */
    public static final String FITNESS_MAIN_PAGE = "FITNESS_MAIN_PAGE";// 运动主页面
    /**
     * The fitness key names lack the STR_ prefix, but each value still matches its name.
     */
    public static final String FITNESS_CURRICULUM_PAGE = "FITNESS_CURRICULUM_PAGE";// 课程主页面

}
