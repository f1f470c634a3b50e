package com.pingan.papd.im;

/** 用于消息处理时参数处理的常量 **/
public class ImCode {

	/** 各种菜单条目 **/
	public enum MenuType {
		/**
		 * 分别对应提交病情资料（复诊），退出排队（等待），结束问诊（咨询中）可选择其一
		 */
		MENU_DOCTOR_INFO, MENU_CANCEL_QUEUE, MENU_END_CONSULT
	}

	/** 新订单的支付方式 **/
	public static final String CONSULT_FREE = "FREE";
	/** 新订单的支付方式 **/
	public static final String CONSULT_GOLD = "GOLD";

	/** 新订单的支付方式 **/
	public static final String CONSULT_COUPON = "COUPON";

	/** 新订单的支付方式 **/
	public static final String CONSULT_CREDITS = "CREDITS";

	/** 待支付是 0 **/
	public static final int POP_QUEUEING = 0;

	/** 首次问诊是1 **/
	public static final int FIRST_ADVISORY = 1;

	/** 继续收费的咨询是2 **/
	public static final int CHARGE_ADVISORY = 2;

	/** 疾病 **/
	public static final int ISSURE_DISEASE = 2;
	/** 科室 **/
	public static final int ISSURE_DEPART = 1;
	/** 疾病和科室都有 **/
	public static final int ISSURE_BOTH = 3;

	/** Renew Dialog定时，对应的值为"sims.service.renew.timeout" **/
	public static final String RENEW_DELAY = "sims.service.renew.timeout";
	/** Renew 间隔，对应的值为"sims.service.renew.interval" **/
	public static final String RENEW_INTERVAL = "sims.service.renew.interval";

	/** Check都是依赖缓存 **/
	public static final int CHECK_INTEGER = 0;
	/** 判断状态是否已经结束 **/
	public static final int CHECK_USERSTATUS = 2;
	/** 混合检测业务是不是已经变化 **/
	public static final int CHECK_FOR_DELAY = 3;

	/** 是否继续排队 **/
	public static final int CHECK_USERSTATUS_FOR_RENEWAL = 5;

	/** 是否继续排队 **/
	public static final int CHECK_USERSTATUS_JOIN_QUEUE = 4;

	/** 是否继续排队 **/
	public static final int CHECK_USERSTATUS_FOR_NEW = 3;
	/** 补偿开始，强制结束上次问诊 **/
	public static final int FINISH_LAST_CONSULT = 1;

	/** 等待中退出是0，直接退出 **/
	public static final int EXIT_DIRECTLY = 0;

	/** 获取最新UserStatus **/
	public static final int GET_NEW_USERSTATUS = 1;

	/** 获取旧的的UserStatus **/
	public static final int GET_USERSTATUS = 0;

	/** 没有网络数据返回 **/
	public static final int NO_HTTP_DATA = -1;
}
