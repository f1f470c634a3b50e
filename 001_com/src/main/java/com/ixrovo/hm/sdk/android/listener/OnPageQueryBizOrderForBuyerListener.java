package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.OrderList;

public interface OnPageQueryBizOrderForBuyerListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, OrderList data, int code, String msg);
}
