package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.DoubleArrayResp;

public interface OnGetStepAlgorithmParamListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, DoubleArrayResp data, int code, String msg);
}
