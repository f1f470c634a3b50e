/*
 * Turns a numeric error code into message text for the user. A single static switch picks the
 * message. Most codes resolve through Android string resources on the supplied Context, a few
 * return fixed Chinese literals, and any code not listed falls to a default resource message. No
 * state is kept between calls.
 */
package com.pingan.views.compat.doctor.utils;

import android.content.Context;

import com.pingan.views.compat.doctor.R;

public class StringUtil {
	
	/**
	 * Returns the message for code, or null only when mContext is null. With a non-null Context
	 * every branch, default included, assigns res, so every code yields a String. Example:
	 * handlerErrorCode(ctx, -7) reaches the shared network-failure group and returns the
	 * local_error_network_access_failed text. handlerErrorCode(ctx, 0) has no label, so it returns
	 * server_error_DEFAULT.
	 */
	public static String handlerErrorCode(Context mContext, int code) {
		// Stays null only on the early return below; every switch branch overwrites it.
		String res = null;
		// getString needs the Context, so without one no message can be resolved. Callers must
		// then handle a null result rather than the default text.
		if ( mContext == null ) return res;

		// Case order carries no meaning: the int switch jumps straight to the matching label, and
		// the grouping comments are only for reading. A code may appear only once, since a
		// repeated label fails compilation, so search the existing labels before adding one.
		switch ( code ) {
		case 4107:
			res = mContext.getString(R.string.local_error_sdcard_unavailable);
			break;
		case 4100:
			res = mContext.getString(R.string.local_error_device_token_missing);
			break;
		case 4102://用户未登录
			res = mContext.getString(R.string.local_error_not_login);
			break;
		case 4103:
			res = mContext.getString(R.string.local_error_no_recommand_doctors);
			break;
		case 4104:
			res = mContext.getString(R.string.local_error_no_doctor_info);
			break;
		case 4105://图片上传失败
			res = mContext.getString(R.string.picture_upload_failed);
			break;
		// Negative codes are spread through the switch rather than grouped. -2 gets its own
		// message, apart from the -1/-7/-8 group just below.
		case -2:
			res = mContext.getString(R.string.network_unavailable);
			break;
		// These four labels fall through to one assignment, so 4097, -1, -7 and -8 all give the
		// same network-access-failed message. A label added to this group gets that message too.
		case 4097:
		case -1:
		case -7:
		case -8:
			res = mContext.getString(R.string.local_error_network_access_failed);
			break;
		case 6999999:// 缺少参数
			res = mContext.getString(R.string.server_error_MISSING_PARAM_6999999);
			break;
		case -100:
			res = mContext.getString(R.string.server_error_UNKNOWN_ERROR);
			break;
		case -120:
			res = mContext.getString(R.string.server_error_UNKNOWN_METHOD);
			break;
		case -140:
			res = mContext.getString(R.string.server_error_PARAMETER_ERROR);
			break;
		case -200:
			res = mContext.getString(R.string.server_error_REQUEST_PARSE_ERROR);
			break;
		case -300://令牌过期
			res = mContext.getString(R.string.server_error_TOKEN_EXPIRE);
			break;
		case -360://解析令牌失败
			res = mContext.getString(R.string.server_error_TOKEN_ERROR);
			break;
		case -160://权限验证失败
			res = mContext.getString(R.string.server_error_ACCESS_DENIED);
			break;
		case 3600014: //内容中包含Emoji表情符号
			res = mContext.getString(R.string.server_error_INCLUDE_EMOJI_SYMBOL);
			break;
		case -250:// 手机号未注册
			res = mContext.getString(R.string.server_error_MOBILE_NOT_REGIST);
			break;
			
			
		case -380:
			res = mContext.getString(R.string.server_error_RISK_CONTROL_FORBIDDEN_1007000);
			break;
		case 1003030:
			res = mContext.getString(R.string.server_error_LOGIN_FAILED_1003030);
			break;
		case 1003040:
			res = mContext.getString(R.string.server_error_USER_EXIST_1003040);
			break;
		case 3706000:
			res = mContext.getString(R.string.server_error_DOCTOR_NOT_FOUND_3706000);
			break;
		case 1003010:
			res = mContext.getString(R.string.server_error_USERNAME_OR_PASSWORD_ERROR_1003010);
			break;
		// Returned as a literal, not a resource, so this text is the same whatever the device
		// language. The other literal cases further down behave the same way.
		case 1008311:
			res = "手机号更换失败";
			break;
		case 3100060:
			res = mContext.getString(R.string.server_error_NOT_AUTHORIZATION_ERROR_3100060);
			break;
		case -320:
			res = mContext.getString(R.string.server_error_NO_TRUSTED_DEVICE);
			break;
		case -340:
			res = mContext.getString(R.string.server_error_NO_ACTIVE_DEVICE);
			break;
		case 1003050:
			res = mContext.getString(R.string.server_error_DEVICE_PHONE_NUM_ERROR_1003050);
			break;
			
		case -220:
			res = mContext.getString(R.string.server_error_API_UPGRADE);
			break;
		case -180:
			res = mContext.getString(R.string.server_error_SIGNATURE_ERROR);
			break;
		case 1003070:
			res = mContext.getString(R.string.server_error_SMS_PASSWORD_ERROR_1003070);
			break;
		case -260:
			res = mContext.getString(R.string.server_error_DYNAMIC_CODE_ERROR);
			break;
		case -270:
			res = mContext.getString(R.string.server_error_NOT_YET_RECEIVED_1003100);
			break;
		case 1003060:
			res = mContext.getString(R.string.server_error_SAME_PASSWORD_ERROR_1003060);
			break;
		case 1003130:
			res = mContext.getString(R.string.server_error_STATIC_PASSWORD_NOT_SET_1003130);
			break;
		case -280:// APPID 不存在
			res = mContext.getString(R.string.server_error_APPID_NOT_EXIST);
			break;
		case 1003020:// 未找到当前用户
			res = mContext.getString(R.string.server_error_USER_NOT_FOUND_1003020);
			break;
			
		case 3800201:
			res = mContext.getString(R.string.server_error_TASK_NOT_FOUND_3800201);
			break;
		case 3800202:
			res = mContext.getString(R.string.server_error_PLAN_NOT_FOUND_FOR_USER_3800202);
			break;
		case 3800203:
			res = mContext.getString(R.string.server_error_TASK_NOT_IN_PLAN_3800203);
			break;
		case 3800204:
			res = mContext.getString(R.string.server_error_TASK_FOR_USER_NOT_VALID_3800204);
			break;
		case 3800205:
			res = mContext.getString(R.string.server_error_TASK_FOR_USER_FINISHED_3800205);
			break;
			
		case 6000000:
			res = mContext.getString(R.string.server_error_NO_PERMISSION_TO_VIEW_6000000);
			break;
		case 6000001:
			res = mContext.getString(R.string.server_error_GET_ALL_PROVINCE_LIST_ERROR_6000001);
			break;
		case 6000002:
			res = mContext.getString(R.string.server_error_GET_ALL_CITY_LIST_BY_PROVINCE_CODE_ERROR_6000002);
			break;
		case 6000003:
			res = mContext.getString(R.string.server_error_GET_ALL_AREA_LIST_BY_PROVINCE_CODE_ERROR_6000003);
			break;
		case 6000004:
			res = mContext.getString(R.string.server_error_GET_ALL_AREA_LIST_BY_CITY_CODE_ERROR_6000004);
			break;
		case 6000016:
			res = mContext.getString(R.string.server_error_GET_ALL_CITY_LIST_ERROR_6000016);
			break;
		case 6000021:
			res = mContext.getString(R.string.server_error_BUYER_CONFIRM_GOODS_DELIVERIED_ERROR_6000021);
			break;
		case 6000022:
			res = mContext.getString(R.string.server_error_ITEM_NOT_AVAILABLE_6000022);
			break;
		case 6000023:
			res = mContext.getString(R.string.server_error_ORDER_CANNOT_CLOSE_6000023);
			break;
		case 6000040:
			res = mContext.getString(R.string.server_error_NEED_ADDRESS_6000040);
			break;
		case 6000041:
			res = mContext.getString(R.string.server_error_INVOICE_INFO_INCOMPLETE_6000041);
			break;
		case 6000042:
			res = mContext.getString(R.string.server_error_CARD_NOT_FOUND_6000042);
			break;
		case 6000043:
			res = mContext.getString(R.string.server_error_CARD_ACTIVATED_6000043);
			break;
		case 6000100:
			res = mContext.getString(R.string.server_error_ITEM_NOT_FOUND_6000100);
			break;
		case 6000101:
			res = mContext.getString(R.string.server_error_SOLD_OUT_6000101);
			break;
		case 6000200:
			res = mContext.getString(R.string.server_error_BUYER_NOT_HAVE_ENOUGH_CREDIT_6000200);
			break;
		case 6000201:
			res = mContext.getString(R.string.server_error_BUYER_NOT_HAVE_ENOUGH_GOLD_6000201);
			break;
		case 6000202:
			res = mContext.getString(R.string.server_error_PAY_STATUS_IS_NOT_WAIT_PAY_6000202);
			break;
		case 6000203:
			res = mContext.getString(R.string.server_error_ORDER_CAN_NOT_CLOSE_6000203);
			break;
		case 6000204:
			res = mContext.getString(R.string.server_error_CARD_EXPIRED_6000204);
			break;
		case 6000072:
			res = mContext.getString(R.string.server_error_DOCTOR_APPOINTMENT_ITEMSKU_EXPIRED_6000072);
			break;
		case 6000300:
			res = mContext.getString(R.string.server_error_BIZ_ORDER_NOT_FOUND_6000300);
			break;
		
		/**
		 *  web 医生预约相关业务
		 */
		case 6000106:
			res = mContext.getString(R.string.server_error_UPDATE_MYADDRESS_COUNT_ERROR_6000106);
			break;
		case 6000070:
			res = mContext.getString(R.string.server_error_DOCTOR_APPOINTMENT_ERROR_6000070);
			break;
		case 6000071:
			res = mContext.getString(R.string.server_error_DOCTOR_APPOINTMENT_SERVER_ERROR_6000071);
			break;
		case 6000903:
			res = mContext.getString(R.string.server_error_CONSULT_CHECK_SERVICE_ORDER_ITEMID_ERROR_6000903);
			break;
		case 6000905:
			res = mContext.getString(R.string.server_error_CONSULT_CHECK_STATUS_NOT_MATCH_6000905);
			break;
		case 6000904:
			res = mContext.getString(R.string.server_error_CONSULT_DOCTOR_OFFLINE_ERROR_6000904);
			break;
		case 6000901:
			res = mContext.getString(R.string.server_error_DOCTOR_APPOINTMENT_GUIDE_OFFLINE_6000901);
			break;
		case 6000907:
			res = mContext.getString(R.string.server_error_CONSULT_TRANSFER_CARD_EXPIRED_6000907);
			break;
		case 6000908:
			res = mContext.getString(R.string.server_error_CONSULT_RENEWAL_SERVICE_STATUS_ERROR_6000908);
			break;
			
		// 9000000 and 3800201 map to two differently named task-not-found resources, so each keeps
		// its own text.
		case 9000000:
			res = mContext.getString(R.string.server_error_TASK_NOT_FOUND_9000000);
			break;
		case 9000020:
			res = mContext.getString(R.string.server_error_TASK_NOT_OPEN_9000020);
			break;
		case 9000040:
			res = mContext.getString(R.string.server_error_TASK_RUNNING_9000040);
			break;
		case 9000410:
			res = mContext.getString(R.string.server_error_ACTIVITY_NO_FOUND_9000410);
			break;
		case 9000460:
			res = mContext.getString(R.string.server_error_ACTIVITY_JOINED_9000460);
			break;
		case 9000520:
			res = mContext.getString(R.string.server_error_FAVOURED_EXIST_9000520);
			break;
		case 9000530:
			res = mContext.getString(R.string.server_error_FAVOURED_NOT_EXIST_9000530);
			break;
		case 9000810:
			res = mContext.getString(R.string.server_error_PLAN_GROUP_NOT_FOUND_9000810);
			break;
		case 9000870:
			res = mContext.getString(R.string.server_error_PLAN_GROUP_LIMITED_9000870);
			break;
		case 9000912:
			res = mContext.getString(R.string.server_error_GROUP_DATE_MUST_GT_CURRENT_ERROR_9000912);
			break;
		case 9000913:
			res = mContext.getString(R.string.server_error_GROUP_START_MUST_LT_CURRENT_ERROR_9000913);
			break;
		
		// 专题
		case 26000006:
			res = mContext.getString(R.string.server_error_SUBJECT_NOT_FOUND_26000006);
			break;
		case 26000007:
			res = mContext.getString(R.string.server_error_COMMENT_NOT_FOUND_26000007);
			break;
		case 26000005:
			res = mContext.getString(R.string.server_error_CONTENT_CAN_NOT_BE_NULL_26000005);
			break;
		/**
		 * 绑定相关医生
		 */
		case 3201005:
			res = mContext.getString(R.string.server_error_DOCTOR_ALREADY_BOUND_3201005);
			break;
		/**
		 * 健康圈相关
		 */
		case 3601000:
		// 3601000 and 3602000 share one body, so both produce the nick-repeat message whose
		// resource is named after 3601000.
		case 3602000:
			res = mContext.getString(R.string.server_error_SIMS_USER_NICK_REPEAT_3601000);
			break;
		case 3600017:
			res = mContext.getString(R.string.server_error_IM_GROUP_USER_LIMIT_ERROR_3600017);
			break;
		case 13000011:
			res = mContext.getString(R.string.server_error_GROUP_NOT_EXIST_13000011);
			break;
		case 13000014:
			res = mContext.getString(R.string.server_error_USER_JOIN_GROUP_USER_MAX_13000014);
			break;
		/**
		 * 病案相关
		 */
		case 17000002:
			res = mContext.getString(R.string.server_error_CAN_NOT_UNLINK_YOURSELF_ARCHIVE_17000002);
			break;
		
		// The 2200xxxx codes are not contiguous in the switch: 22000100 to 22000204 and 22002000
		// sit further down. Searching by number is the reliable way to find a code.
		case 22002001:
			res = mContext.getString(R.string.server_error_NOT_TO_BUY_TIME_22002001);
			break;
		case 22002002:
			res = mContext.getString(R.string.server_error_ALREADY_REDEEMED_THE_PRODUCT_22002002);
			break;
		case 22002003:
			res = mContext.getString(R.string.server_error_HEALTH_DEFICIENCY_22002003);
			break;
		case 22002004:
			res = mContext.getString(R.string.server_error_OUT_OF_STOCK_22002004);
			break;
		case 22002005:
			res = mContext.getString(R.string.server_error_NUMBER_OF_EXCHANGE_IS_NOT_LEGAL_22002005);
			break;
		case 22002006:
			res = mContext.getString(R.string.server_error_PRODUCT_NOT_FOUND_22002006);
			break;
		case 22003015:
			res = mContext.getString(R.string.server_error_GOLD_EXCHANGE_BLACK_LIST_22003015);
			break;
		case 22003001:
			res = mContext.getString(R.string.server_error_HEALTH_GOLD_DEFICIENCY_22003001);
			break;
		case 22003011:
			res = mContext.getString(R.string.server_error_GOLD_EXCHANGE_OVER_TIMES_22003011);
			break;
			
		case 22000100:
			res = mContext.getString(R.string.server_error_REGISTER_REWARD_INVITATION_CODE_ERROR_22000100);
			break;
		case 22000202:
			res = mContext.getString(R.string.server_error_CANNOT_AWARD_SELF_ERROR_22000202);
			break;
		case 22000203:
			res = mContext.getString(R.string.server_error_CANNOT_BE_INVITED_TWICE_ERROR_22000203);
			break;
		case 22000204:
			res = mContext.getString(R.string.server_error_ACTIVITY_EFFECTIVENESS_ERROR_22000204);
			break;
			
		case 22002000:
			res = mContext.getString(R.string.server_error_CLIENT_VERSION_TOO_LOW_22002000);
			break;
			
		// 40000104 further down returns the same literal, so rewording one without the other makes
		// the two codes show different text.
		case 40000100:
			res = "该礼物已下架";
			break;
		case 40000050:
			res = "您的账号已被冻结，赠送礼物失败";
			break;
		case 40000101:
			// Between the literal gift cases these two codes still resolve through resources, so
			// their text follows the device locale.
			res = mContext.getString(R.string.server_error_USER_HEAlth_GOLD_DEFICIENCY_40000101);
			break;
			
		case 40000106:
			res = mContext.getString(R.string.server_error_USER_DIAMOND_BALANCE_DEFICIENCY_40000106);
			break;
			
		case 40000102:
			res = "赠送礼物失败，请稍后重试";
			break;
		case 40000104:
			res = "该礼物已下架";
			break;

		case 40000200:
			res = "评论失败，您貌似在发布不友好的内容哦";
			break;
		case 40000501:
			res = "提交失败，您的提问中貌似包含广告哦";
			break;
		case 40000502:
			res = "您的提问过于频繁，请稍后重试";
			break;
		// 40003000 and 40003001 return literals, while 26003000 and 26003001 near the end,
		// commented with the same wording, read resources. A wording change must therefore touch
		// both places.
		case 40003000:
			res = "操作过于频繁，请稍后重试";
			break;
		case 40003001:
			res = "您的关注已经达到上限";
			break;
			
		case 17000003: //含有敏感词
			res = mContext.getString(R.string.server_error_WORD_FORBIDDEN_17000003);
			break;
		
		case 21000004: //无在线医生
			res = mContext.getString(R.string.server_error_NO_ONLINE_DOCTOR_EXITS_21000004);
			break;
		// A negative code among the positive ones; its position in the switch has no effect on
		// which message is chosen.
		case -370:
			res = mContext.getString(R.string.server_error_USER_LOCKED);
			break;
		case 26000004: //合规风险
			res = mContext.getString(R.string.server_error_RISK_CODE_26000004);
			break;
		case 26000008: //该圈暂不支持发帖
			res = "该圈暂不支持发贴";
			break;
		// 26000013 and 26000014 return the identical literal, so the user sees these two codes the
		// same way.
		case 26000013: //敏感词校验不通过,发帖前
			res = "发送失败，您貌似在发送不友好的内容哦";
			break;
		case 26000014: //敏感词校验不通过,发评前
			res = "发送失败，您貌似在发送不友好的内容哦";
			break;
		case 26000015: //内容已达到字数上限
			res = "内容已达到字数上限";
			break;
		case 26000016: //发言过于频繁，您已被禁言，请稍后重试
			res = "发言过于频繁，您已被禁言，请稍后重试";
			break;
		case 26003000: //操作过于频繁，请稍后重试
			// The last three labelled codes go back to resources, whose names lack the
			// server_error_ prefix used above.
			res = mContext.getString(R.string.ACTION_TOO_FREQUENTLY_26003000);
			break;
		case 26003001: //您的关注已经达到上限
			res = mContext.getString(R.string.FOLLOW_TOO_MANY_26003001);
			break;
		case 26001005: //关注关系不存在
			res = mContext.getString(R.string.FOLLOW_RELATION_NOT_EXIST_26001005);
			break;
		// Catches every code without its own label, including 0 and any new server code, so a
		// non-null Context never yields null here.
		default:
			res = mContext.getString(R.string.server_error_DEFAULT);
			break;
		}

		return res;
	}
	
}
