/*
 * Integer codes 0 through 7 for the top-level message type, one per constant, with no gaps or
 * repeats.
 */
package com.pingan.im.core.model;

/**
 * 消息类型类.
 */
public class MessageType
{
	// 系统消息
	public static final int SYSTEM = 0;
	// 通知消息
	public static final int NOTIFICATION = 1;
	// 私聊消息
	public static final int CHAT = 2;
	// 群聊消息
	public static final int GROUP = 3;
	// 白板消息
	public static final int BOARD = 4;

	//控制消息
	public static final int CONTROL = 5;

	public static final int CONTROL_GROUP = 6;

	// 个人消息
	public static final int PRIVATE_MSG = 7;

}
