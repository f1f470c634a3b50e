/*
 * Callback for one API call: onSuccess gets the parsed data, onError gets a message.
 */
package com.ixrovo.pedometer.coremodule.data;

public interface OnApiResultListener<T> {
    void onSuccess(T data);

    void onError(String message);
}
