/*
 * Server result codes as int constants. SUCCESS is 0, the general errors are negative multiples of
 * ten from -100 to -380, and the business errors are positive, each named with its own value as a
 * suffix, e.g. LOGIN_FAILED_1003030 = 1003030. No two constants share a value, so any of them can
 * be a case label in one switch. Codes with a common leading part are grouped, such as the 1003xxx
 * and 22002xxx runs, but the order within a group does not follow the numbers. When changing a
 * value, change its name suffix too.
 */
package com.pingan.views.compat.doctor.api;

/**
 * 接口返回的错误码
 */
public class ApiResponseCode {

    /**
     * Equals ErrorCode.STATUS_OK, and that is the only value the two tables share, since
     * ErrorCode's other codes lie between 4097 and 4107 and none of these constants fall there; a
     * check against 0 therefore reads as success under either table. Some meanings appear under
     * two codes, for example two task-not-found entries (3800201 and 9000000) and two area-list
     * errors (6000003 and 6000004), so match on the exact value received rather than on the
     * description.
     */
    public static final int SUCCESS = 0;
    /***********************通用类错误码**********************/
    /**
     * 错误码：未知错误
     */
    public static final int UNKNOWN_ERROR = -100;
    /**
     * 错误码：参数错误
     */
    public static final int PARAMETER_ERROR = -140;
    /**
     * 错误码：请求解析错误
     */
    public static final int REQUEST_PARSE_ERROR = -200;
    /**
     * 错误码：接口不支持
     */
    public static final int API_UPGRADE = -220;
    /**
     * 错误码：签名错误
     */
    public static final int SIGNATURE_ERROR = -180;
    /**
     * 错误码：SDK的appId不存在
     */
    public static final int APPID_NOT_EXIST = -280;
    /**
     * 错误码：上行短信未收到
     */
    public static final int UPLINK_SMS_NOT_RECEIVED = -270;
    /**
     * 错误码：创建静默激活动态码失败
     */
    public static final int DYNAMIC_CODE_ERROR = -260;

    /**
     * 错误码：未知方法
     */
    public static final int UNKNOWN_METHOD = -120;
    /**
     * 错误码：权限不足
     */
    public static final int ACCESS_DENIED = -160;
    /**
     * 错误码：token为空或无效
     */
    public static final int TOKEN_ERROR = -360;
    /**
     * 错误码：token 过期或者是无效
     */
    public static final int TOKEN_EXPIRE = -300;
    /**
     * 错误码：用户被锁
     */
    public static final int USER_LOCKED = -370;
    /**
     * 错误码：没有可信任设备
     */
    public static final int NO_TRUSTED_DEVICE = -320;
    /**
     * 错误码：用户手机未注册
     */
    public static final int MOBILE_NOT_REGIST = -250;
    /**
     * 错误码：没指定活跃设备
     */
    public static final int NO_ACTIVE_DEVICE = -340;
    /**
     * 错误码：风控锁定用户
     */
    public static final int RISK_USER_LOCKED = -380;

    /***********************业务错误码**********************/
    /**
     * 错误码：登录失败
     */
    public static final int LOGIN_FAILED_1003030 = 1003030;

    /**
     * 错误码：帐号或密码错误
     */
    public static final int USERNAME_OR_PASSWORD_ERROR_1003010 = 1003010;

    /**
     * 错误码：用户不存在
     */
    public static final int USER_NOT_FOUND_1003020 = 1003020;

    /**
     * 错误码：新旧密码相同
     */
    public static final int SAME_PASSWORD_ERROR_1003060 = 1003060;

    /**
     * 错误码：验证码错误
     */
    public static final int SMS_PASSWORD_ERROR_1003070 = 1003070;

    /**
     * 错误码：未设置静态密码
     */
    public static final int STATIC_PASSWORD_NOT_SET_1003130 = 1003130;

    /**
     * 错误码：暂不支持该手机号登錄
     */
    public static final int UNSUPPORTED_PHONE_NUM_1003050 = 1003050;

    /**
     * 错误码：该手机号码已被注册
     */
    public static final int USER_EXIST_1003040 = 1003040;

    /**
     * 错误码：没有查看权限
     */
    public static final int NO_PERMISSION_TO_VIEW_6000000 = 6000000;

