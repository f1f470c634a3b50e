/*
 * Contract for one chain handler: handle tests a message, and convert produces the result.
 */
package com.ixrovo.consult.im.notify;

/**
 * notification
 */
public interface INotification<R, T> {
    /*处理消息*/
    boolean handle(T t);

    R convert(T t);
}
