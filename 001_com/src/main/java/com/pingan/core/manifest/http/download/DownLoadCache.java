package com.pingan.core.manifest.http.download;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory cache of downloaded pages, by path.
 */
public class DownLoadCache {

    private static final DownLoadCache INSTANCE = new DownLoadCache();

    private final Map<String, byte[]> files = new HashMap<>();

    public static DownLoadCache getInstance() {
        return INSTANCE;
    }

    public synchronized boolean addFileCache(String path, byte[] data) {
        if (path == null || data == null) {
            return false;
        }
        files.put(path, data);
        return true;
    }
}
