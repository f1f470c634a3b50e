package com.pingan.anydoor.library.event;

/**
 * The SDK's own event bus: greenrobot EventBus 2.x (onEvent/onEventMainThread subscribers) in an
 * instance that the SDK can drop with releaseEventBus when it shuts down.
 */
public class EventBus {
    private static volatile EventBus sDefault;
    private de.greenrobot.event.EventBus mBus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (!mBus.isRegistered(subscriber)) {
            mBus.register(subscriber);
        }
    }

    public boolean isRegistered(Object subscriber) {
        return mBus.isRegistered(subscriber);
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }

    /**
     * Forgets every subscriber; the next getDefault gives a fresh bus.
     */
    public void releaseEventBus() {
        synchronized (EventBus.class) {
            mBus = new de.greenrobot.event.EventBus();
            sDefault = null;
        }
    }
}
