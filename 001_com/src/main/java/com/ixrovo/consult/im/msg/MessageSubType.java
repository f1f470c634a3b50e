/*
 * Integer subtype codes for messages, read together with a MessageType code. The top-level
 * constants cover basic media and three out-of-band variants, and the nested classes group
 * control, wormhole and robot codes. All of these share one numeric space, and no two constants in
 * the file have the same value.
 */
package com.ixrovo.consult.im.msg;

public class MessageSubType {

    /**
     * The media codes run 1, 2, 3, 5 and 7, leaving 4 and 6 unused in the top-level list.
     */
    public static final int TEXT = 1;
    public static final int AUDIO = 2;
    public static final int IMAGE = 3;
    public static final int VIDEO = 5;
    //机器人思考中间阶段
    public static final int ROBOT_LOADING = 7;

    /**
     * OUT_TEXT, OUT_IMAGE and OUT_AUDIO take 90003 to 90005. Control holds 90001, 90002, 90006 to
     * 90008 and 90010, so 90001 to 90010 is fully used except 90009.
     */
    public static final int OUT_TEXT = 90003;
    public static final int OUT_IMAGE = 90004;
    public static final int OUT_AUDIO = 90005;

    /**
     * Inner, non-static class holding only compile-time constants, so callers read them as
     * MessageSubType.Control.X without any instance.
     */
    public class Control {

        //权益变更消息
        public static final int USER_PLACATE_CREDITS_INFO = 10021;

        /**
         * 普通文本
         */
        public static final int IMG_TEXT = 11001;

        /**
         * COMMON_IM_CARD and COMMON_IM_TIP take 65000 and 65001; CARD_EVALUATION at 65005 and
         * CARD_MINI_PROGRAM at 65021 share that range.
         */
        public static final int COMMON_IM_CARD = 65000;
        public static final int COMMON_IM_TIP = 65001;

         //后台接口直接发送给用户的卡片
         public static final int OUT_COMMON_CARD = 90008;

         //后台接口直接发送给用户的tip
         public static final int OUT_SHOW_CONTROL_MSG = 90007;

         //后台接口直接发送给用户的不展示的透传命令
         public static final int OUT_HIDDEN_CONTROL_MSG = 90006;

        /**
         * 普通文本---去抬头
         */
        public static final int TEXT_NO_TITLE = 11002;

        /**
         * Both sit in the 100xx block, which holds most session control codes here, from
         * CLOSE_TREATMENT at 10002 up to CARD_USER_SEND_PRESCRIPTION at 10067.
         */
        public static final int JOIN_CONSULTING = 10015;
        public static final int DONOT_TRUST_ME = 10011;

        /**
         * 底部用户交易信息透传
         */
        public static final int USER_CONSULT_INFO = 10051;
        /**
         * One above USER_CONSULT_INFO, 10051.
         */
        public static final int OUT_USER_CONSULT_INFO = 10052;

        /**
         * 用户评价结果透传
         */
        public static final int USER_EVALUATE_RESULT = 10054;

        /**
         * 10032 sits between TRANSFERING at 10031 and CARD_HEALTH_PLAN at 10033.
         */
        public static final int PUSH_FAMOUS_DOCTOR_CARD = 10032;//推荐专业医生卡片


        /**
         * 医生再次确认续约
         */
        public static final int USER_RENEWAL_AGREE = 10008;


        /**
         * 转诊
         */
        public static final int TRANSFERING = 10031;

        /**
         * 变身命令
         */
        public static final int ENTRANCE_DOCTOR_CHAT = 10005;

        /*  health plan card*/
        public static final int CARD_HEALTH_PLAN = 10033;

        /*
        *   option prescription card
        * */
        public static final int CARD_PRESCRIPTION = 20000;

        /**
         *   option evaluation card
         */
        public static final int CARD_EVALUATION = 65005;

        /**
         * 搜索住	65021
         */
        public static final int CARD_MINI_PROGRAM = 65021;

        /** 科普tip**/
        public static final int COMMON_IM_TIP_CONSULT_BIZ_PASS = 90002;

