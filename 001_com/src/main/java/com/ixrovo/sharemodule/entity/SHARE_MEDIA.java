package com.ixrovo.sharemodule.entity;

/**
 * Reordering constants changes ordinal() and values() positions.
 */
public enum SHARE_MEDIA {
	/** 微博 */
	SINA,
	/** 微信 */
	WEIXIN,
	/** 微信朋友圈 */
	WEIXIN_CIRCLE,
	/** QQ */
	QQ,
	/** 短信 */
	SMS,
	/** email */
	EMAIL;
}
