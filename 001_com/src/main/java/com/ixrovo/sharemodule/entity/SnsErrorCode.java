package com.ixrovo.sharemodule.entity;

/**
 * Reordering constants changes ordinal() and values() positions.
 */
public enum SnsErrorCode {
	/** 分享成功 */
	SUCCESS,

	/** 取消分享 */
	CANCEL,

	/** 分享返回 异常 */
	FAILED,
}
