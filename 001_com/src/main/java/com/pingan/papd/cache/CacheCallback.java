package com.pingan.papd.cache;

import com.pingan.cache.LocalJsonCache;

/**
 * Listener of a {@link DataCache}: onParse gets the object read under a key, onSave the key written.
 */
public interface CacheCallback<T> extends LocalJsonCache.Callback<T> {
}
