/*
 * A base for chat screens. It creates an ImUIManager in onCreate and asks ImService to reconnect
 * on each resume when the service is missing, logged out or disconnected. It clears the manager in
 * onDestroy. Chat id, chat name and video call id are read from the current intent on every call,
 * so an intent replaced with setIntent changes them.
 */
package com.pingan.im.ui.activity;

import android.os.Bundle;
import android.util.Log;

import com.pingan.im.core.ImService;
import com.pingan.im.core.ImUIManager;

import java.util.ArrayList;

/**
 * 会话Activity基类<br/>
 * 1. 提供chatId、chatName<br/>
 * 2. 检查IM服务连接状态<br/>
 */
public class BaseChatActivity extends BaseActivity {
	static final String LOG_TAG = BaseChatActivity.class.getSimpleName();
	private ImUIManager uiManager;//UI工具类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUiManager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A null manager or a null service is treated like a lost connection, so the reconnect
		// path runs.
		ImService imService = uiManager == null ? null : uiManager.getImService();
		if (imService == null) {
			ImService.imConnectAgain(this);
		} else {
			if (!imService.isLogined() || !imService.isConnected()) {
				ImService.imConnectAgain(this);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (uiManager != null) {
			uiManager.clear();
			// Nulled after clear, so the null checks in the other methods skip the released
			// manager.
			uiManager = null;
		}
	}

	/**
	 * 初始化ImUIManager<br/>
	 * 用来获取和IMService交互的manager<br/>
	 */
	private void initUiManager() {
		uiManager = new ImUIManager(this, new ChatUiListener(this));
	}

	/**
	 * 拉取离线消息
	 */
	private void pullOfflineMessages() {
		if (uiManager != null) {
			// Pulls IM messages first and the Dd ones second. Without a manager, nothing is
			// requested and only a warning is logged.
			uiManager.pullNewMessageIm();
			uiManager.pullNewMessageDd();
		} else {
			Log.w(LOG_TAG, "拉取离线消息时ImUIManager对象为null!");
		}
	}

	/**
	 * 重发发送失败的消息<br/>
	 */
	private void resendFailedMessages() {
		if (uiManager != null) {
			// Resends the Dd messages before the IM ones, the opposite order to the pull above.
			uiManager.reSendInSendingMessageDd();
			uiManager.reSendInSendingMessageIm();
		} else {
			Log.w(LOG_TAG, "重新发送失败的消息时ImUIManager对象为null!");
		}
	}

	/**
	 * 获取通话id
	 * @return
	 */
	public long getChatId() {
		// 0 comes back both when there is no intent and when the intent lacks chat_id.
		long chatId = 0;
		if (getIntent() != null) {
			chatId = getIntent().getLongExtra("chat_id", 0);
		}
		return chatId;
	}

	/**
	 * 获取通话名称
	 * @return
	 */
	public String getChatName() {
		String name = "";
		if (getIntent() != null) {
			// getStringExtra gives null when chat_name is absent, so callers can get null as well
			// as the empty default.
			name = getIntent().getStringExtra("chat_name");
		}
		return name;
	}

	/**
	 * 获取视频通话id
	 * @return 没有时返回-1
	 */
	public int getVideoCallId() {
		int callId = -1;
		if (getIntent() != null) {
			callId = getIntent().getIntExtra("key_video_call_id", -1);
		}
		return callId;
	}

	/**
	 * 返回uiManager对象
	 * @return
	 */
	public ImUIManager getUiManager() {
		return uiManager;
	}

	/**
	 * 设置会话监听器
	 * @param listener
	 */
	public void setChatListener(ChatCallback listener) {
		this.chatListener = listener;
	}

	/**
	 * 下面的方法子类可以选择重写，父类中的实现都是空方法
	 */

	public void onChatError(int errorCode) {
	}

	public void onChatStart() {
	}

	public void onChatStop() {
	}

	/**
	 * 会话监听器
	 */
	public interface ChatCallback {
		/**
		 * 消息列表回调
		 */
		void onMessagesLoaded(long chatId, long uuid, int operate, ArrayList<Long> msgIds, int loadMode);

		/**
		 * 消息状态回调
		 */
		void onMessageStatus(long chatId, long messageUuid, int status, int ext);
	}

	/**
	 * Package-private, so subclasses in this package can reach it directly; it stays null until
	 * setChatListener is called.
	 */
	ChatCallback chatListener;

}
