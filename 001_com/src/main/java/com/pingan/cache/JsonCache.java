package com.pingan.cache;

import android.content.Context;

/**
 * The JSON file cache under the names its callers use: put/save write, get/load/read read. The
 * listener set last hears of the result on the main thread.
 */
public class JsonCache<T> extends LocalJsonCache<T> {

    public interface JsonCacheListener<T> extends LocalJsonCache.Callback<T> {
    }

    public interface LoadFromCacheListener<T> {
        void onLoad(T model);
    }

    public interface ReadCacheListener<T> {
        void onSuccess(T obj);
    }

    public JsonCache(Context context) {
        super(context);
    }

    public void setListener(JsonCacheListener<T> listener) {
        setCallback(listener);
    }

    public void setLoadListener(final LoadFromCacheListener<T> listener) {
        setCallback(new ReadOnlyCallback<T>() {
            @Override
            public void onParse(String key, T value) {
                listener.onLoad(value);
            }
        });
    }

    public void setReadCacheListener(final ReadCacheListener<T> listener) {
        setCallback(new ReadOnlyCallback<T>() {
            @Override
            public void onParse(String key, T value) {
                listener.onSuccess(value);
            }
        });
    }

    public void get(String key, Class<T> clazz) {
        load(key, clazz);
    }

    public void read(String key, Class<T> clazz) {
        load(key, clazz);
    }

    public void put(String key, T value) {
        save(key, value);
    }

    abstract static class ReadOnlyCallback<T> implements LocalJsonCache.Callback<T> {
        @Override
        public void onSave(String key) {
        }
    }
}
