package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.CreditTransVOResult;

public interface OnQueryCreditTransListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, CreditTransVOResult data, int code, String msg);
}
