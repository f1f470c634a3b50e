package com.ixrovo.sharemodule.entity;

/**
 * Reordering constants changes ordinal() and values() positions.
 */
public enum SnsActionCode {
	/** 点击banner */
	CLICK_BANNER,
	/** 点击取消 */
	CLICK_CANCEL, 
	/** 点击分享按钮 */ 
	ClICK_SHARE_ICON,
	/** 点击弹出分享面板 */
	CLICK_SHARE_DIALOG
}
