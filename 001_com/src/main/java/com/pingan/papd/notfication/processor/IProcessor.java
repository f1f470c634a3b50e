/*
 * Contract for notification handlers: accepts tests a notification, and process acts on it.
 */
package com.pingan.papd.notfication.processor;

import android.content.Context;

public interface IProcessor<T> {
    boolean accepts(T pushNotification);
    void process(Context context, T pushNotification);
}
