package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.WalkDataInfos;

public interface OnGetPersonalWalkDataListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, WalkDataInfos data, int code, String msg);
}
