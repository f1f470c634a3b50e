package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ConsultingMessageListResult;

/**
 * "查询医患交流消息(翻页查询)"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnGetConsultMessageListListener extends OnAbstractListener {

	/**
	 * "查询医患交流消息(翻页查询)"异步请求完成回调函数
	 */
	void onComplete(boolean result, ConsultingMessageListResult list, int code, String msg);
}
