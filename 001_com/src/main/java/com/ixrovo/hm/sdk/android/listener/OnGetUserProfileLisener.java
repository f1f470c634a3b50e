package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserProfile;

public interface OnGetUserProfileLisener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, UserProfile data, int code, String msg);
}
