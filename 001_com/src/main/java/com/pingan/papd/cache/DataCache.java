package com.pingan.papd.cache;

import android.content.Context;

import com.pingan.cache.JsonCache;

/**
 * The JSON file cache of the consult hall screens: init reads the object stored under a key and
 * hands it to the listener (onParse), save writes it (onSave).
 */
public class DataCache<T> extends JsonCache<T> {

    public DataCache(Context context) {
        super(context);
    }

    public void init(String key, Class<T> clazz) {
        load(key, clazz);
    }

    private String key;
    private Class<T> clazz;

    /** The key and class that load(callback) reads. */
    public void register(String key, Class<T> clazz) {
        this.key = key;
        this.clazz = clazz;
    }

    /** Reads the object of the registered key; the callback gets it. */
    public void load(CacheCallback<T> callback) {
        setCallback(callback);
        load(key, clazz);
    }
}
