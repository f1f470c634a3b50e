package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.GroupMessageList;

public interface OnGetGroupChatOfflineMessageListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, GroupMessageList data, int code, String msg);
}
