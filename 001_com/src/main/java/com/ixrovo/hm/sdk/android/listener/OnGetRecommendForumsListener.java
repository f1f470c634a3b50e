package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ForumList;

/**
 * "获取推荐文章列表"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnGetRecommendForumsListener extends OnAbstractListener {

	/**
	 * "获取推荐文章列表"异步请求完成回调函数
	 */
	void onComplete(boolean result, ForumList list, int code, String msg);
}
