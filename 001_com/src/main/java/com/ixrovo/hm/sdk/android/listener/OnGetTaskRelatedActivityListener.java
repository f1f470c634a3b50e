package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ActivityList;

/**
 * 口头禅任务、习惯任务相关活动监听接口,通过其回调函数将结果及数据传递出去
 */
public interface OnGetTaskRelatedActivityListener extends OnAbstractListener{
	
	/**
	 * 口头禅任务、习惯任务相关活动异步请求完成回调函数
	 */
	void onComplete(boolean result, ActivityList response, int code, String msg);
}