    /**
     * 错误码：没有在线医生
     */
    public static final int NO_ONLINE_DOCTOR_EXITS_21000004 = 21000004;

    /**
     * 错误码：没有订单
     */
    public static final int BIZ_ORDER_NOT_FOUND_6000300 = 6000300;
    /**
     * 错误码：积分不足
     */
    public static final int BUYER_NOT_HAVE_ENOUGH_CREDIT_6000200 = 6000200;
    /**
     * 错误码：取得省列表错误
     */
    public static final int GET_ALL_PROVINCE_LIST_ERROR_6000001 = 6000001;
    /**
     * 错误码：取得城市列表错误
     */
    public static final int GET_ALL_CITY_LIST_BY_PROVINCE_CODE_ERROR_6000002 = 6000002;
    /**
     * 错误码：取得区域列表错误
     */
    public static final int GET_ALL_AREA_LIST_BY_PROVINCE_CODE_ERROR_6000003 = 6000003;
    /**
     * 错误码：取得区域列表错误
     */
    public static final int GET_ALL_AREA_LIST_BY_CITY_CODE_ERROR_6000004 = 6000004;
    /**
     * 错误码：取得城市列表错误
     */
    public static final int GET_ALL_CITY_LIST_ERROR_6000016 = 6000016;
    /**
     * 错误码：需要地址
     */
    public static final int NEED_ADDRESS_6000040 = 6000040;
    /**
     * 错误码：发票信息不完整
     */
    public static final int INVOICE_INFO_INCOMPLETE_6000041 = 6000041;
    /**
     * 错误码：卡不存在
     */
    public static final int CARD_NOT_FOUND_6000042 = 6000042;
    /**
     * 错误码：缺少参数
     */
    public static final int MISSING_PARAM_6999999 = 6999999;
    /**
     * 错误码：卡已被激活了
     */
    public static final int CARD_ACTIVATED_6000043 = 6000043;
    /**
     * 错误码：买家金币不足
     */
    public static final int BUYER_NOT_HAVE_ENOUGH_GOLD_6000201 = 6000201;
    /**
     * 错误码：增加我的地址失败
     */
    public static final int UPDATE_MYADDRESS_COUNT_ERROR_6000106 = 6000106;
    /**
     * 错误码：已售罄
     */
    public static final int SOLD_OUT_6000101 = 6000101;
    /**
     * 错误码：得不到项目
     */
    public static final int ITEM_NOT_FOUND_6000100 = 6000100;
    /**
     * 错误码：买家确认收货异常
     */
    public static final int BUYER_CONFIRM_GOODS_DELIVERIED_ERROR_6000021 = 6000021;
    /**
     * 错误码：项目无法购买
     */
    public static final int ITEM_NOT_AVAILABLE_6000022 = 6000022;
    /**
     * 错误码：卡已经过期
     */
    public static final int CARD_EXPIRED_6000204 = 6000204;
    /**
     * 错误码：不能取消已下订单
     */
    public static final int ORDER_CAN_NOT_CLOSE_6000203 = 6000203;
    /**
     * 错误码：状态没有在等待支付
     */
    public static final int PAY_STATUS_IS_NOT_WAIT_PAY_6000202 = 6000202;
    /**
     * 错误码：不能取消订单
     */
    public static final int ORDER_CANNOT_CLOSE_6000023 = 6000023;
    /**
     * 错误码：项目已售完。
     */
    public static final int OUT_OF_STOCK_22002004 = 22002004;
    /**
     * 错误码：健康值不足
     */
    public static final int HEALTH_DEFICIENCY_22002003 = 22002003;
    /**
     * 错误码：健康币不足
     */
    public static final int HEALTH_GOLD_DEFICIENCY_22003001 = 22003001;
    /**
     * 错误码：超过用户兑换商品最大数量
     */
    public static final int NUMBER_OF_EXCHANGE_IS_NOT_LEGAL_22002005 = 22002005;
    /**
     * 错误码：商品不存在
     */
    public static final int PRODUCT_NOT_FOUND_22002006 = 22002006;
    /**
     * 错误码：用户的客户端版本过低
     */
    public static final int CLIENT_VERSION_TOO_LOW_22002000 = 22002000;
    /**
     * 错误码：用户在黑名单内
     */
    public static final int GOLD_EXCHANGE_BLACK_LIST_22003015 = 22003015;
    /**
     * 错误码：不在兑换时间内
     */
    public static final int NOT_TO_BUY_TIME_22002001 = 22002001;
    /**
     * 错误码：超出允许兑换次数
     */
    public static final int GOLD_EXCHANGE_OVER_TIMES_22003011 = 22003011;
    /**
     * 错误码：已经兑换过该商品
     */
    public static final int ALREADY_REDEEMED_THE_PRODUCT_22002002 = 22002002;
    /**
     * 错误码：不合法的受赠人
     */
    public static final int PRESENT_INVALIDITY_40000100 = 40000100;
    /**
     * 错误码：赠送礼物失败
     */
    public static final int GIVE_PRESENT_FAIL_40000102 = 40000102;
    /**
     * 错误码：对方用户离线
     */
    public static final int PRESENT_OFFLINE_40000104 = 40000104;
    /**
     * 错误码：用户健康币不足
     */
    public static final int USER_HEAlth_GOLD_DEFICIENCY_40000101 = 40000101;
    /**
     * 错误码：用户钻石余额不足
     */
    public static final int USER_DIAMOND_BALANCE_DEFICIENCY_40000106 = 40000106;
    /**
     * 错误码：评论中不能发送非法的敏感词
     */
    public static final int COMMENT_HAS_FORBIDDEN_40000200 = 40000200;
    /**
     * 错误码：风控验证码错误
     */
    public static final int RISK_CODE_26000004 = 26000004;
    /**
     * 错误码：没有对应的主题信息
     */
    public static final int SUBJECT_NOT_FOUND_26000006 = 26000006;
    /**
     * 错误码：评论内容不能为空
     */
    public static final int CONTENT_CAN_NOT_BE_NULL_26000005 = 26000005;
    /**
     * 错误码：导诊已下线
     */
    public static final int DOCTOR_APPOINTMENT_GUIDE_OFFLINE_6000901 = 6000901;
    /**
     * 错误码：评论信息不存在
     */
    public static final int COMMENT_NOT_FOUND_26000007 = 26000007;
    /**
     * 错误码：没有建立关注关系
     */
    public static final int FOLLOW_RELATION_NOT_EXIST_26001005 = 26001005;
    /**
     * 错误码：不能关注太多非官方的人
     */
    public static final int FOLLOW_TOO_MANY_26003001 = 26003001;
    /**
     * 错误码：操作太频繁
     */
    public static final int ACTION_TOO_FREQUENTLY_26003000 = 26003000;
    /**
     * 错误码：没有权限操作
     */
    public static final int PERMISSION_DENY_26000008 = 26000008;
    /**
     * 错误码：群组不存在
     */
    public static final int GROUP_NOT_EXIST_13000011 = 13000011;
    /**
     * 错误码：加入群组人数已达上限
     */
    public static final int USER_JOIN_GROUP_USER_MAX_13000014 = 13000014;
    /**
     * 错误码：日期必须晚于当前时间
     */
    public static final int GROUP_DATE_MUST_GT_CURRENT_ERROR_9000912 = 9000912;
    /**
     * 错误码：没有权限
     */
    public static final int NOT_AUTHORIZATION_ERROR_3100060 = 3100060;
    /**
     * 错误码：注册有奖时，邀请码无效
     */
    public static final int REGISTER_REWARD_INVITATION_CODE_ERROR_22000100 = 22000100;
    /**
     * 错误码：已参加过活动
     */
    public static final int ACTIVITY_JOINED_9000460 = 9000460;

