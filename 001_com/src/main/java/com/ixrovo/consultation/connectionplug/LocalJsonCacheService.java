/*
 * Declares saving, synchronous saving and removal of values under string keys, each call taking a
 * Context.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

/**
 * desc  : local json cache service
 */
public interface LocalJsonCacheService {
    public void save(Context context, String key, Object value);

    public void syncSave(Context context, String key, Object value);

    public void remove(Context context, String key);

    /**
     * Discards every save and removal, so no value passed to NULL is kept.
     */
    LocalJsonCacheService NULL = new LocalJsonCacheService() {
        @Override
        public void save(Context context, String key, Object extData) {
        }

        @Override
        public void syncSave(Context context, String key, Object extData) {
        }

        @Override
        public void remove(Context context, String key) {
        }
    };
}
