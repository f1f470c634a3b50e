/*
 * Integer codes for message sub-types. The nested Control class lists control codes from 10001 to
 * 80001, and the outer class lists basic content types 1, 2, 3, 5 and 6 plus a divider value of
 * 500. Control is a non-static inner class, but its fields are compile-time constants, so they are
 * read as MessageSubType.Control.NAME without any instance.
 */
package com.pingan.im.core.model;

/**
 * 消息子类型类.
 */
public class MessageSubType {

    /**
     * 控制消息子类型(收到即显示的消息类型)
     * 1、每一个项目在此类中再创建一个内部类，并标明项目名称
     * 2、在该内部类型中罗列自己需要展示的收Control类型，并给自己创建的命令默认而一个偏移量
     */
    public class Control {
        // 标题为无图片
        public static final int NO_TITLE = 10044;
        // 排队、转诊更新
        public static final int QUEUE_UPDATE = 10001;
        // 在当前医生处申请结束治疗
        public static final int CLOSE_TREATMENT = 10002;
        // 允许结束诊疗
        public static final int AGREE_CLOSE_TREATMENT = 10006;
        // 加入问诊
        public static final int JOIN_CONSULTING = 10015;
        // 拒绝结束诊疗
        public static final int REJECT_CLOSE_TREATMENT = 10007;
        // 续费成功
        public static final int USER_RENEWAL_AGREE = 10008;
        // 维基
        public static final int WIKI = 10041;
        // 维基
        public static final int TEXT_WIKI = 10045;
        // 图片
        public static final int IMG = 10043;
        // 图文
        public static final int IMG_TEXT = 11001;
        // 文本
        public static final int TEXT_NO_TITLE = 11002;

        // 不信任我，请换人
        public static final int DONOT_TRUST_ME = 10011;

        // 请患者明确是否点击同意进入诊疗服务
        public static final int USER_AGREE_ENTER_CONSULT = 10022;
        // 请患者明确是否点击拒绝进入诊疗服务
        public static final int USER_REJECT_ENTER_CONSULT = 10023;
        //请等待患者确认是否进入诊疗服务
        public static final int WAITTING_FOR_USER_CONFIRM_TIMEOUT = 10024;

        // 加载用户座机电话、紧急联系人电话、详细地址
        public static final int USER_PUT_CONSULTANT_INFO = 10020;

        /**
         * Falls between USER_PUT_CONSULTANT_INFO (10020) and USER_AGREE_ENTER_CONSULT (10022) in
         * value. Every Control code is distinct, so a new code must avoid all the values already
         * listed.
         */
        public static final int USER_PLACATE_CREDITS_INFO = 10021;

        // 服务结束
        public static final int FINISH = 10018;

        // 咨询时间为 x 分钟，即将到时间
        public static final int CONSULT_TIME_OVER = 10013;

        // 加载患者信息
        public static final int USER_CONSULT_INFO = 10051;

        // 处方卡
        public static final int CARD_PRESCRIPTION = 20000;

        /**
         * 60001 lies outside both the 10xxx consulting codes and the 20xxx live-room codes.
         */
        public static final int HEALTH_CIRCLE_MSG = 60001;//健康圈避免被通话数据覆盖的消息

        public static final int USER_BOARD_MESSAGE = 10053;//用户给医生留言

        public static final int USER_EVALUATE_RESULT = 10054;//用户点击评价结果

        //直播消息
        public static final int LS_GIFT = 20002;//直播间礼物
        /**
         * Live-room codes run from 20001 to 20010, with 20005 to 20008 unused; CARD_PRESCRIPTION
         * holds 20000, just below them.
         */
        public static final int LS_CHAT_FORBID = 20003;//直播间禁言
        public static final int LS_CHAT_KICK = 20004;//直播间中踢人
        public static final int LS_ROOM_FORBID = 20009;//直播间聊天禁用
        public static final int LS_SYSTEM_MSG = 20010;//直播间系统消息
        /**
         * PUSH_MSG (20001) is declared last in this group even though it has the lowest live-room
         * value.
         */
        public static final int PUSH_MSG = 20001;//直播间普通消息
        //用户日志上传
        public static final int LOG_UPLOAD_MSG = 30001;
        // 转诊响应
        public static final int TRANSFERING = 10031;
        // 同意转诊
        public static final int AGREE_TRANSFERING = 10004;
        // 医生端外卖医生个人信息
        public static final int OUT_DOCTOR_CONSULTING_INFO = 18001;
        // 医生端外卖医生页面tip提示
        public static final int OUT_DOCTOR_TIP = 18002;
        // 派发健康计划知名医生卡片
        public static final int PUSH_FAMOUS_DOCTOR_CARD = 10032;
        // 健康计划卡片
        public static final int CARD_HEALTH_PLAN = 10033;
        // 请求补录处方
        public static final int CARD_USER_SEND_PRESCRIPTION = 10067;
        // 视频购买成功
        public static final int CARD_VIDEO_BUY_SUCCESS = 10059;
        //视频通话总时长
        public static final int CARD_VIDEO_LENGTH = 10047;
        // 医生发送的视频挂断事件,如医生拒接、病人拒接、医生未响应等
        public static final int CARD_VIDEO_SERVICE_DOCTOR = 10056;
        // 通话过程中，收到服务下线事件的卡片消息后，系统自动挂断视频
        public static final int CARD_VIDEO_SERVICE_SERVER = 10057;
        // 通话过程中，对方（医生）异常挂断
        public static final int CARD_VIDEO_HANGUP_UNEXPECTED = 10061;
        // 病人——视频免费探视
        public static final int CARD_VISITING_DETECTION = 10060;
        // 医生端——视频补充描述
        public static final int CARD_VIDEO_DESCRIPTION = 10062;
        // 医生——视频挂断
        public static final int CARD_VIDEO_HANGUP_NORMAL = 10063;
        // 医生——视频拒绝
        public static final int CARD_VIDEO_REJECT = 10064;
        // 医生——视频无响应
        public static final int CARD_VIDEO_NO_ANSWER = 10066;
        // 视频医生下线
        public static final int CARD_VIDEO_DOCTOR_OFFLINE = 10058;
        // 机器人消息关键字高亮显示
        public static final int ROBOT_KEYWORD_HIGHLIGHT = 80001;
        // 外部用户问诊信息
        public static final int OUT_USER_CONSULT_INFO = 10052;
    }

    //基础消息类型
    public static final int TEXT = 1;//文本
    /**
     * The basic types skip 4, and none of them overlaps a Control code, since every Control code
     * is 10001 or higher; a new basic type must not reuse 1, 2, 3, 5 or 6.
     */
    public static final int AUDIO = 2;//语音
    public static final int IMAGE = 3;//图片
    public static final int ACTIVITY = 5;//文字图片活动
    public static final int TEXT_NO_OTHER = 6;//文字不带链接（问医生专用）

    //私有消息控制
    public static final int PRIVATE_MSG_DIVIDER = 500;
}
