/*
 * Callback for the asynchronous kick-user-out-of-group request, reporting result and message.
 */
package com.ixrovo.hm.sdk.android.listener;

public interface OnKickUserOutActivityListener extends OnAbstractListener {
	/**
	 * "踢用户出组"异步请求完成回调函数
	 */
	void onComplete(boolean result, boolean flag, int code, String msg);
}
