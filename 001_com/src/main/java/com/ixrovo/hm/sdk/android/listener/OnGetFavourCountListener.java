package com.ixrovo.hm.sdk.android.listener;

/**
 * 获取收藏数监听接口,通过其回调函数将结果及数据传递出去
 */
public interface OnGetFavourCountListener extends OnAbstractListener {

	/**
	 * 获取收藏数异步请求完成回调函数
	 */
	void onComplete(boolean result, int favourCount, int code, String msg);

}
