package com.ixrovo.hm.sdk.android.listener;

/**
 * Callback that only must handle success; failures are ignored unless onError is overridden.
 */
public abstract class AbstractNetCallback<T> {
	public abstract void onSuccess(T t);

	public void onError(int code, String msg) {
	}
}
