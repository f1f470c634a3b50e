package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.GroupInfoArrayResp;

public interface OnGetMyGroupListListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, GroupInfoArrayResp data, int code, String msg);
}
