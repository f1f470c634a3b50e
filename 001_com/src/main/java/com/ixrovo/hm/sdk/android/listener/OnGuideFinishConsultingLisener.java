package com.ixrovo.hm.sdk.android.listener;

/**
 * "引导用户结束咨询"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnGuideFinishConsultingLisener extends OnAbstractListener {
	/**
	 * "引导用户结束咨询,消息亮显示机制,用户退出当前咨询(删除队列/结束咨询数据)"异步请求完成回调函数
	 */
	void onComplete(boolean success, boolean result, int code, String message);
}
