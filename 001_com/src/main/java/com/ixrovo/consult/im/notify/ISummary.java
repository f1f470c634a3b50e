/*
 * Single-method contract that turns a value into summary text.
 */
package com.ixrovo.consult.im.notify;

public interface ISummary<T> {
    String summary(T t);
}
