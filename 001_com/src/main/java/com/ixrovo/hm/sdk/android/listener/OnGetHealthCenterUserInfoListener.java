package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.HealthCenterUserInfo;

public interface OnGetHealthCenterUserInfoListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, HealthCenterUserInfo data, int code, String msg);
}
