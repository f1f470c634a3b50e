package com.ixrovo.consult.im.internal.common;

/**
 * Lazily created single instance: create() runs once, on the first get().
 */
public abstract class Singleton<T> {

    private volatile T mInstance;

    protected abstract T create();

    public final T get() {
        T instance = mInstance;
        if (instance == null) {
            synchronized (this) {
                instance = mInstance;
                if (instance == null) {
                    instance = create();
                    mInstance = instance;
                }
            }
        }
        return instance;
    }
}
