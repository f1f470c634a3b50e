/*
 * Integer codes for comment satisfaction ratings and for reply, rejection and finish states.
 */
package com.ixrovo.hm.sdk.android;

/**
 * 评论审核状态枚举值
 * 
 */
public class CommentCode {

	public final static int COMMENT_BAD = 1;// 不满意
	public final static int COMMENT_NORMAL = 2;// 一般
	public final static int COMMENT_GOOD = 3;// 满意
	
	/**
	 * These values overlap the rating codes above, so a code's meaning depends on which field
	 * holds it.
	 */
	public final static int REPLAY_PENDING = 2;//可回复中
	public final static int REJECT_CONFIRM = 1;//医生可拒绝中
	
	
	public final static int REPLY_FINISH = 1;//问答完成中


}
