package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserServeVOResult;

/**
 * "查询服务状态"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnQueryUserServiceListener extends OnAbstractListener {
	/**
	 * "查询服务状态"异步请求完成回调函数
	 */
	void onComplete(boolean result, UserServeVOResult response, int code, String msg);
}
