/*
 * Callback receiving a success flag, a primitive boolean result, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

public interface OnUpdateUserTaskRemindListener extends OnAbstractListener{
	public void onComplete(boolean isSuccess, boolean obj, int code, String msg);
}
