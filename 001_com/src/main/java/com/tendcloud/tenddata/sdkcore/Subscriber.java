/*
 * Event callback base class. EventBus routes events by the type argument T that a subclass
 * declares.
 */
package com.tendcloud.tenddata.sdkcore;

abstract class Subscriber<T> {

    public abstract void onEvent(T event);
}
