/*
 * Callback receiving a success flag, a long result, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

public interface OnQueryUserCreditListener extends OnAbstractListener{

	public void onComplete(boolean isSuccess,long obj, int code, String msg);
}
