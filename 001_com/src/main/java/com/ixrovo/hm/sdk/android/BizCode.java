package com.ixrovo.hm.sdk.android;

/**
 * 问诊流程中各个节点的业务代码汇总
 * 
 *
 */
public class BizCode {
	/** 知识问答相关 */
	public static final int WEN_YI_WEN = 1000000;

	/** 服务类型为知识问答 */
	public static final int EXPERT_TYPE = 1000010;

	/** 服务类型为顾问 */
	public static final int EXPERT_CONSULtANT = 1000020;

	/** 用户拒绝完成(对应问诊的状态) */
	public static final String BIZ_CODE_REJECT_FINISH = "REJECT_FINISH";

	/** 医生同意完成(对应问诊的状态) */
	public static final String BIZ_CODE_AGREE_FINISH = "AGREE_FINISH";
	/** 后台强制完成 (对应问诊的状态) */
	public static final String BIZ_CODE_FORCE_FINISH = "FORCE_FINISH";
	/** 用户拒接续费进行中的问诊 */
	public static final String BIZ_CODE_REJECT_RENEWAL = "REJECT_RENEWALFEE";
	/** 医生拒接进行中的问诊 */
	public static final String BIZ_CODE_REJECT_CONSULTING = "REJECT_CONSULTING";
	/** 退出问诊中的等待队列 */
	public static final String BIZ_CODE_QUIT_WAITINGQUEUE = "QUIT_WAITINGQUEUE";
	/** 进行中的问诊用户退出 */
	public static final String BIZ_CODE_QUIT_CONSULTINGQUEUE = "QUIT_CONSULTINGQUEUE";

	/**
	 * 留言
	 */
	public static final String BIZ_CODE_LEAVE_MESSAGE = "LEAVE_MESSAGE";

}
