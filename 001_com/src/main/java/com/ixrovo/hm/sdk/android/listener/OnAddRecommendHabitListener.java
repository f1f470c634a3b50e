package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.TaskInfoList;

/**
 * "请求给用户添加推荐习惯任务"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnAddRecommendHabitListener extends OnAbstractListener {

	/**
	 * "请求给用户添加推荐习惯任务"异步请求完成回调函数
	 */
	void onComplete(boolean result, TaskInfoList info, int code, String msg);
}