    /**
     * 错误码：不能邀请自己
     */
    public static final int CANNOT_AWARD_SELF_ERROR_22000202 = 22000202;
    /**
     * 错误码：不能被重复邀请
     */
    public static final int CANNOT_BE_INVITED_TWICE_ERROR_22000203 = 22000203;
    /**
     * 错误码：没有处于可生效的时间内
     */
    public static final int ACTIVITY_EFFECTIVENESS_ERROR_22000204 = 22000204;
    /**
     * 错误码：包含违禁词
     */
    public static final int WORD_FORBIDDEN_17000003 = 17000003;
    /**
     * 错误码：不能解除本人档案关联
     */
    public static final int CAN_NOT_UNLINK_YOURSELF_ARCHIVE_17000002 = 17000002;
    /**
     * 错误码：未找到用户的计划
     */
    public static final int PLAN_NOT_FOUND_FOR_USER_3800202 = 3800202;
    /**
     * 错误码：任务不存在
     */
    public static final int TASK_NOT_FOUND_3800201 = 3800201;
    /**
     * 错误码：计划任务不在计划中
     */
    public static final int TASK_NOT_IN_PLAN_3800203 = 3800203;
    /**
     * 错误码：用户任务无效
     */
    public static final int TASK_FOR_USER_NOT_VALID_3800204 = 3800204;
    /**
     * 错误码：用户任务已完成
     */
    public static final int TASK_FOR_USER_FINISHED_3800205 = 3800205;
    /**
     * 错误码：活动不存在
     */
    public static final int ACTIVITY_NO_FOUND_9000410 = 9000410;
    /**
     * 错误码：计划分组不存在
     */
    public static final int PLAN_GROUP_NOT_FOUND_9000810 = 9000810;
    /**
     * 错误码：任务尚未开放,请稍后
     */
    public static final int TASK_NOT_OPEN_9000020 = 9000020;
    /**
     * 错误码：任务不存在
     */
    public static final int TASK_NOT_FOUND_9000000 = 9000000;
    /**
     * 错误码：计划群组最大限制
     */
    public static final int PLAN_GROUP_LIMITED_9000870 = 9000870;
    /**
     * 错误码：任务进行中
     */
    public static final int TASK_RUNNING_9000040 = 9000040;
    /**
     * 错误码：收藏不存在
     */
    public static final int FAVOURED_NOT_EXIST_9000530 = 9000530;
    /**
     * 错误码：已收藏
     */
    public static final int FAVOURED_EXIST_9000520 = 9000520;
    /**
     * 错误码：开始时间必须早于当前时间
     */
    public static final int GROUP_START_MUST_LT_CURRENT_ERROR_9000913 = 9000913;
    /**
     * 错误码：发送消息失败
     */
    public static final int SEND_MSG_ERROR_3600014 = 3600014;
    /**
     * 错误码：群成员数量已达上限
     */
    public static final int IM_GROUP_USER_LIMIT_ERROR_3600017 = 3600017;
    /**
     * 错误码：昵称重复
     */
    public static final int SIMS_USER_NICK_REPEAT_3601000 = 3601000;
    /**
     * 错误码：昵称包含违禁词
     */
    public static final int SIMS_USER_NICK_FORBIDDEN_3602000 = 3602000;
    /**
     * 错误码：当前医生已经被绑定
     */
    public static final int DOCTOR_ALREADY_BOUND_3201005 = 3201005;
    /**
     * 错误码：医生没有找到
     */
    public static final int DOCTOR_NOT_FOUND_3706000 = 3706000;
    /**
     * 错误码：预约商品已失效
     */
    public static final int DOCTOR_APPOINTMENT_ITEMSKU_EXPIRED_6000072 = 6000072;
    /**
     * 错误码：预约失败
     */
    public static final int DOCTOR_APPOINTMENT_ERROR_6000070 = 6000070;
    /**
     * 错误码：预约服务出错
     */
    public static final int DOCTOR_APPOINTMENT_SERVER_ERROR_6000071 = 6000071;
    /**
     * 错误码：无法续单
     */
    public static final int CONSULT_RENEWAL_SERVICE_STATUS_ERROR_6000908 = 6000908;
    /**
     * 错误码：转诊卡已过期
     */
    public static final int CONSULT_TRANSFER_CARD_EXPIRED_6000907 = 6000907;
    /**
     * 错误码：订单与商品id不符
     */
    public static final int CONSULT_CHECK_SERVICE_ORDER_ITEMID_ERROR_6000903 = 6000903;
    /**
     * 错误码：医生已下线
     */
    public static final int CONSULT_DOCTOR_OFFLINE_ERROR_6000904 = 6000904;
    /**
     * 错误码：订单和审核状态不匹配
     */
    public static final int CONSULT_CHECK_STATUS_NOT_MATCH_6000905 = 6000905;
}
