package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ChatMessageList;

/**
 * "获取当前与我聊天的小组最新消息"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnGetGourpChatLastTenMessageListener extends OnAbstractListener {
	/**
	 * "获取当前与我聊天的小组最新消息"异步请求完成回调函数
	 */
	void onComplete(boolean result, ChatMessageList msg, int code, String message);
}
