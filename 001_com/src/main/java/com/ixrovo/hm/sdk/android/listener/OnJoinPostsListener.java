package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.JoinPostsResult;

public interface OnJoinPostsListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, JoinPostsResult data, int code, String msg);
}
