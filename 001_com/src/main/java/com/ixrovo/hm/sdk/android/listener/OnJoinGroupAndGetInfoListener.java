package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.JoinGroupRTInfo;

public interface OnJoinGroupAndGetInfoListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, JoinGroupRTInfo data, int code, String msg);
}
