package com.tendcloud.tenddata.sdk;

/**
 * Subscriber base class. Its type argument T selects which events EventBus delivers.
 */
abstract class EventBase<T> {

    public abstract void onEvent(final T t);
}
