package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ForumDetail;

/**
 * "获取社区文章详情"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnGetForumDetailByIdListener extends OnAbstractListener {
	/**
	 * "获取社区文章详情"异步请求完成回调函数
	 */
	void onComplete(boolean result, ForumDetail msg, int code, String message);

}
