package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.JoinQueueResult;

/**
 * "同意会诊邀请"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnAgreeTransferTreatmentLisener extends OnAbstractListener {
	/**
	 * "同意会诊邀请"异步请求完成回调函数
	 */
	void onComplete(boolean result, JoinQueueResult response, int code, String msg);
}
