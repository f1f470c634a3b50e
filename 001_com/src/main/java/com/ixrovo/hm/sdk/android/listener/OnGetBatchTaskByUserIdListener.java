package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.TaskList;

public interface OnGetBatchTaskByUserIdListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, TaskList data, int code, String msg);
}
