package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ActionItemList;
import com.ixrovo.hm.sdk.android.entity.BannerInfoList;
import com.ixrovo.hm.sdk.android.entity.ForumList;

/**
 * "获取社区'置顶列表','兴趣列表'并获取'方案'列表"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */

public interface OnGetForumsInfo3In1Listener extends OnAbstractListener {
	/**
	 * "获取社区'置顶列表','兴趣列表'方案'列表"异步请求完成回调函数
	 */
	void onComplete(boolean result, BannerInfoList bannerInfoList, ActionItemList planList, ForumList forumList, int code, String msg);
}
