package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserWalkDataArrayResp;

public interface OnGetIndividualRankListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, UserWalkDataArrayResp data, int code, String msg);
}
