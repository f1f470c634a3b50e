package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.SimpleUserInfoList;

public interface OnGetLastJoinDoctorUsersListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, SimpleUserInfoList data, int code, String msg);
}
