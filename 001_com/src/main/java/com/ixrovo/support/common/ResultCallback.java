package com.ixrovo.support.common;

/**
 * The answer of an asynchronous call: whether it succeeded, and its result (null on failure).
 */
public interface ResultCallback<T> {
    void a(boolean success, T result);
}
