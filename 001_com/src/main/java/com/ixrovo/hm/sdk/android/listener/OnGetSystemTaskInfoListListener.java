package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.SystemTaskInfoList;

public interface OnGetSystemTaskInfoListListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, SystemTaskInfoList data, int code, String msg);
}
