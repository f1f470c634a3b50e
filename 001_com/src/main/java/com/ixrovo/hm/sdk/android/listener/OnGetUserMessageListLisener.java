package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserMessageResult;

public interface OnGetUserMessageListLisener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, UserMessageResult data, int code, String msg);
}
