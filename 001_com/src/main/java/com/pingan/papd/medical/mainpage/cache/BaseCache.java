/*
 * Two-level cache for one value of type T: a soft reference in memory, backed by a JSON file named
 * by getCacheKey. save deep-copies the value through Gson before storing it in both places, and
 * getMemory copies again on the way out, so callers normally never share an object with the cache.
 * load prefers memory, falls back to the file, and returns null on any error.
 */
package com.pingan.papd.medical.mainpage.cache;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.advertmodule.util.cache.JSonFileCache;
import com.pingan.devlog.DLog;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;

public abstract class BaseCache<T> {
    protected Context context;
    /**
     * Starts empty, so the first load reads the file. The garbage collector may clear it under
     * memory pressure.
     */
    protected SoftReference<T> cachedData = new SoftReference<T>(null);
    protected JSonFileCache fileCache;


    public BaseCache(Context context){
        this.context = context;
        fileCache = new JSonFileCache(this.context);
    }

    public void save(T data) {
        //deep copy so that the object cache is separate from the original object
        data = copy(data);
        //put to SoftReference cache
        putMemory(data);
        //save to File cache
        saveToFile(data);
    }


    public T load() {
        try {
            T data = getMemory();
            if (data == null) {
                //try file cache if there is no memory cache
                data = loadFromFile();
            }
            return data;
        } catch (Throwable e) {
            return null;
        }
    }

    protected void putMemory(T data) {
        cachedData = new SoftReference<T>(data);
    }

    protected void saveToFile(T data) {
        String fileCacheName = getCacheKey();
        // An empty key skips writing the file.
        if (!TextUtils.isEmpty(fileCacheName)) {
            fileCache.save(fileCacheName, data);
        }
    }

    protected T getMemory() {
        T data = cachedData.get();
        if (null == data) {
            return null;
        }
        //deep copy so that the object cache is separate from the original object
        data = copy(data);
        return data;
    }

    /**
     * Round-trips through JSON using the runtime class. If that fails, the error is logged and the
     * original object is returned, so that copy is shared.
     */
    private T copy(T data) {
        T copy = data;
        try {
            copy = GsonUtil.fromJsonType(GsonUtil.toJson2(data), (Type) data.getClass());
        } catch (Exception e) {
            DLog.withTag("BaseCache")
                    .setMessage(this + "::cache copy--data error-->" + (null == data ? "null" : data.toString()))
                    .logThrowable(e);
        }
        return copy;
    }


    protected T loadFromFile() {
        String fileCacheName = getCacheKey();
        Class<T> dataClass = getDataClass();
        // Loading needs both a non-empty key and a data class.
        if (!TextUtils.isEmpty(fileCacheName) && (dataClass != null)) {
            return fileCache.load(fileCacheName, dataClass);
        }
        return null;
    }

    /**
     * Drops only the memory reference; the file stays, so the next load reads it back.
     */
    public void clear() {
        cachedData.clear();
    }

    protected abstract String getCacheKey();

    protected abstract Class<T> getDataClass();
}
