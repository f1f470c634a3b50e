/*
 * Generic callback where T fixes the payload type passed with the flag, code and message.
 */
package com.ixrovo.hm.sdk.android.listener;

public interface OnResponseListener<T> extends OnAbstractListener {
	public void onComplete(boolean isSuccess, T obj, int code, String msg);
}
