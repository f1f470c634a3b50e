package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.BannerInfoList;

public interface OnGetBannerInfosListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, BannerInfoList data, int code, String msg);
}
