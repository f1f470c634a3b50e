package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.HealthHome;

public interface OnQueryHealthHomeListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, HealthHome data, int code, String msg);
}
