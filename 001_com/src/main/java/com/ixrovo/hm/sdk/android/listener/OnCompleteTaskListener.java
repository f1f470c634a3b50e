package com.ixrovo.hm.sdk.android.listener;

public interface OnCompleteTaskListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, Object data, int code, String msg);
}
