package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.GeneItem;

public interface OnGetGeneItemListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, GeneItem data, int code, String msg);
}
