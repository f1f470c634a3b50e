package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.JoinTask;

public interface OnJoinBatchTaskListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, JoinTask data, int code, String msg);
}
