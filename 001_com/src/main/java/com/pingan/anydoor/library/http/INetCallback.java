package com.pingan.anydoor.library.http;

/**
 * Answer of a NetAPI request.
 */
public interface INetCallback<T> {
    void onSuccess(T result);

    void onFailed(int errorCode, String errorMsg);
}
