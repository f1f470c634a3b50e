package com.ixrovo.hm.sdk.android.listener;

/**
 * "我要结束咨询"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnFinishConsultingLisener extends OnAbstractListener {
	/**
	 * "我要结束咨询"异步请求完成回调函数
	 */
	void onComplete(boolean result, boolean response, int code, String msg);
}
