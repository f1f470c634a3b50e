package com.ixrovo.hm.sdk.android.listener;

/**
 * "更新用户信息"监听接口,通过其回调函数将结果及数据传递出去
 */
public interface OnUpdateUserInfoListener {
	/**
	 * "更新用户信息"异步请求完成回调函数
	 * 
	 * @param msg
	 *            错误信息
	 */
	void onComplete(boolean suc, boolean result, int code, String msg);
}
