package com.ixrovo.hm.sdk.android.listener;

/**
 * "绑定新的就诊卡"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnBindCardListener extends OnAbstractListener {

	/**
	 * "绑定新的就诊卡"异步请求完成回调函数
	 */
	void onComplete(boolean result, boolean boolResult, int code, String msg);

}
