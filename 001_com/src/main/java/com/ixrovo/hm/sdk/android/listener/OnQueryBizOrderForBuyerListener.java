package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.OrderDetail;

/**
 * 查询订单详情监听器
 */
public interface OnQueryBizOrderForBuyerListener extends OnAbstractListener {
	/**
	 * 查询订单详情异步请求完成回调
	 */
	public void onComplete(boolean success, OrderDetail data, int code, String message);
}
