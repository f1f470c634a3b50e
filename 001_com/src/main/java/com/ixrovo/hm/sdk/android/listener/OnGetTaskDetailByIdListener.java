package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.TaskDetail;

public interface OnGetTaskDetailByIdListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, TaskDetail data, int code, String msg);
}
