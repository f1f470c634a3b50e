/*
 * Callback receiving a success flag, a RenewResult payload, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.RenewResult;

public interface OnRenewalFeeListener extends OnAbstractListener{

	public void onComplete(boolean isSuccess, RenewResult obj, int code, String msg);
}
