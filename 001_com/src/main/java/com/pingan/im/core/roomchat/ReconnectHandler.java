/*
 * Caps automatic reconnects for RoomChatImpl: each retry raises a counter and calls onResume until
 * the cap is passed.
 */
package com.pingan.im.core.roomchat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 重连机制处理class
 * 
 */
public class ReconnectHandler {
	private static final int MAX_RECONNECT_TIMES = 5;

	private AtomicInteger mReconnectTimes = new AtomicInteger(); // 控制重连次数
	private RoomChatImpl mRoomChatImpl;

	ReconnectHandler(RoomChatImpl chat) {
		mRoomChatImpl = chat;
	}

	/**
	 * 重连次数清零
	 */
	public void reset() {
		mReconnectTimes.set(0);
	}

	/**
	 * 重连次数未超过上限时重新连接，超过则返回false
	 */
	public boolean handlerRetry() {
		// The check uses the old value. Calls that see 0 to 5 retry, so six retries run, and the
		// seventh call returns false until reset.
		if (mReconnectTimes.getAndIncrement() > MAX_RECONNECT_TIMES) {
			return false;
		}
		mRoomChatImpl.onResume();

		return true;
	}

}