        /**
         * REJECT_CLOSE_TREATMENT at 10007 and CLOSE_TREATMENT at 10002 are separate codes, so a
         * check for one does not match the other.
         */
        public static final int REJECT_CLOSE_TREATMENT = 10007;

        public static final int CLOSE_TREATMENT = 10002;

        /**
         * The highest code in Control, outside every other block used here.
         */
        public static final int SPECIAL = 99000;

        /**
         * 10024 lies in the 100xx block, above USER_PLACATE_CREDITS_INFO at 10021.
         */
        public static final int WAITTING_FOR_USER_CONFIRM_TIMEOUT = 10024;

        /**
         * 咨询时长超时
         **/
        public static final int CONSULT_TIME_OVER = 10013;

        /**
         * wiki查询
         */
        public static final int TEXT_WIKI = 10045;

        /**
         *  关键词高亮
         */
        public static final int ROBOT_KEYWORD_HIGHLIGHT = 80001;

        /**
         * 关键词高亮上的tip
         */
        public static final int ROBOT_KEYWORD_HIGHLIGHT_TIP = 80002;

        /**
         * 用药推荐配送
         */
        public static final int MEDICINE_RECOMMEND = 80003;

        /**
         * 机器人开场白消息  机器人初始态
         */
        public static final int TEXT_DOCTOR_BEGIN_CONSULT = 90001;

        /**
         * 视频/录音消息
         */
        public static final int CONNECT_VIDEO_AUDIO = 90010;

        /**
         *  出诊时段提醒
         */
        public static final int CARD_VISITING_DETECTION = 10060;

        /**
         * 购买成功提示
         */
        public static final int CARD_VIDEO_BUY_SUCCESS  = 10059;

        /**
         * 医生下线提示
         */
        public static final int CARD_VIDEO_DOCTOR_OFFLINE = 10058;

        /**
         *  转服务提示
         */
        public static final int CARD_VIDEO_SERVICE_SERVER = 10057;


        /**
         * Part of the video card run from 10056 to 10064, followed by 10066; 10065 is unused, and
         * CARD_VIDEO_LENGTH sits apart at 10047.
         */
        public static final int CARD_VIDEO_SERVICE_DOCTOR = 10056;


        /**
         * 18002 stands alone, outside the 100xx, 110xx, 650xx, 800xx and 9000x blocks.
         */
        public static final int OUT_DOCTOR_TIP = 18002;

        /**
         * 视频通话时长
         * */
        public static final int CARD_VIDEO_LENGTH = 10047;

        /**
         * 异常中断
         * */
        public static final int CARD_VIDEO_HANGUP_UNEXPECTED = 10061;

        /**
         * 视频说明
         * */
        public static final int CARD_VIDEO_DESCRIPTION = 10062;

        /**
         *  正常结束
         */
        public static final int CARD_VIDEO_HANGUP_NORMAL = 10063;

        /**
         * 拒绝通话卡片
         * */
        public static final int CARD_VIDEO_REJECT = 10064;

        /**
         * 操作分享
         * */
        public static final int CARD_USER_SEND_PRESCRIPTION = 10067;

        /**
         * 呼叫时未应答
         * */
        public static final int CARD_VIDEO_NO_ANSWER = 10066;
    }

    /**
     * 虫洞消息
     */
    public class WormHole {

        //接收消息
        public static final int WORM_HOLE_RECV_MSG = 73000;

        //发送消息消息
        public static final int WORM_HOLE_SEND_MSG = 73001;

    }

    /**
     * 机器人消息子类型
     */
    public class Robot {
        //发消息
        public static final int ROBOT_SEND_MSG_V2 = 71001;

        //询价卡片
        public static final int ROBOT_RECV_MSG_V2 = 71000;

        //机器人医生对话
        public static final int ROBOT_DOCTOR_V3 = 19000;


        // mc 机器人专用信封

        public static final int ROBOT_RECV_MSG_V3 = 72002;

        /**
         * Robot codes span three ranges: 19000, then 71000 to 71001, then 72002 to 72003. The
         * wormhole codes 73000 and 73001 lie just above.
         */
        public static final int ROBOT_SEND_MSG_V3 = 72003;
    }
}
