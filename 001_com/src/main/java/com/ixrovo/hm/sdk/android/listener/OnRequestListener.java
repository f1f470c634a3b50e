package com.ixrovo.hm.sdk.android.listener;

/**
 * "关闭出现过的Activity以及清理缓存"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnRequestListener extends OnAbstractListener {
	/**
	 * "关闭出现过的Activity以及清理缓存"异步请求完成回调函数
	 */
	void onComplete(boolean result, Object response, int code, String msg);
}
