package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserStatus;

/**
 * "查询当前用户状态"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnGetUserStatusLisener extends OnAbstractListener {
	/**
	 * "查询当前用户状态"异步请求完成回调函数
	 */
	void onComplete(boolean result, UserStatus response, int code, String msg);
}
