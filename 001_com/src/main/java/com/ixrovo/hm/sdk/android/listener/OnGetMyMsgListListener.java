package com.ixrovo.hm.sdk.android.listener;

public interface OnGetMyMsgListListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, Object data1, Object data2, int code, String msg);
}
