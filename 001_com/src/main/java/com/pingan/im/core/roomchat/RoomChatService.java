/*
 * Lifecycle-style contract for the room chat connection: create, resume, pause, reconnect and
 * destroy calls, a login check, and two ways to send a message.
 */
package com.pingan.im.core.roomchat;

import com.pingan.im.core.model.MessageDd;
import com.pingan.im.core.model.MessageIm;

/**
 * 聊天接口
 * 
 */
public interface RoomChatService {

	public void onCreate();

	public boolean isLogin();

	public void onResume();

	public void onPause();

	public void reconnect();

	public void onDestroy();

	/**
	 * 直接发送消息
	 * 
	 * @param im
	 */
	public void sendMessage(MessageIm im);

	/**
	 * 直播间发送消息
	 * 
	 * @param dd
	 */
	public void sendGroupMessage(MessageDd dd);
}
