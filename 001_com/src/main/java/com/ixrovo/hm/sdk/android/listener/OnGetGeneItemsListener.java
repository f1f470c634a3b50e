package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.GeneItemResult;

public interface OnGetGeneItemsListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, GeneItemResult data, int code, String msg);
}
