/*
 * Kinds of chat rows; each message view returns one constant's ordinal as its view type, so
 * reordering or inserting constants changes those numbers.
 */
package com.pingan.papd.ui.views.msg;

public enum MessageRowType {
	MSG_TEXT_RECEIVED,	//收到对方的文本
	MSG_TEXT_SENDED,
	MSG_IMG_RECEIVED,
	MSG_IMG_SENDED,
	MSG_AUDIO_RECEIVED,
	MSG_AUDIO_SENDED,
	MSG_LEAVE_RECEIVED,
	MSG_LEAVE_SENDED,
	MSG_TIME,
	MSG_CLOSE,			//您的会话已经结束
	MSG_ACTIVITY,
	MSG_TRANSFERING,	//转接中
	MSG_JOIN_CONSULTING, // 加入问诊
	USER_PUT_CONSULTANT_INFO, // 用户自描述病情
    USER_PLACATE_CREDITS_INFO, // 超时规则时，补偿积分消息
    MSG_WIKI,  // wiki消息
    MSG_IMG_TEXT, // 包含文字的图片消息
    MSG_IMG, // 图片卡片消息
    MSG_NO_TITLE,
    TEXT_NO_TITLE
	;
}
