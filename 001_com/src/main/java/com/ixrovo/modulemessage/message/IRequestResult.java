/*
 * Generic result callback: a value of type T on success, or an integer error code on failure.
 */
package com.ixrovo.modulemessage.message;

public interface IRequestResult<T> {

    void onSuccess(T t);

    void onFailed(int errorCode);
}
