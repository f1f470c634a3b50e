/*
 * Gives loaders access to the model's file cache and memory map; a subclass must set model before
 * either getter is called.
 */
package com.pingan.papd.hmp.model;

import com.ixrovo.advertmodule.util.cache.JSonFileCache;
import com.pingan.papd.hmp.MainPageModelImpl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 基础请求器
 *
 */
public abstract class BaseLoader {
    protected MainPageModelImpl model;

    /**
     * For example, "home" and "v2" give "home_v2".
     */
    protected String joinKey(String key, String addition) {
        return key + "_" + addition;
    }

    public JSonFileCache getCache() {
        return model.getCache();
    }

    public ConcurrentHashMap<String, Object> getCacheMap() {
        return model.getMemoryCache();
    }
}
