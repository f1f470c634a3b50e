/*
 * Callback receiving a success flag, a VoucherItemsVOList payload, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.VoucherItemsVOList;

public interface OnQueryVoucherListener extends OnAbstractListener{
	
	public void onComplete(boolean isSuccess, VoucherItemsVOList obj, int code, String msg);
}
