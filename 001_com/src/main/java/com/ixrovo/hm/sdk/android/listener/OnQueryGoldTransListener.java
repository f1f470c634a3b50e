package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.GoldTransList;

public interface OnQueryGoldTransListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, GoldTransList data, int code, String msg);
}
