package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.CreateOrderResultTO;

public interface OnCreateOrderListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, CreateOrderResultTO data, int code, String msg);
}
