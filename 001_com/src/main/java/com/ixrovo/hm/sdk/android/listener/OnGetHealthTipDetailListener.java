package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.HealthTip;

public interface OnGetHealthTipDetailListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, HealthTip data, int code, String msg);
}
