package com.ixrovo.support.common;

/**
 * The answer of an asynchronous call: its result, or the error code and the message to show.
 */
public interface ResultCallback2<T> {
    void a(T result);

    void a(int code, String message);
}
