/*
 * Callback receiving a success flag, a VoucherAndTransVOResult payload, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.VoucherAndTransVOResult;

public interface OnQueryVoucherAndTransListener extends OnAbstractListener{

	public void onComplete(boolean isSuccess, VoucherAndTransVOResult obj, int code, String msg);
}
