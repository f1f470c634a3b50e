package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ChargeItemVOResult;

public interface OnGetChargeItemsListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, ChargeItemVOResult data, int code, String msg);
}
