package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.BuyerCloseResult;

/**
 * "取消未支付的交易订单"监听接口,通过其回调函数将"发送请求"结果及数据传递出去
 */
public interface OnBuyerCloseOrderListener extends OnAbstractListener {

	/**
	 * "取消未支付的交易订单"异步请求完成回调函数
	 */
	void onComplete(boolean result, BuyerCloseResult response, int code, String msg);
}
