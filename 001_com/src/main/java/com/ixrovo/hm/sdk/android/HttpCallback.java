package com.ixrovo.hm.sdk.android;

/**
 * Callback of a request: the data on success, the code and message on failure.
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    void onError(int errorCode, String message);
}
