package com.ixrovo.hm.sdk.android.listener;

/**
 * "加入小组"监听接口,通过其回调函数将请求结果及数据传递出去
 */

public interface OnJoinGroupListener extends OnAbstractListener {
	/**
	 * "加入小组"异步请求完成回调函数
	 */
	void onComplete(boolean result, boolean flag, int code, String msg);
}
