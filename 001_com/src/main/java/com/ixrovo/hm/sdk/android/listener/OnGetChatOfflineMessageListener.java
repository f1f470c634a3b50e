package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ChatMessageList;

public interface OnGetChatOfflineMessageListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, ChatMessageList data, int code, String msg);
}
