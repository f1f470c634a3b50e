package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;

public interface OnGetBannerInfosByTypesListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, BannerInfoList data, int code, String msg);
}
