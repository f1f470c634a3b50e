package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ForumDetail;
import com.ixrovo.hm.sdk.android.entity.ForumDocGroupInfo;

/**
 * "获取社区文章详情"监听接口,通过其回调函数将"发送请求"结果及数据传递出去.同时获取当前登录用户在文章中对应的医生组信息(如果有的话)
 */
public interface OnGetForumDetailByIdAndGetForumDocGroupInfoListener extends OnAbstractListener {
	/**
	 * "获取社区文章详情"异步请求完成回调函数
	 */
	void onComplete(boolean result, ForumDetail forumDetail, ForumDocGroupInfo msg, int code, String message);

}
