package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.CardVOResult;

/**
 * "获取就诊卡"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnQueryCardListener extends OnAbstractListener {
	/**
	 * "获取就诊卡"异步请求完成回调函数
	 */
	void onComplete(boolean result, CardVOResult response, int code, String msg);
}
