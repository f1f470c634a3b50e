package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.DiabloGroupDO;

public interface OnGetGroupListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, DiabloGroupDO data, int code, String msg);
}
