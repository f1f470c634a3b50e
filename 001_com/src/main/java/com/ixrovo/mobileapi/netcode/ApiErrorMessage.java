/*
 * Turns an integer result code from the network layer into a user-facing message by looking it up
 * in one switch and loading the matching Android string resource through the caller's Context. The
 * single static method keeps no state, so it can be called from any place that has a Context and a
 * code, in any order and as often as needed. Most codes map to resources named server_error_...; a
 * few negative and four-digit codes map to local_error_... or other local texts. A code with no
 * case falls back to one generic default text.
 */
package com.ixrovo.mobileapi.netcode;

import android.content.Context;

import com.ixrovo.baselib.R;

/**
 * 将网络错误码映射为可展示的错误文案
 */
public class  ApiErrorMessage {
    /**
     * Returns the localized text for code, or null when context is null. The text comes from
     * context.getString, so its language and wording follow the resources of the Context passed
     * in, not a fixed table. Callers that show the result should expect null only in that one
     * case, because every code, known or unknown, otherwise yields a string resource.
     */
    public static String getErrorMessage(Context context, int code){
        // The guard sits before the switch because every branch calls context.getString; without
        // it a null Context would throw a NullPointerException instead of returning null.
        if(null == context) return null;

        // Declared without a value: Java's definite-assignment check passes only because each
        // case, and the default, sets msg before its break. A new case that forgets the assignment
        // will therefore fail to compile.
        String msg;
        // Cases are matched by exact value, so their order in the source has no effect on the
        // result. Java rejects duplicate case labels at compile time, so each code can appear only
        // once; when two codes need the same text they must share a branch, as 3601000 and 3602000
        // do below. For example, -140 selects server_error_PARAMETER_ERROR, while 140 without the
        // sign falls to default.
        switch (code){
//------------------net code start-----------------------------
             /* 网络接口码 */

            /* 系统通用应答码 */
            case    -1:
                // -1 and 4097 both resolve to local_error_network_access_failed, so changing that
                // resource changes the text for both codes; -2 uses the separate
                // network_unavailable string.
                msg = context.getString(R.string.local_error_network_access_failed);
                break;

            /* 未知错误-100 */
            case    -100:
                // -100 has its own unknown-error text, which differs from the default branch: an
                // unmapped code such as -101 gets server_error_DEFAULT, not this string.
                msg = context.getString(R.string.server_error_UNKNOWN_ERROR);
                break;
            /* 方法找不到-120 */
            case    -120:
                msg = context.getString(R.string.server_error_UNKNOWN_METHOD);
                break;
            /* 参数错误-140 */
            case    -140:
                msg = context.getString(R.string.server_error_PARAMETER_ERROR);
                break;
            /* 访问资源受限-160*/
            case    -160:
                msg = context.getString(R.string.server_error_ACCESS_DENIED);
                break;
            /* 安全校验通过，但验签失败-180*/
            case    -180:
                msg = context.getString(R.string.server_error_SIGNATURE_ERROR);
                break;
            /* 请求解析失败-200*/
            case    -200:
                msg = context.getString(R.string.server_error_REQUEST_PARSE_ERROR);
                break;
            /* 接口降级-220*/
            case    -220:
                msg = context.getString(R.string.server_error_API_UPGRADE);
                break;
            /* 手机未注册-250*/
            case    -250:
                msg = context.getString(R.string.server_error_MOBILE_NOT_REGIST);
                break;
            /* 动态码错误-260*/
            case    -260:
                msg = context.getString(R.string.server_error_DYNAMIC_CODE_ERROR);
                break;
            /* 没有收到验证码-270*/
            case    -270:
                msg = context.getString(R.string.server_error_NOT_YET_RECEIVED_1003100);
                break;
            /* appId不存在-280*/
            case    -280:
                msg = context.getString(R.string.server_error_APPID_NOT_EXIST);
                break;
            /* token过期-300*/
            case    -300:
                // -300 and -360 both concern the token but select different resources, so each
                // keeps its own message.
                msg = context.getString(R.string.server_error_TOKEN_EXPIRE);
                break;
            /* 没有可信设备-320*/
            case    -320:
                msg = context.getString(R.string.server_error_NO_TRUSTED_DEVICE);
                break;
            /* 没有活跃设备-340*/
            case    -340:
                msg = context.getString(R.string.server_error_NO_ACTIVE_DEVICE);
                break;
            /* token 错误-360* */
            case    -360:
                msg = context.getString(R.string.server_error_TOKEN_ERROR);
                break;
            /* 用户被锁定-370* */
            case    -370:
                msg = context.getString(R.string.server_error_USER_LOCKED);
                break;
            // -380 selects a resource whose name ends in 1007000. Matching goes only by the case
            // value, so a numeric suffix in a resource name never decides which code picks that
            // string.
            case    -380:
                /*  风控拦截-380*/
                msg = context.getString(R.string.server_error_RISK_CONTROL_FORBIDDEN_1007000);
                break;


            // 4104 sits among the negative system codes in the source but is a positive code of
            // its own. Its placement changes nothing, and the other four-digit codes 4097, 4100,
            // 4102, 4103, 4105 and 4107 are handled further down.
            case    4104:
                msg = context.getString(R.string.local_error_no_doctor_info);
                break;

            /* 1003xxx 用户接口错误 */

            /* 使用验证码登录时密码错误-1003010 */
            case    1003010:
                // The 1003xxx block is matched on the full seven-digit value, e.g. 1003010, and no
                // prefix match is done. A code such as 1003011 therefore goes to default.
                msg = context.getString(R.string.server_error_USERNAME_OR_PASSWORD_ERROR_1003010);
                break;
            /* 用户非注册用户 -1003020 */
            case    1003020:
                msg = context.getString(R.string.server_error_USER_NOT_FOUND_1003020);
                break;
            /* 登录失败-1003030 */
            case    1003030:
                msg = context.getString(R.string.server_error_LOGIN_FAILED_1003030);
                break;
            /* 用户已存在-1003040 */
            case    1003040:
                msg = context.getString(R.string.server_error_USER_EXIST_1003040);
                break;
            /* 可信设备手机号与实际请求手机号不一致-1003050 */
            case    1003050:
                msg = context.getString(R.string.server_error_DEVICE_PHONE_NUM_ERROR_1003050);
                break;
            /* 设置密码与原有密码相同-1003060 */
            case    1003060:
                msg = context.getString(R.string.server_error_SAME_PASSWORD_ERROR_1003060);
                break;
            /* 验证码错误-1003070 */
            case    1003070:
                msg = context.getString(R.string.server_error_SMS_PASSWORD_ERROR_1003070);
                break;
            /* 使用密码登录时密码为静态密码但用户未设置密码-1003130 */
            case    1003130:
                msg = context.getString(R.string.server_error_STATIC_PASSWORD_NOT_SET_1003130);
                break;
            /* 1003xxx 用户接口错误 */


            case    6999999:
                msg = context.getString(R.string.server_error_MISSING_PARAM_6999999);
                break;


            /* 13000000以上-一灵九问相关错误码 */

            case    13000011:
                // 13000011 and 13000014 are the only cases in the 13000000 range, so any other
                // code there, such as 13000012, gets the default text.
                msg = context.getString(R.string.server_error_GROUP_NOT_EXIST_13000011);
                break;
            case    13000014:
                msg = context.getString(R.string.server_error_USER_JOIN_GROUP_USER_MAX_13000014);
                break;

            /* 13000000以上-一灵九问相关错误码 */



        /* 任务查询无结果-9000000 */
            case     9000000:
                // The 9000xxx codes appear only in this block; 9000000, 9000020 and 9000040 each
                // get a distinct task-state text.
                msg = context.getString(R.string.server_error_TASK_NOT_FOUND_9000000);
                break;
            /*任务未开始-9000020*/
            case     9000020:
                msg = context.getString(R.string.server_error_TASK_NOT_OPEN_9000020);
                break;
            /*任务进行中-9000040*/
            case     9000040:
                msg = context.getString(R.string.server_error_TASK_RUNNING_9000040);
                break;
        /*活动未找到-9000410*/
            case    9000410:
                msg = context.getString(R.string.server_error_ACTIVITY_NO_FOUND_9000410);
                break;
            /*您已参加！9000460*/
            case    9000460:
                msg = context.getString(R.string.server_error_ACTIVITY_JOINED_9000460);
                break;
            /*您已关注过我啦!-9000520*/
            case    9000520:
                msg = context.getString(R.string.server_error_FAVOURED_EXIST_9000520);
                break;
        /*暂无相关优惠信息–9000530*/
            case    9000530:
                msg = context.getString(R.string.server_error_FAVOURED_NOT_EXIST_9000530);
                break;

        /*群组未找到-9000810*/
            case    9000810:
                msg = context.getString(R.string.server_error_PLAN_GROUP_NOT_FOUND_9000810);
                break;

        /*群组计划受限-9000870*/
            case    9000870:
                msg = context.getString(R.string.server_error_PLAN_GROUP_LIMITED_9000870);
                break;

            /***************健康圈组详情页错误码*******************/
        /*截止时间需晚于当前时间-9000912*/
            case    9000912:
                msg = context.getString(R.string.server_error_GROUP_DATE_MUST_GT_CURRENT_ERROR_9000912);
                break;
        /*开始时间需早于当前时间-9000913*/
            case    9000913:
                msg = context.getString(R.string.server_error_GROUP_START_MUST_LT_CURRENT_ERROR_9000913);
                break;


            /* 3100060	未授权 */
            case 3100060:
                msg = context.getString(R.string.server_error_NOT_AUTHORIZATION_ERROR_3100060);
                break;

             /* 3201005 医生已绑定 */
            case 3201005:
                msg = context.getString(R.string.server_error_DOCTOR_ALREADY_BOUND_3201005);
                break;

            /* 连续预约失败 */
            case  6000070:
                // The 6000xxx range is spread over several blocks below and is not kept in numeric
                // order. Search the whole switch before adding a code there, or the duplicate
                // label will stop compilation.
                msg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_ERROR_6000070);
                break;
            /* 预约服务端接口错误 */
            case  6000071:
                msg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_SERVER_ERROR_6000071);
                break;
             /* 服务过期 */
            case  6000072:
                msg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_ITEMSKU_EXPIRED_6000072);
                break;
            // From 6000901 on, the cases carry no explanatory comment, so their meaning comes only
            // from the resource names. 6000902 and 6000906 have no case and get the default text.
            case 6000901:
                msg = context.getString(R.string.server_error_DOCTOR_APPOINTMENT_GUIDE_OFFLINE_6000901);
                break;
            case 6000903:
                msg = context.getString(R.string.server_error_CONSULT_CHECK_SERVICE_ORDER_ITEMID_ERROR_6000903);
                break;
            case 6000904:
                msg = context.getString(R.string.server_error_CONSULT_DOCTOR_OFFLINE_ERROR_6000904);
                break;
            case 6000905:
                msg = context.getString(R.string.server_error_CONSULT_CHECK_STATUS_NOT_MATCH_6000905);
                break;
            case 6000907:
                msg = context.getString(R.string.server_error_CONSULT_TRANSFER_CARD_EXPIRED_6000907);
                break;
            case 6000908:
                msg = context.getString(R.string.server_error_CONSULT_RENEWAL_SERVICE_STATUS_ERROR_6000908);
                break;

            // 4102 belongs to the local 4xxx group and maps to local_error_not_login rather than
            // to a server_error resource.
            case 4102:
                msg = context.getString(R.string.local_error_not_login);
                break;
            /* 暂无推荐医生 */
            case 4103:
                msg = context.getString(R.string.local_error_no_recommand_doctors);
                break;

            /* 6000106 更新我的地址数量错误 */
            case 6000106:
                msg = context.getString(R.string.server_error_UPDATE_MYADDRESS_COUNT_ERROR_6000106);
                break;
            /* 6000300 biz_order order_id not found */
            case 6000300:
                msg = context.getString(R.string.server_error_BIZ_ORDER_NOT_FOUND_6000300);
                break;
            /* 6000042 卡未开通 */
            case 6000042:
                msg = context.getString(R.string.server_error_CARD_NOT_FOUND_6000042);
                break;
            /* 6000043 卡激活 */
            case 6000043:
                msg = context.getString(R.string.server_error_CARD_ACTIVATED_6000043);
                break;
            /* 6000021 确认收货错误码 */
            case 6000021:
                msg = context.getString(R.string.server_error_BUYER_CONFIRM_GOODS_DELIVERIED_ERROR_6000021);
                break;
            /* 6000022 加载商品详情错误码 */
            case 6000022:
                msg = context.getString(R.string.server_error_ITEM_NOT_AVAILABLE_6000022);
                break;
            /* 6000023 订单无法关闭 */
            case 6000023:
                msg = context.getString(R.string.server_error_ORDER_CANNOT_CLOSE_6000023);
                break;
            /* 6000040 需要更新地址错误码 */
            case 6000040:
                msg = context.getString(R.string.server_error_NEED_ADDRESS_6000040);
                break;
            /* 6000100 商品信息不存在 */
            case 6000100:
                msg = context.getString(R.string.server_error_ITEM_NOT_FOUND_6000100);
                break;
            /* 6000101 库存不够 */
            case 6000101:
                msg = context.getString(R.string.server_error_SOLD_OUT_6000101);
                break;
            /* 6000200 余额不足 */
            case 6000200:
                // 6000200 and 6000201 pick two separate balance texts, credit and gold by the
                // resource names, so each code keeps its own message.
                msg = context.getString(R.string.server_error_BUYER_NOT_HAVE_ENOUGH_CREDIT_6000200);
                break;
            /* 6000201 健康金不足 */
            case 6000201:
                msg = context.getString(R.string.server_error_BUYER_NOT_HAVE_ENOUGH_GOLD_6000201);
                break;
            /***************************************************/
            /* 6000203	关闭订单失败 */
            case 6000203:
                msg = context.getString(R.string.server_error_ORDER_CAN_NOT_CLOSE_6000203);
                break;
            /* 6000204	卡已过期 */
            case 6000204:
                msg = context.getString(R.string.server_error_CARD_EXPIRED_6000204);
                break;
            /***************************************************/
            /* 6000000	暂无查看权限 */
            case 6000000:
                // 6000000 is numerically the first 6000xxx code but is placed mid-block. The codes
                // 6000001 to 6000004 and 6000016 follow further down, so check both places when
                // editing this range.
                msg = context.getString(R.string.server_error_NO_PERMISSION_TO_VIEW_6000000);
                break;
            /* 6000202	支付状态不是待支付 */
            case 6000202:
                msg = context.getString(R.string.server_error_PAY_STATUS_IS_NOT_WAIT_PAY_6000202);
                break;
            /***************************************************/
            /* 6000041	开票信息不完整 */
            case 6000041:
                msg = context.getString(R.string.server_error_INVOICE_INFO_INCOMPLETE_6000041);
                break;
            /***************************************************/
            /* 6000004	按城市获取区域列表失败 */
            case 6000004:
                // The region-list codes are listed as 6000004, 6000002, 6000003, 6000001 and
                // 6000016. The values 6000005 through 6000015 have no case and return the default
                // text.
                msg = context.getString(R.string.server_error_GET_ALL_AREA_LIST_BY_CITY_CODE_ERROR_6000004);
                break;
            /* 6000002	按省份获取城市列表失败 */
            case 6000002:
                msg = context.getString(R.string.server_error_GET_ALL_CITY_LIST_BY_PROVINCE_CODE_ERROR_6000002);
                break;
            /* 6000003	按省份获取区域列表失败 */
            case 6000003:
                msg = context.getString(R.string.server_error_GET_ALL_AREA_LIST_BY_PROVINCE_CODE_ERROR_6000003);
                break;
            /* 6000001	获取省份列表失败 */
            case 6000001:
                msg = context.getString(R.string.server_error_GET_ALL_PROVINCE_LIST_ERROR_6000001);
                break;
            /* 6000016	获取城市列表失败 */
            case 6000016:
                msg = context.getString(R.string.server_error_GET_ALL_CITY_LIST_ERROR_6000016);
                break;

            // Apart from -1 and the codes from -100 to -380, -2 is the only other negative code
            // here. It uses network_unavailable, a resource without the local_error or
            // server_error prefix.
            case -2:
                msg = context.getString(R.string.network_unavailable);
                break;

            case 4100:
                msg = context.getString(R.string.local_error_device_token_missing);
                break;
            case 4105:
                msg = context.getString(R.string.picture_upload_failed);
                break;
            case 4107:
                msg = context.getString(R.string.local_error_sdcard_unavailable);
                break;
            // 4097 repeats the text of -1 under its own label. The two codes could share one
            // branch only by stacking labels, as 3601000 and 3602000 do.
            case 4097:
                msg = context.getString(R.string.local_error_network_access_failed);
                break;


            // The 22002xxx cases appear out of numeric order, with 2006 before 2000; because
            // matching is exact, reordering them would not change any result.
            case 22002006:
                msg = context.getString(R.string.server_error_PRODUCT_NOT_FOUND_22002006);
                break;
            case 22002000:
                msg = context.getString(R.string.server_error_CLIENT_VERSION_TOO_LOW_22002000);
                break;
            case 22002001:
                msg = context.getString(R.string.server_error_NOT_TO_BUY_TIME_22002001);
                break;

            case 22002005:
                msg = context.getString(R.string.server_error_NUMBER_OF_EXCHANGE_IS_NOT_LEGAL_22002005);
                break;

            case 22002002:
                msg = context.getString(R.string.server_error_ALREADY_REDEEMED_THE_PRODUCT_22002002);
                break;
            case 22002003:
                msg = context.getString(R.string.server_error_HEALTH_DEFICIENCY_22002003);
                break;

            case 22002004:
                msg = context.getString(R.string.server_error_OUT_OF_STOCK_22002004);
                break;

            case 22003001:
                msg = context.getString(R.string.server_error_HEALTH_GOLD_DEFICIENCY_22003001);
                break;
            // 22003001, 22003011 and 22003015 are the only 22003xxx cases, so 22003002 to 22003010
            // fall to default.
            case 22003011:
                msg = context.getString(R.string.server_error_GOLD_EXCHANGE_OVER_TIMES_22003011);
                break;
            case 22003015:
                msg = context.getString(R.string.server_error_GOLD_EXCHANGE_BLACK_LIST_22003015);
                break;

            case 3600014:
                msg = context.getString(R.string.server_error_INCLUDE_EMOJI_SYMBOL);
                break;

            case 3600017:
                msg = context.getString(R.string.server_error_IM_GROUP_USER_LIMIT_ERROR_3600017);
                break;

            case 17000002:
                msg = context.getString(R.string.server_error_CAN_NOT_UNLINK_YOURSELF_ARCHIVE_17000002);
                break;

            case 17000003:
                msg = context.getString(R.string.server_error_WORD_FORBIDDEN_17000003);
                break;


            case 3706000:
                msg = context.getString(R.string.server_error_DOCTOR_NOT_FOUND_3706000);
                break;

            case 21000004:
                msg = context.getString(R.string.server_error_NO_ONLINE_DOCTOR_EXITS_21000004);
                break;

            // The 38002xx task codes run in descending order from 3800205 to 3800201, and every
            // value in that span has a case.
            case 3800205:
                msg = context.getString(R.string.server_error_TASK_FOR_USER_FINISHED_3800205);
                break;

            case 3800204:
                msg = context.getString(R.string.server_error_TASK_FOR_USER_NOT_VALID_3800204);
                break;

            case 3800203:
                msg = context.getString(R.string.server_error_TASK_NOT_IN_PLAN_3800203);
                break;

            case 3800202:
                msg = context.getString(R.string.server_error_PLAN_NOT_FOUND_FOR_USER_3800202);
                break;

            case 3800201:
                msg = context.getString(R.string.server_error_TASK_NOT_FOUND_3800201);
                break;

            /* 3601000和3602000使用同一文案 */
            case 3601000:
            // These labels are stacked: 3601000 has no statements of its own and falls through to
            // this branch, so both codes return server_error_SIMS_USER_NICK_REPEAT_3601000. A
            // break placed between them would leave msg unassigned on the 3601000 path and fail to
            // compile.
            case 3602000:
                msg = context.getString(R.string.server_error_SIMS_USER_NICK_REPEAT_3601000);
                break;

            case 22000100:
                msg = context.getString(R.string.server_error_REGISTER_REWARD_INVITATION_CODE_ERROR_22000100);
                break;

            case 22000204:
                msg = context.getString(R.string.server_error_ACTIVITY_EFFECTIVENESS_ERROR_22000204);
                break;

            case 22000202:
                msg = context.getString(R.string.server_error_CANNOT_AWARD_SELF_ERROR_22000202);
                break;
            case 22000203:
                msg = context.getString(R.string.server_error_CANNOT_BE_INVITED_TWICE_ERROR_22000203);
                break;
            // The mapped 26000xxx codes end in 4, 5, 6, 7, 8, 13, 14, 15 and 16, so 26000009 to
            // 26000012 return the default text.
            case 26000008:
                msg = context.getString(R.string.server_error_PERMISSION_DENY_26000008);
                break;
            case 26000016:
                msg = context.getString(R.string.server_error_COMMENT_HIT_RISK_RULE_26000016);
                break;

            case 26000014:
                msg = context.getString(R.string.server_error_COMMENT_HAS_FORBIDDEN_26000014);
                break;

            // 40000200 and 26000014 select two different resources with similar names, so editing
            // one text does not change the other.
            case 40000200:
                msg = context.getString(R.string.server_error_COMMENT_HAS_FORBIDDEN_40000200);
                break;
            case 26000013:
                msg = context.getString(R.string.server_error_COMMENT_IS_AD_26000013);
                break;
            case 40000501:
                msg = context.getString(R.string.server_error_COMMENT_HAS_AD_40000501);
                break;
            case 40000502:
                msg = context.getString(R.string.server_error_COMMENT_OFTEN_40000502);
                break;
            case 40000050:
                msg = context.getString(R.string.server_error_DIAMOND_ACCT_CLOSED_ERROR_40000050);
                break;
            case 26000004:
                msg = context.getString(R.string.server_error_RISK_CODE_26000004);
                break;

            case 26000005:
                msg = context.getString(R.string.server_error_CONTENT_CAN_NOT_BE_NULL_26000005);
                break;
            case 26000006:
                msg = context.getString(R.string.server_error_SUBJECT_NOT_FOUND_26000006);
                break;

            case 26000015:
                msg = context.getString(R.string.server_error_CONTENT_OVER_LENGTH_26000015);
                break;
            case 26000007:
                msg = context.getString(R.string.server_error_COMMENT_NOT_FOUND_26000007);
                break;
            // 打赏错误码
            case 40000100:
                // 40000100, 40000101, 40000102, 40000104 and 40000106 each have a case, while
                // 40000103 and 40000105 fall to default.
                msg = context.getString(R.string.server_error_PRESENT_INVALIDITY_40000100);
                break;
            case 40000101:
                msg = context.getString(R.string.server_error_USER_HEAlth_GOLD_DEFICIENCY_40000101);
                break;
            case 40000102:
                msg = context.getString(R.string.server_error_GIVE_PRESENT_FAIL_40000102);
                break;
            case 40000106:
                msg = context.getString(R.string.server_error_USER_DIAMOND_BALANCE_DEFICIENCY_40000106);
                break;
            case 40000104:
                msg = context.getString(R.string.server_error_PRESENT_OFFLINE_40000104);
                break;
            case 1008311:
                msg = context.getString(R.string.server_error_CHANGE_VENDOR_MOBILE_ERROR_1008311);
                break;

            // 26001005, 26003000 and 26003001 use resources whose names lack the server_error_
            // prefix, so they must exist under those exact names in the imported R.string.
            case 26001005:
                /* IM双向删除好友错误码*/
                msg = context.getString(R.string.FOLLOW_RELATION_NOT_EXIST_26001005);
                break;
            case 26003000:
                /**IM 加好友太频繁错误码26003000*/
                msg = context.getString(R.string.ACTION_TOO_FREQUENTLY_26003000);
                break;

            case 26003001:
                /** 添加好友过多 */
                msg = context.getString(R.string.FOLLOW_TOO_MANY_26003001);
                break;
            // 40003000 and 40003001 use the same wording in their resource names as 26003000 and
            // 26003001, yet each of the four codes maps to a separate resource.
            case 40003000:
                /** 特权账户发的im消息太频繁 */
                msg = context.getString(R.string.server_error_ACTION_TOO_FREQUENTLY_40003000);
                break;
            case 40003001:
                /** 特权账户的好友过多 */
                msg = context.getString(R.string.server_error_FOLLOW_TOO_MANY_40003001);
                break;

//------------------net code end-----------------------------


            default:
                // Any code with no case, including 0 and values in unlisted ranges, lands here.
                // For example, getErrorMessage(ctx, 0) returns the server_error_DEFAULT text and
                // never null.
                msg = context.getString(R.string.server_error_DEFAULT);
                break;

        }
        // Every case reaches this line through its break, so msg is the single exit value; the
        // only null return is the early one for a missing Context.
        return msg;
    }
}
