package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.PayUrlResultTO;

public interface OnGetPayUrlListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, PayUrlResultTO data, int code, String msg);
}
