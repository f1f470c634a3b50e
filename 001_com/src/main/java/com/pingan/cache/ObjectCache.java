package com.pingan.cache;

import android.content.Context;

/**
 * Objects kept under a key in the same store as JsonCache, so an object that one of them saves the
 * other reads. The listener hears of each load: status 0 with the object, 1 with null when the key
 * holds nothing readable.
 */
public class ObjectCache<T> extends LocalJsonCache<T> {

    public static final int STATUS_OK = 0;
    public static final int STATUS_EMPTY = 1;

    public interface OnCacheListener<T> {
        void onGetCompleted(int statusCode, T clientCache);
    }

    public ObjectCache(Context context) {
        super(context);
    }

    public void setListener(final OnCacheListener<T> listener) {
        setCallback(new JsonCache.ReadOnlyCallback<T>() {
            @Override
            public void onParse(String key, T value) {
                listener.onGetCompleted(value == null ? STATUS_EMPTY : STATUS_OK, value);
            }
        });
    }
}
